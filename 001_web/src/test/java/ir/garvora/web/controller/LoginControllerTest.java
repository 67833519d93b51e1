package ir.garvora.web.controller;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.xpath;

class LoginControllerTest extends WebTest {

    @Test
    void onlyAdminAdminOpensThePanel() throws Exception {
        mockMvc.perform(post("/login").param("username", "admin").param("password", "admin"))
                .andExpect(view().name("panelAdmin/productList"))
                .andExpect(xpath("//nav/a[@href='/admin/products']").exists());

        assertThatThrownBy(() -> mockMvc.perform(post("/login").param("username", "admin").param("password", "guess")))
                .hasRootCauseMessage("error");
    }
}
