/*
 * Product service over ProductRepository, mostly one repository call per method. It adds
 * newest-first ordering to the capped category lists, turns a missing or blank search into an
 * unfiltered page, and builds the LIKE pattern for the short name lookup.
 */
package ir.garvora.web.service;

import ir.garvora.web.model.Category;
import ir.garvora.web.model.Product;
import ir.garvora.web.model.SubCategory;
import ir.garvora.web.repository.ProductRepository;

import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class ProductServiceImpl implements ProductService {

    private final ProductRepository productRepository;

    @Override
    public Product save(Product product) {
        return productRepository.save(product);
    }

    @Override
    public Optional<Product> findById(Long id) {
        return productRepository.findById(id);
    }

    @Override
    public List<Product> findByCategory6(Category category) {
        // Sorting createdAt descending makes these the six newest products; the cap of six comes
        // from the Top6 derived query name.
        return productRepository.findTop6ByCategory(category, Sort.by(Sort.Direction.DESC, "createdAt"));
    }

    @Override
    public List<Product> findByCategory8(Category category) {
        return productRepository.findTop8ByCategory(category, Sort.by(Sort.Direction.DESC, "createdAt"));
    }

    @Override
    public List<Product> findByCategory3(Category category) {
        // No Sort is passed here, unlike the six- and eight-item lists, so the three rows follow
        // the query's default order.
        return productRepository.findTop3ByCategory(category);
    }

    @Override
    public Optional<Product> findByUrl(String url) {
        return productRepository.findByUrl(url);
    }

    @Override
    public Page<Product> findAll(Pageable pageable) {
        return productRepository.findAll(pageable);
    }

    @Override
    public List<Product> findAll() {
        return productRepository.findAll();
    }

    @Override
    public Page<Product> findAll(String search, Pageable pageable) {
        // Null, empty or whitespace-only input falls back to plain paging. For example, "  " lists
        // every product, while "filt" goes to the name filter.
        if (search == null || search.isBlank()) {
            return productRepository.findAll(pageable);
        }
        // The Containing keyword in a Spring Data derived query matches names that contain search
        // anywhere.
        return productRepository.findByNameContaining(search, pageable);
    }

    @Override
    public void delete(Product product) {
        productRepository.delete(product);
    }

    @Override
    public Page<Product> findAllByCategory(Category category, Pageable pageable) {
        return productRepository.findAllByCategory(category, pageable);
    }

    @Override
    public Page<Product> findAllBySubCategory(SubCategory subCategory, Pageable pageable) {
        return productRepository.findAllBySubCategory(subCategory, pageable);
    }

    @Override
    public List<Product> findByTitleTop5(String title) {
        // The term is wrapped in percent signs so Like matches it anywhere in the name, not the
        // title. For example, "pump" is queried as "%pump%", with at most five results.
        return productRepository.findTop5ByNameLike("%" + title + "%");
    }

    @Override
    public Long count() {
        return productRepository.count();
    }
}
