/*
 * Binds the add or edit product form, including the uploaded image file. Lombok generates
 * accessors, a builder and both constructors.
 */
package ir.garvora.web.dto.request;

import java.time.LocalDateTime;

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
public class ProductRequest {

    private Long id;
    private String name;
    private String url;
    private String shortDescription;
    private String longDescription;
    /**
     * price is a primitive float, so it stays 0 when the form omits it, while the boxed fields
     * stay null.
     */
    private float price;
    private MultipartFile image;
    private Long categoryId;
    private Boolean active;
    private LocalDateTime createdAt;
    private String keywords;
    private String titleTag;
    private Long subCategoryId;
}
