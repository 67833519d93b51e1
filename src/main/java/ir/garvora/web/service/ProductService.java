/*
 * Contract for products: saving, id and url lookups, small per-category lists, paged listings by
 * category, subcategory or search text, a title-based top-five list, deletion and a count.
 */
package ir.garvora.web.service;

import ir.garvora.web.model.Category;
import ir.garvora.web.model.Product;
import ir.garvora.web.model.SubCategory;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface ProductService {

    Product save(Product product);

    Optional<Product> findById(Long id);

    List<Product> findByCategory6(Category category);

    List<Product> findByCategory8(Category category);

    List<Product> findByCategory3(Category category);

    Optional<Product> findByUrl(String url);

    /**
     * The three findAll overloads return a page, every product, or a page filtered by a search
     * string.
     */
    Page<Product> findAll(Pageable pageable);

    List<Product> findAll();

    Page<Product> findAll(String search, Pageable pageable);

    void delete(Product product);

    Page<Product> findAllByCategory(Category category, Pageable pageable);

    Page<Product> findAllBySubCategory(SubCategory subCategory, Pageable pageable);

    List<Product> findByTitleTop5(String title);

    Long count();
}
