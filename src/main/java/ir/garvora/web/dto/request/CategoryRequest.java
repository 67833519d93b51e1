/*
 * Request carrying a category's name and title and its parent's id.
 */
package ir.garvora.web.dto.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CategoryRequest {
    private String name;
    private String title;
    private Long parentId;
}
