/*
 * Category form fields; the primitive id and parentId read 0 when never set.
 */
package ir.garvora.web.dto.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CategorySaveRequest {
    private long id;
    private String name;
    private String title;
    private long parentId;
}
