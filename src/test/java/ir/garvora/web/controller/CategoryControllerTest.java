/*
 * Checks that posting JSON to /categories stores a category linked to an existing parent and
 * echoes its id, name and title.
 */
package ir.garvora.web.controller;

import ir.garvora.web.model.Category;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class CategoryControllerTest extends WebTest {

    @Test
    void saveStoresCategoryUnderItsParent() throws Exception {
        Category root = category("tractors", "#", null);

        mockMvc.perform(post("/categories").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"name\":\"romani\",\"title\":\"tractor-romani-product\",\"parentId\":" + root.getId() + "}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.id").value(2))
                .andExpect(jsonPath("$.name").value("romani"))
                .andExpect(jsonPath("$.title").value("tractor-romani-product"));

        // Reads the row back to prove the parent link was resolved from parentId and saved, not
        // merely echoed in the response.
        assertThat(categoryRepository.findByTitle("tractor-romani-product").orElseThrow().getParent().getId())
                .isEqualTo(root.getId());
    }
}
