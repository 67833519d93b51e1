/*
 * Creates categories from a JSON request. The controller builds a Category entity, resolves the
 * optional parent through CategoryService, saves the entity with the same service, and answers
 * with the saved id, name and title.
 */
package ir.garvora.web.controller;

import ir.garvora.web.dto.request.CategoryRequest;
import ir.garvora.web.dto.response.CategoryResponse;
import ir.garvora.web.model.Category;
import ir.garvora.web.service.CategoryService;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/categories")
@AllArgsConstructor
public class CategoryController {

    private final CategoryService categoryService;

    @PostMapping
    public ResponseEntity<CategoryResponse> save(@RequestBody CategoryRequest categoryRequest){
        // A null parentId makes a root category. A parentId with no matching category throws a
        // RuntimeException before anything is saved.
        Category category = Category.builder()
                .name(categoryRequest.getName())
                .title(categoryRequest.getTitle())
                .parent(categoryRequest.getParentId() != null ? categoryService.findById(categoryRequest.getParentId()).orElseThrow(() -> new RuntimeException("Error")) : null)
                .build();
        Category saved = categoryService.save(category);
        // The response leaves out the parent, and its id comes from the entity that save returned.
        return ResponseEntity.ok(CategoryResponse.builder()
                .id(saved.getId())
                .name(saved.getName())
                .title(saved.getTitle())
                .build());
    }
}
