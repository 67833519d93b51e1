/*
 * Serves the login form and checks submitted credentials against the admin.username and
 * admin.password properties. A match renders the product list view directly, and a mismatch
 * redirects back to the form with an error flag.
 */
package ir.garvora.web.controller;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/login")
public class LoginController {

    @Value("${tell.number}")
    private String telNumber;

    @Value("${admin.username}")
    private String adminUsername;

    @Value("${admin.password}")
    private String adminPassword;

    @GetMapping
    public String loginPage(ModelMap modelMap){
        modelMap.addAttribute("telNumber",telNumber);
        return "login-page";
    }

    @PostMapping
    public String customLogin(@RequestParam String username,@RequestParam String password){
        if (username.equals(adminUsername) && password.equals(adminPassword)){
            return "panelAdmin/productList";
        }
        return "redirect:/login?error";
    }
}
