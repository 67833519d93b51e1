/*
 * Checks the blog pages through MockMvc on the emptied WebTest context: the public post page, the
 * image endpoint, and an admin run of create, edit, toggle and delete in which each step uses the
 * row the step before it left.
 */
package ir.garvora.web.controller;

import ir.garvora.web.model.Weblog;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import static org.assertj.core.api.Assertions.assertThat;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.xpath;

class WeblogControllerTest extends WebTest {

    @Test
    void blogPageShowsPostAndProductOfFirstCategory() throws Exception {
        // The single category and its product give the post page a product to list.
        product("oil pump", "oil-pump", category("romani", "romani", null));
        weblog("tractor service", "service");

        // The post is found by its url, and the page shows its title as the heading and the seeded
        // product's name in the products section.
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

    @Test
    void adminCreatesUpdatesTogglesAndDeletesPost() throws Exception {
        // A fresh add form carries an empty id, the same empty id the create post below sends.
        mockMvc.perform(get("/admin/add-blog")).andExpect(xpath("//input[@name='id']/@value").string(""));
        // The create response renders the admin list itself, so its first cell is checked on this
        // same response.
        mockMvc.perform(multipart("/blogs").file(new MockMultipartFile("image", "b.jpg", "image/jpeg", new byte[]{3}))
                        .param("id", "").param("title", "tractor service").param("url", "service"))
                .andExpect(xpath("//tr/td[1]").string("tractor service"));
        // Here findByUrl returns the post directly, not an Optional.
        long id = weblogRepository.findByUrl("service").getId();
        mockMvc.perform(get("/admin/blog/update/{id}", id))
                .andExpect(xpath("//input[@name='title']/@value").string("tractor service"));

        // This edit sends no image part at all, yet the stored image must stay {3}.
        mockMvc.perform(multipart("/blogs").param("id", String.valueOf(id)).param("title", "oil change").param("url", "service"));
        // One toggle leaves activate true, so a post created through the form does not start
        // active.
        mockMvc.perform(get("/blogs/active/{id}", id));
        Weblog updated = weblogRepository.findById(id).orElseThrow();
        assertThat(updated.getTitle()).isEqualTo("oil change");
        assertThat(updated.getImage()).containsExactly(3);
        assertThat(updated.getActivate()).isTrue();
        mockMvc.perform(get("/admin/blogs")).andExpect(xpath("//tr/td[2]").string("فعال"));

        // Delete answers 200 rather than redirecting.
        mockMvc.perform(get("/blogs/delete/{id}", id)).andExpect(status().isOk());
        assertThat(weblogRepository.count()).isZero();
    }
}
