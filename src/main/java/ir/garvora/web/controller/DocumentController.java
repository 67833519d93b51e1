/*
 * Admin page for uploaded image documents, all handled through DocumentService: it lists them in
 * pages, serves each stored image, deletes by id and stores new uploads. Listing always adds a
 * newest-first order on createdAt. Saving calls index directly to re-render the list instead of
 * redirecting.
 */
package ir.garvora.web.controller;

import ir.garvora.web.dto.request.DocumentRequest;
import ir.garvora.web.model.Document;
import ir.garvora.web.service.DocumentService;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/documents")
@RequiredArgsConstructor
public class DocumentController {

    private final DocumentService documentService;

    @Value("${tell.number}")
    private String telNumber;


    @GetMapping
    public String index(ModelMap modelMap, Pageable pageable) {
        modelMap.addAttribute("telNumber", telNumber);
        // Keeps the caller's sort and appends createdAt descending after it. For example,
        // ?sort=name orders by name ascending, then by createdAt descending.
        pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), pageable.getSort().and(Sort.by(Sort.Direction.DESC, "createdAt")));
        Page<Document> allDocument = documentService.findAllDocument(pageable);
        modelMap.addAttribute("documents", allDocument);

        return "panelAdmin/documents";
    }

    @GetMapping("/image/{id}")
    public ResponseEntity<byte[]> getImage(@PathVariable Long id) {
        Document document = this.documentService.findById(id).orElseThrow(() -> new RuntimeException("error"));
        HttpHeaders headers = new HttpHeaders();
        // The content type is always image/jpeg, whatever format the stored bytes are in.
        headers.setContentType(MediaType.IMAGE_JPEG);
        return new ResponseEntity<>(document.getImage(), headers, HttpStatus.OK);
    }

    /**
     * Deletion is reached with a GET, and an unknown id throws before delete is called.
     */
    @GetMapping("/delete/{id}")
    public ResponseEntity<?> deleteDocuments(@PathVariable Long id) {
        Document document = this.documentService.findById(id).orElseThrow(() -> new RuntimeException("error"));
        this.documentService.delete(document);
        return ResponseEntity.ok().build();
    }

    @PostMapping
    public String save(@ModelAttribute DocumentRequest document,ModelMap modelMap) throws IOException {
        // The whole upload is read into memory as a byte array and stored as the document's image.
        this.documentService.save(Document.builder().image(document.getImage().getBytes()).build());
        // Renders page 0 with 10 documents. Index then appends the createdAt descending sort, so
        // the newest documents come first.
        return index(modelMap, Pageable.ofSize(10));
    }

}
