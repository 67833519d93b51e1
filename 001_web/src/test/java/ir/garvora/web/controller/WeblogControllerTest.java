package ir.garvora.web.controller;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.xpath;

class WeblogControllerTest extends WebTest {

    @Test
    void blogPageShowsPostAndProductOfFirstCategory() throws Exception {
        product("oil pump", "oil-pump", category("romani", "romani", null));
        weblog("tractor service", "service");

        mockMvc.perform(get("/blogs/service"))
                .andExpect(status().isOk())
                .andExpect(xpath("//h1").string("tractor service"))
                .andExpect(xpath("//section[@id='products']//li//span").string("oil pump"));
    }

    @Test
    void imageIsTheStoredBytes() throws Exception {
        long id = weblog("tractor service", "service").getId();

        mockMvc.perform(get("/blogs/image/{id}", id))
                .andExpect(content().bytes(new byte[]{4, 5, 6}));
    }
}
