/*
 * Read-only product summary for category listings, filled once through its builder or all-args
 * constructor since it has no setters.
 */
package ir.garvora.web.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

import java.io.Serializable;

@Builder
@AllArgsConstructor
@Getter
public class ProductByCategoryResponse implements Serializable {
    private Long id;
    private String name;
    private String url;
    private String shortDescription;
    private float price;
    private String telNumber;
}
