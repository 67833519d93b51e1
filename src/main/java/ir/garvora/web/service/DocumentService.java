/*
 * Contract for documents: saving, Optional lookup by id, paged listing, and deletion of a given
 * entity.
 */
package ir.garvora.web.service;

import ir.garvora.web.model.Document;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface DocumentService {

    void save(Document document);

    Optional<Document> findById(Long id);

    Page<Document> findAllDocument(Pageable pageable);

    void delete(Document document);
}
