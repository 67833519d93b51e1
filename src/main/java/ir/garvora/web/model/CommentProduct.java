/*
 * JPA entity for a comment on a Product, holding the sender's email, the text, a rating and an
 * approval flag.
 */
package ir.garvora.web.model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CommentProduct extends BaseEntity {
    private String email;
    private String text;
    /**
     * Boxed Boolean, so besides true or false it can also be null.
     */
    private Boolean approved;
    private int rating;
    @ManyToOne
    private Product product;
}
