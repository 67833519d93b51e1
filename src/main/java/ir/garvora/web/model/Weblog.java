/*
 * JPA entity for a blog post, holding a title, SEO fields, a URL, short and long text, and a
 * lazily hinted image.
 */
package ir.garvora.web.model;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;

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
public class Weblog extends BaseEntity{
    private String title;
    private String titleTag;
    private String url;
    /**
     * These column lengths only shape the generated schema; nothing here checks them in Java.
     */
    @Column(length = 5000)
    private String shortDescription;
    @Column(length = 10000000)
    private String longDescription;
    @Basic(fetch = FetchType.LAZY)
    private byte[] image;
    /**
     * Builder-made posts get null here unless it is set, because only the constructors apply this
     * default.
     */
    private Boolean activate = true;
    private String keywords;
}
