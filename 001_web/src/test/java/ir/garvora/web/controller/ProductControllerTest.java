package ir.garvora.web.controller;

import ir.garvora.web.model.Category;

import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class ProductControllerTest extends WebTest {

    @Test
    void productsOfCategoryComeNewestFirstWithPhoneNumber() throws Exception {
        Category romani = category("romani", "tractor-romani-product", null);
        Category other = category("other", "other", null);
        product("old pump", "old-pump", romani);
        product("new pump", "new-pump", romani);
        product("filter", "filter", other);

        mockMvc.perform(get("/products/tractor-romani-product"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$[*].name").value(contains("new pump", "old pump")))
                .andExpect(jsonPath("$[0].telNumber").value("021-00000000"));
    }

    @Test
    void searchFindsAtMostFiveByPartOfName() throws Exception {
        Category romani = category("romani", "tractor-romani-product", null);
        for (int i = 1; i <= 6; i++) {
            product("oil pump " + i, "pump-" + i, romani);
        }
        product("filter", "filter", romani);

        mockMvc.perform(get("/products/searchProduct/pump"))
                .andExpect(jsonPath("$", hasSize(5)))
                .andExpect(jsonPath("$[*].url").value(everyItem(startsWith("pump-"))));
        mockMvc.perform(get("/products/searchProduct/filt"))
                .andExpect(jsonPath("$[*].name").value(contains("filter")));
    }

    @Test
    void imageIsTheStoredBytes() throws Exception {
        long id = product("oil pump", "oil-pump", category("romani", "romani", null)).getId();

        mockMvc.perform(get("/products/image/{id}", id))
                .andExpect(content().bytes(new byte[]{1, 2, 3}));
    }
}
