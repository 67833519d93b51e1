/*
 * Spring Data repository for product comments, whose derived finder returns only the comments on a
 * given product that have the approved flag set to true.
 */
package ir.garvora.web.repository;

import ir.garvora.web.model.CommentProduct;
import ir.garvora.web.model.Product;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CommentProductRepository extends JpaRepository<CommentProduct, Long> {

    List<CommentProduct> findByProductAndApprovedIsTrue(Product product);

}
