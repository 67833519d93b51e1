/*
 * JPA entity for a subcategory, holding display and SEO text plus a base URL. It belongs to one
 * parent Category through a many-to-one join.
 */
package ir.garvora.web.model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Entity
public class SubCategory extends BaseEntity{
    private String name;
    private String title;
    private String description;
    private String titleTag;
    private String metaTitleTag;
    private String shortDescription;
    private String keywords;
    private String baseUrl;
    /**
     * Many subcategories can point at one Category; by JPA default the link is optional.
     */
    @ManyToOne
    private Category category;
}
