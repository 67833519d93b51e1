/*
 * Contract for product comments: saving, paged listing, lookup by product, setting approval for a
 * comment by id, and a total count.
 */
package ir.garvora.web.service;

import ir.garvora.web.model.CommentProduct;
import ir.garvora.web.model.Product;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface CommentService {

    void save(CommentProduct comment);

    Page<CommentProduct> findAll(Pageable pageable);

    List<CommentProduct> findByProduct(Product product);

    void approved(Long id, Boolean flag);

    Long count();
}
