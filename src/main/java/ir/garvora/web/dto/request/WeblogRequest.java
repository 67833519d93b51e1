/*
 * Binds the blog post form fields and the uploaded image file. Lombok generates accessors, a
 * builder and both constructors.
 */
package ir.garvora.web.dto.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.web.multipart.MultipartFile;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class WeblogRequest {

    private Long id;
    private String title;
    private String shortDescription;
    private String longDescription;
    private MultipartFile image;
    private String keywords;
    private String titleTag;
    private String url;

}
