/*
 * Holds one uploaded file, bound from a multipart part named image.
 */
package ir.garvora.web.dto.request;

import lombok.Getter;
import lombok.Setter;

import org.springframework.web.multipart.MultipartFile;

@Getter
@Setter
public class DocumentRequest {
    private MultipartFile image;
}
