/*
 * Contract for category access: lookups by id and title, saving, listing all categories, and
 * building a list of NavigationResponse entries.
 */
package ir.garvora.web.service;

import ir.garvora.web.dto.response.NavigationResponse;
import ir.garvora.web.model.Category;

import java.util.List;
import java.util.Optional;

public interface CategoryService {
    Optional<Category> findById(Long id);

    Category save(Category category);

    Optional<Category> findByTitle(String categoryName);

    List<Category> findAll();

    List<NavigationResponse> findCategory();

}
