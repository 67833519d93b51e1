/*
 * Gives each controller test the full application context with MockMvc and the repositories. It
 * empties the tables before every test and offers helpers that save ready-made categories,
 * products and posts.
 */
package ir.garvora.web.controller;

import ir.garvora.web.model.Category;
import ir.garvora.web.model.Product;
import ir.garvora.web.model.Weblog;
import ir.garvora.web.repository.CategoryRepository;
import ir.garvora.web.repository.ProductRepository;
import ir.garvora.web.repository.WeblogRepository;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The real context over the database `test`, emptied before each test so that ids count from 1.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class WebTest {

    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected JdbcTemplate jdbcTemplate;
    @Autowired
    protected CategoryRepository categoryRepository;
    @Autowired
    protected ProductRepository productRepository;
    @Autowired
    protected WeblogRepository weblogRepository;

    @BeforeEach
    void emptyTables() {
        // RESTART IDENTITY resets the id sequences, and CASCADE also clears rows in other tables
        // that reference these, so no test sees rows or ids left by another.
        jdbcTemplate.execute("TRUNCATE category, sub_category, product, comment_product, weblog, document RESTART IDENTITY CASCADE");
    }

    protected Category category(String name, String title, Category parent) {
        return categoryRepository.save(Category.builder().name(name).title(title).parent(parent).build());
    }

    protected Product product(String name, String url, Category category) {
        // Every product gets price 10, its name as short description, image bytes {1, 2, 3} and
        // activate true; the image tests compare against these bytes.
        return productRepository.save(Product.builder().name(name).url(url).category(category)
                .shortDescription(name).price(10).image(new byte[]{1, 2, 3}).activate(true).build());
    }

    protected Weblog weblog(String title, String url) {
        // Posts get their title as short description, image bytes {4, 5, 6} and activate true.
        return weblogRepository.save(Weblog.builder().title(title).url(url).shortDescription(title)
                .image(new byte[]{4, 5, 6}).activate(true).build());
    }
}
