/*
 * Drives the product endpoints through MockMvc, using rows seeded by the WebTest helpers. The
 * public tests cover listing by category, name search and image bytes. The admin test takes one
 * product through create, edit, toggle and delete, and each step reads the row the step before it
 * left.
 */
package ir.garvora.web.controller;

import ir.garvora.web.model.Category;
import ir.garvora.web.model.Product;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import static org.assertj.core.api.Assertions.assertThat;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.xpath;

class ProductControllerTest extends WebTest {

    @Test
    void productsOfCategoryComeNewestFirstWithPhoneNumber() throws Exception {
        // The path below matches this category's title, not its name, so the listing is found by
        // title.
        Category romani = category("romani", "tractor-romani-product", null);
        Category other = category("other", "other", null);
        product("old pump", "old-pump", romani);
        product("new pump", "new-pump", romani);
        // This product belongs to another category and must not show up in the listing.
        product("filter", "filter", other);

        // "new pump" was saved after "old pump", so expecting it first fixes the order as newest
        // first; the phone number is a fixed value on each item.
        mockMvc.perform(get("/products/tractor-romani-product"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$[*].name").value(contains("new pump", "old pump")))
                .andExpect(jsonPath("$[0].telNumber").value("021-00000000"));
    }

    @Test
    void searchFindsAtMostFiveByPartOfName() throws Exception {
        Category romani = category("romani", "tractor-romani-product", null);
        // Six products match "pump", one more than the result may hold.
        for (int i = 1; i <= 6; i++) {
            product("oil pump " + i, "pump-" + i, romani);
        }
        product("filter", "filter", romani);

        // Six matches return exactly five items, and every url starting with "pump-" shows that
        // "filter" was left out.
        mockMvc.perform(get("/products/searchProduct/pump"))
                .andExpect(jsonPath("$", hasSize(5)))
                .andExpect(jsonPath("$[*].url").value(everyItem(startsWith("pump-"))));
        // "filt" is only the start of a name, so this checks partial matching with "filter" as the
        // single hit.
        mockMvc.perform(get("/products/searchProduct/filt"))
                .andExpect(jsonPath("$[*].name").value(contains("filter")));
    }

    @Test
    void imageIsTheStoredBytes() throws Exception {
        long id = product("oil pump", "oil-pump", category("romani", "romani", null)).getId();

        mockMvc.perform(get("/products/image/{id}", id))
                .andExpect(content().bytes(new byte[]{1, 2, 3}));
    }

    @Test
    void adminCreatesUpdatesTogglesAndDeletesProduct() throws Exception {
        String romani = String.valueOf(category("romani", "romani", null).getId());
        // With one category seeded, the categoryId select must offer that category's id as its
        // option value.
        mockMvc.perform(get("/admin/add-product"))
                .andExpect(xpath("//select[@name='categoryId']/option/@value").string(romani));

        // The empty id makes this a create, and the one-byte image is what the later edit must
        // keep.
        mockMvc.perform(multipart("/products").file(new MockMultipartFile("image", "p.jpg", "image/jpeg", new byte[]{9}))
                        .param("id", "").param("name", "oil pump").param("url", "oil-pump").param("price", "120")
                        .param("categoryId", romani).param("subCategoryId", ""))
                .andExpect(redirectedUrl("/admin/products"));
        // The new id is read back by url because the form post does not return it.
        long id = productRepository.findByUrl("oil-pump").orElseThrow().getId();
        mockMvc.perform(get("/products/update/{id}", id))
                .andExpect(xpath("//input[@name='id']/@value").string(String.valueOf(id)))
                .andExpect(xpath("//input[@name='name']/@value").string("oil pump"));

        // This image part has no filename and no bytes, yet the stored image must stay {9};
        // subCategoryId is left out this time.
        mockMvc.perform(multipart("/products").file(new MockMultipartFile("image", "", "application/octet-stream", new byte[0]))
                .param("id", String.valueOf(id)).param("name", "big pump").param("url", "oil-pump").param("price", "150")
                .param("categoryId", romani));
        Product updated = productRepository.findById(id).orElseThrow();
        assertThat(updated.getName()).isEqualTo("big pump");
        assertThat(updated.getImage()).containsExactly(9);

        // One toggle makes the flag true, so a product created through the form does not start
        // active.
        mockMvc.perform(get("/products/active/{id}", id));
        assertThat(productRepository.findById(id).orElseThrow().getActivate()).isTrue();
        // A second toggle turns the flag off again, so the third cell of the list must show the
        // inactive label.
        mockMvc.perform(get("/products/active/{id}", id));
        mockMvc.perform(get("/admin/products"))
                .andExpect(xpath("//tr/td[1]").string("big pump"))
                .andExpect(xpath("//tr/td[3]").string("غیرفعال"));

        // Delete renders the product list view directly instead of redirecting.
        mockMvc.perform(get("/products/delete/{id}", id))
                .andExpect(view().name("panelAdmin/productList"));
        assertThat(productRepository.count()).isZero();
    }
}
