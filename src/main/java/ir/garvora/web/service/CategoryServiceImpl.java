/*
 * Service over the category repository; every method except findCategory is a single delegating
 * call. findCategory builds the navigation menu: it loads the categories returned by findParent,
 * then runs one findChild query per parent, so a menu of N parents costs N+1 repository calls.
 */
package ir.garvora.web.service;

import ir.garvora.web.dto.response.NavigationResponse;
import ir.garvora.web.model.Category;
import ir.garvora.web.repository.CategoryRepository;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class CategoryServiceImpl implements CategoryService {

    private final CategoryRepository categoryRepository;

    @Override
    public Optional<Category> findById(Long id) {
        return categoryRepository.findById(id);
    }

    @Override
    public Category save(Category category) {
        return categoryRepository.save(category);
    }

    @Override
    public Optional<Category> findByTitle(String categoryName) {
        return categoryRepository.findByTitle(categoryName);
    }

    @Override
    public List<Category> findAll() {
        return categoryRepository.findAll();
    }

    @Override
    public List<NavigationResponse> findCategory() {
        // Each menu entry copies the parent's name and title and attaches its child list; entries
        // keep the order findParent returns.
        return categoryRepository.findParent().stream().map(res -> NavigationResponse.builder()
                .name(res.getName())
                .title(res.getTitle())
                .categories(categoryRepository.findChild(res.getId()))
                .build()).collect(Collectors.toList());
    }
}
