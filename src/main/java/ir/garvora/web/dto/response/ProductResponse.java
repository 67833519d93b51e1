/*
 * Serializable product response holding only an id, built through its builder or all-args
 * constructor.
 */
package ir.garvora.web.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
@Builder
@AllArgsConstructor
public class ProductResponse implements Serializable {
    private Long id;
}
