/*
 * Checks that /error renders the shared layout: the category menu with a parent and its child, and
 * the phone number.
 */
package ir.garvora.web.controller;

import ir.garvora.web.model.Category;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.xpath;

class CustomErrorControllerTest extends WebTest {

    @Test
    void errorPageShowsTheMenu() throws Exception {
        Category root = category("tractors", "#", null);
        // The root is saved as its own parent, the same shape the admin category form produces for
        // a top-level item, before the child is added.
        root.setParent(root);
        categoryRepository.save(root);
        category("romani", "romani", root);

        mockMvc.perform(get("/error"))
                .andExpect(xpath("//nav/ul/li/a").string("tractors"))
                .andExpect(xpath("//nav//li//li/a/@href").string("/category/romani"))
                .andExpect(xpath("//header//span").string("021-00000000"));
    }
}
