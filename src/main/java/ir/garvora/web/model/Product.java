/*
 * JPA entity for a catalogue product with its page metadata, descriptions, price and image. It
 * links through many-to-one joins to both a Category and a SubCategory.
 */
package ir.garvora.web.model;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Entity
public class Product extends BaseEntity{
    /**
     * The unique constraint lives in the schema, so saving a second product with the same name
     * fails in the database.
     */
    @Column(unique = true)
    private String name;
    private String url;
    private String titleTag;
    @Column(length = 100000)
    private String shortDescription;
    @Column(length = 1000000)
    private String longDescription;
    private float price;
    /**
     * Lazy fetching is only a hint to the JPA provider.
     */
    @Basic(fetch = FetchType.LAZY)
    private byte[] image;
    @ManyToOne
    private Category category;
    private Boolean activate = true;
    private String keywords;
    @ManyToOne
    private SubCategory subCategory;
}
