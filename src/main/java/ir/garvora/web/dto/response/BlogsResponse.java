/*
 * Serializable blog entry response with Lombok getters, setters, a builder, and no-args and
 * all-args constructors.
 */
package ir.garvora.web.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class BlogsResponse implements Serializable {
    private Long id;
    private String title;
    private String shortDescription;
    private String longDescription;
    private String keywords;
    /**
     * Held as text, so any formatting happens before it is set.
     */
    private String date;
    private String titleTag;
    private String url;
}
