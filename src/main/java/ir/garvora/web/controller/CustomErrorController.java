/*
 * Renders the error view for Spring Boot's /error path. It fills the model with the configured
 * phone number and the category list from CategoryService, so the error template receives both.
 */
package ir.garvora.web.controller;

import ir.garvora.web.service.CategoryService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.error.ErrorController;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class CustomErrorController implements ErrorController {

    /**
     * Injected from the tell.number property. No default is given, so the context cannot start if
     * the property is absent.
     */
    @Value("${tell.number}")
    private String telNumber;
    private final CategoryService categoryService;

    public CustomErrorController(CategoryService categoryService) {
        this.categoryService = categoryService;
    }

    @RequestMapping("/error")
    public String handleError(Model model) {
        model.addAttribute("telNumber",telNumber);
        model.addAttribute("categories",categoryService.findCategory());
        return "error";
    }
}
