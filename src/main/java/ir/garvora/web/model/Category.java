/*
 * Persisted category whose optional parent link to another category builds the menu tree; listing
 * URLs resolve categories by title.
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
public class Category extends BaseEntity {
    private String name;
    private String title;
    @ManyToOne
    private Category parent;
}
