/*
 * Navigation entry pairing a name and title with its Category list.
 */
package ir.garvora.web.dto.response;

import ir.garvora.web.model.Category;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class NavigationResponse implements Serializable {
    private String name;
    private String title;
    /**
     * Only the no-args constructor starts this as an empty list; built instances hold what was
     * passed, or null if it was unset.
     */
    private List<Category> categories = new ArrayList<>();
}
