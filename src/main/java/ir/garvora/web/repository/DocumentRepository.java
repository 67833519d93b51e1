/*
 * Spring Data repository for Document, using only the inherited CRUD and paging methods.
 */
package ir.garvora.web.repository;

import ir.garvora.web.model.Document;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DocumentRepository extends JpaRepository<Document, Long> {
}
