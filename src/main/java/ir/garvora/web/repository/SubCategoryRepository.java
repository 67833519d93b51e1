/*
 * Spring Data repository for SubCategory, adding an Optional-returning lookup by title to the
 * inherited CRUD methods.
 */
package ir.garvora.web.repository;

import ir.garvora.web.model.SubCategory;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SubCategoryRepository extends JpaRepository<SubCategory, Long> {

    Optional<SubCategory> findByTitle(String title);
}
