/*
 * Spring Data repository for Product that combines derived finders with one native random-pick
 * query, covering capped result counts, category or subcategory filters and name search.
 */
package ir.garvora.web.repository;

import ir.garvora.web.model.Category;
import ir.garvora.web.model.Product;
import ir.garvora.web.model.SubCategory;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ProductRepository extends JpaRepository<Product, Long> {

    List<Product> findTop6ByCategory(Category category, Sort sort);

    List<Product> findTop8ByCategory(Category category, Sort sort);

    List<Product> findTop3ByCategory(Category category);

    /**
     * Native SQL that relies on the database's RANDOM() function and on the literal table name
     * product.
     */
    @Query(value = "SELECT * FROM product ORDER BY RANDOM() LIMIT 3", nativeQuery = true)
    List<Product> findRandomProduct();

    Optional<Product> findByUrl(String url);

    Page<Product> findAllByCategory(Category category, Pageable pageable);

    Page<Product> findAllBySubCategory(SubCategory subCategory, Pageable pageable);

    /**
     * Like uses the argument as the pattern itself, so callers must add any % wildcards;
     * Containing, below, wraps the argument in wildcards for them.
     */
    List<Product> findTop5ByNameLike(String name);

    Page<Product> findByNameContaining(String name, Pageable pageable);

}
