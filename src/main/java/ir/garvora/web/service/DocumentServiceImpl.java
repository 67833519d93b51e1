/*
 * Thin Spring service that forwards document save, lookup, paging and delete calls one-to-one to
 * DocumentRepository, injected through the Lombok-generated constructor, adding no checks of its
 * own.
 */
package ir.garvora.web.service;

import ir.garvora.web.model.Document;
import ir.garvora.web.repository.DocumentRepository;

import java.util.Optional;

import lombok.AllArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class DocumentServiceImpl implements DocumentService {

    private final DocumentRepository documentRepository;

    @Override
    public void save(Document document) {
        documentRepository.save(document);
    }

    @Override
    public Optional<Document> findById(Long id) {
        // Empty Optional when no document has this id.
        return documentRepository.findById(id);
    }

    @Override
    public Page<Document> findAllDocument(Pageable pageable) {
        // Page size, number and sort come entirely from the caller's Pageable; no filter is
        // applied.
        return documentRepository.findAll(pageable);
    }

    @Override
    public void delete(Document document) {
        documentRepository.delete(document);
    }
}
