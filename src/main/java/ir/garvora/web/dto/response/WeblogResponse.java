/*
 * Weblog entry response with Lombok accessors, a builder and both constructors; unlike the other
 * responses here, it does not implement Serializable.
 */
package ir.garvora.web.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.time.LocalDateTime;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class WeblogResponse {
    private Long id;
    private String title;
    private String shortDescription;
    private String longDescription;
    /**
     * A Boolean wrapper, so it may be null when unset.
     */
    private Boolean activate;
    private LocalDateTime createdAt;
    private String keywords;
    private String titleTag;
    private String url;
}
