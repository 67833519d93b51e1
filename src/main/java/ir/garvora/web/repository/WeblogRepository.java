/*
 * Spring Data repository for Weblog, with a capped sorted finder, a native random pick, and
 * lookups by title and url.
 */
package ir.garvora.web.repository;

import ir.garvora.web.model.Weblog;

import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface WeblogRepository extends JpaRepository<Weblog, Long> {

    List<Weblog> findTop4ByIdNot(long id, Sort sort);

    @Query(value = "SELECT * FROM weblog ORDER BY RANDOM() LIMIT 4", nativeQuery = true)
    List<Weblog> findRandom();

    /**
     * Returns null rather than an Optional when no row matches.
     */
    Weblog findByTitle(String title);

    Weblog findByUrl(String url);
}
