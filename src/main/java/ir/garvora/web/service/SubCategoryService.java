/*
 * Contract for subcategories: Optional lookups by title and id, listing all, saving without
 * returning the entity, and deletion.
 */
package ir.garvora.web.service;

import ir.garvora.web.model.SubCategory;

import java.util.List;
import java.util.Optional;

public interface SubCategoryService {

    Optional<SubCategory> findByTitle(String title);

    List<SubCategory> findAll();

    void save(SubCategory subCategory);

    Optional<SubCategory> findById(Long id);

    void delete(SubCategory subCategory);

}
