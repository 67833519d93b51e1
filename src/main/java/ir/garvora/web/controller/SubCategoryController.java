/*
 * Registers a Spring controller that maps no endpoints.
 */
package ir.garvora.web.controller;

import org.springframework.stereotype.Controller;

@Controller
public class SubCategoryController {
}
