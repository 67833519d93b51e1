/*
 * Gives mapped entities a database-generated identity id and a creation time.
 */
package ir.garvora.web.model;

import java.time.LocalDateTime;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@MappedSuperclass
public abstract class BaseEntity {
    /**
     * A primitive long, so an unsaved entity reads id 0.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;
    private LocalDateTime createdAt;

    /**
     * The JPA provider calls this just before the first insert; listings that sort newest first
     * depend on this stamp.
     */
    @PrePersist
    void onCreate() {
        createdAt = LocalDateTime.now();
    }
}
