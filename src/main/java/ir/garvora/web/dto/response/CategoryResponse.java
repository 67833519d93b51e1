/*
 * Serializable category view with id, name and title but no parent link, built with the Lombok
 * builder or the all-args constructor.
 */
package ir.garvora.web.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

import java.io.Serializable;

@Builder
@AllArgsConstructor
@Getter
public class CategoryResponse implements Serializable {
    private Long id;
    private String name;
    private String title;
}
