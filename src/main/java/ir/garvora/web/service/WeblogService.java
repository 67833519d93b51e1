/*
 * Contract for weblog posts: saving, recent and random selections as entities or WeblogResponse
 * objects, lookups by id, title and url, plain and paged listings, deletion, a count, and
 * formatting a LocalDateTime as a display string.
 */
package ir.garvora.web.service;

import ir.garvora.web.dto.response.WeblogResponse;
import ir.garvora.web.model.Weblog;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface WeblogService {

    void save(Weblog weblog);

    List<Weblog> findLast();

    List<WeblogResponse> findLast4();

    Optional<Weblog> findById(Long id);

    Weblog findByTitle(String title);

    Page<Weblog> findAll(Pageable pageable);

    List<Weblog> findAll();

    void delete(Weblog weblog);

    Page<Weblog> findAllBy(Pageable pageable);

    String convertDate(LocalDateTime createdAt);

    Weblog findByUrl(String url);

    List<Weblog> findRandom();

    List<WeblogResponse> findRandomResponse();

    Long count();
}
