/*
 * Takes one uploaded image through upload, listing, raw download and deletion, then checks the
 * stored row is gone.
 */
package ir.garvora.web.controller;

import ir.garvora.web.repository.DocumentRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.xpath;

class DocumentControllerTest extends WebTest {

    @Autowired
    private DocumentRepository documentRepository;

    @Test
    void uploadListShowAndDelete() throws Exception {
        // The upload response already lists the image at /documents/image/{id}; id 1 assumes an
        // empty table.
        mockMvc.perform(multipart("/documents").file(new MockMultipartFile("image", "a.jpg", "image/jpeg", new byte[]{7, 8})))
                .andExpect(xpath("//li/img/@src").string("/documents/image/1"));
        mockMvc.perform(get("/documents"))
                .andExpect(xpath("//li/a/@href").string("/documents/delete/1"));
        // The served body must equal the two uploaded bytes exactly.
        mockMvc.perform(get("/documents/image/1"))
                .andExpect(content().bytes(new byte[]{7, 8}));

        // Deletion is a plain GET, answered with 200.
        mockMvc.perform(get("/documents/delete/1")).andExpect(status().isOk());
        assertThat(documentRepository.count()).isZero();
    }
}
