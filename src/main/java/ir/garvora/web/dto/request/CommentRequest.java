/*
 * Holds a submitted product comment. Its annotations validate rating, text and email, and each
 * braced message names a message key.
 */
package ir.garvora.web.dto.request;

import java.io.Serializable;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommentRequest implements Serializable {

    @NotNull(message = "{rate.is.null}")
    private Integer rating;

    @NotBlank(message = "{text.is.blank}")
    @Size(min = 40, max = 250, message = "{text.is.min}")
    private String text;

    @Email(message = "{email.is.not.valid}")
    private String email;

    private Long productId;

}
