/*
 * Spring service that hands comment operations to CommentProductRepository, its one dependency,
 * injected through the Lombok-generated constructor. Per-product listing returns only approved
 * comments, while moderation through approved either marks a comment approved and saves it, or
 * deletes it.
 */
package ir.garvora.web.service;

import ir.garvora.web.model.CommentProduct;
import ir.garvora.web.model.Product;
import ir.garvora.web.repository.CommentProductRepository;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class CommentServiceImpl implements CommentService {

    private final CommentProductRepository commentProductRepository;

    @Override
    public void save(CommentProduct comment) {
        commentProductRepository.save(comment);
    }

    @Override
    public Page<CommentProduct> findAll(Pageable pageable) {
        return commentProductRepository.findAll(pageable);
    }

    @Override
    public List<CommentProduct> findByProduct(Product product) {
        // Unapproved comments are filtered out here, so a product sees only approved ones; findAll
        // above still pages through every comment whatever its approval state.
        return commentProductRepository.findByProductAndApprovedIsTrue(product);
    }

    /**
     * Throws RuntimeException for an unknown id; a null flag fails on unboxing before anything is
     * written.
     */
    @Override
    public void approved(Long id, Boolean flag) {
        CommentProduct comment = commentProductRepository.findById(id)
                .orElseThrow(() -> new RuntimeException("Error"));
        if (flag) {
            // The entity came from findById, so it has an id, and saving it updates the existing
            // row rather than inserting a new one.
            comment.setApproved(flag);
            commentProductRepository.save(comment);
        } else {
            // Rejection removes the row, so a rejected comment cannot be approved later.
            commentProductRepository.delete(comment);
        }
    }

    @Override
    public Long count() {
        return commentProductRepository.count();
    }
}
