/*
 * Checks that the HTML sitemap links each product and weblog by absolute URL, using the product
 * name or post title as link text.
 */
package ir.garvora.web.controller;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.xpath;

class HtmlSiteMapControllerTest extends WebTest {

    @Test
    void sitemapLinksProductsAndPosts() throws Exception {
        product("oil pump", "oil-pump", category("romani", "romani", null));
        weblog("tractor service", "service");

        // The host in the expected links is fixed, not taken from the MockMvc request.
        mockMvc.perform(get("/html-sitemap"))
                .andExpect(xpath("//a[@href='https://shop.example/product/oil-pump']").string("oil pump"))
                .andExpect(xpath("//a[@href='https://shop.example/blogs/service']").string("tractor service"));
    }
}
