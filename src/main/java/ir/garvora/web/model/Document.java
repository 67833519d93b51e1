/*
 * JPA entity whose only declared field stores an image as a raw byte array.
 */
package ir.garvora.web.model;

import javax.persistence.Entity;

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
public class Document extends BaseEntity{
    private byte[] image;
}
