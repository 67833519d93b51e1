/*
 * Checks login against the admin password set for this class. The right password renders the
 * product list with admin navigation, and a wrong one redirects to /login?error, which shows an
 * error message.
 */
package ir.garvora.web.controller;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.xpath;

/**
 * Overrides admin.password only for this class, so the test does not depend on the application's
 * configured value.
 */
@TestPropertySource(properties = "admin.password=tractor-parts")
class LoginControllerTest extends WebTest {

    @Test
    void onlyTheConfiguredAccountOpensThePanel() throws Exception {
        // On success the panel view is rendered in the same response, with no redirect.
        mockMvc.perform(post("/login").param("username", "admin").param("password", "tractor-parts"))
                .andExpect(view().name("panelAdmin/productList"))
                .andExpect(xpath("//nav/a[@href='/admin/products']").exists());

        mockMvc.perform(post("/login").param("username", "admin").param("password", "admin"))
                .andExpect(redirectedUrl("/login?error"));
        // An empty error parameter is enough to show the message under the heading.
        mockMvc.perform(get("/login").param("error", ""))
                .andExpect(xpath("//h1/following-sibling::p[1]").string("نام کاربری یا رمز عبور نادرست است."));
    }
}
