/*
 * Tests the comment endpoint. A JSON comment on a product is stored awaiting moderation, and text
 * that is too short is refused with status 400 and no row written.
 */
package ir.garvora.web.controller;

import ir.garvora.web.model.Product;
import ir.garvora.web.repository.CommentProductRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class CommentControllerTest extends WebTest {

    @Autowired
    private CommentProductRepository commentProductRepository;

    /**
     * Builds the body by concatenation, so text must not contain quotes or backslashes; email and
     * rating are fixed.
     */
    private String comment(Product product, String text) {
        return "{\"productId\":" + product.getId() + ",\"text\":\"" + text + "\",\"email\":\"farmer@example.ir\",\"rating\":4}";
    }

    @Test
    void validCommentIsSavedUnapproved() throws Exception {
        Product pump = product("oil pump", "oil-pump", category("romani", "romani", null));

        mockMvc.perform(post("/comments").contentType(MediaType.APPLICATION_JSON)
                        .content(comment(pump, "x".repeat(40))))
                .andExpect(status().isOk());

        // approved stays null, not false, until an admin rules on the comment.
        assertThat(commentProductRepository.findAll()).singleElement()
                .satisfies(saved -> assertThat(saved.getApproved()).isNull());
    }

    @Test
    void shortCommentIsRejected() throws Exception {
        Product pump = product("oil pump", "oil-pump", category("romani", "romani", null));

        // Forty characters pass and twenty fail, so the minimum length lies somewhere from 21 to
        // 40.
        mockMvc.perform(post("/comments").contentType(MediaType.APPLICATION_JSON)
                        .content(comment(pump, "x".repeat(20))))
                .andExpect(status().isBadRequest());

        // A zero count shows rejection happens before anything is saved.
        assertThat(commentProductRepository.count()).isZero();
    }
}
