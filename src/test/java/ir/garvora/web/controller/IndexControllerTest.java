/*
 * End-to-end checks of the storefront pages: home sections, category and search listings,
 * sub-category listing, product comments and legacy redirects, blog dates and the breadcrumb
 * trail. Each test seeds rows through inherited helpers or repositories, then requests a page
 * through MockMvc. It asserts on the rendered HTML with XPath or substring matches.
 */
package ir.garvora.web.controller;

import ir.garvora.web.model.Category;
import ir.garvora.web.model.CommentProduct;
import ir.garvora.web.model.Product;
import ir.garvora.web.model.SubCategory;
import ir.garvora.web.repository.CommentProductRepository;
import ir.garvora.web.repository.SubCategoryRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.xpath;

class IndexControllerTest extends WebTest {

    @Autowired
    private CommentProductRepository commentProductRepository;
    @Autowired
    private SubCategoryRepository subCategoryRepository;

    @Test
    void homeShowsProductsOfTheFirstTwoCategories() throws Exception {
        // Created first and second so they get ids 1 and 2, the CATEGORY_ID and SECOND_CATEGORY_ID
        // the home page requires; reversing the order swaps the two sections.
        Category fergosen = category("fergosen", "fergosen", null);
        Category romani = category("romani", "romani", null);
        product("oil pump", "oil-pump", fergosen);
        product("belt", "belt", fergosen);
        product("filter", "filter", romani);
        // The home page also needs at least this post for the weblogs section assertion.
        weblog("service", "service");

        // The products section holds both fergosen items, well under the cap of six, and
        // productsIndex holds only romani's filter.
        mockMvc.perform(get("/"))
                .andExpect(status().isOk())
                .andExpect(xpath("//section[@id='products']//li").nodeCount(2))
                .andExpect(xpath("//section[@id='productsIndex']//li//span").string("filter"))
                .andExpect(xpath("//section[@id='weblogs']//a/@href").string("/blogs/service"));
    }

    @Test
    void categoryListingAndSearchShowMatchingProducts() throws Exception {
        Category romani = category("romani", "romani", null);
        product("oil pump", "oil-pump", romani);
        product("filter", "filter", category("other", "other", null));

        // The path segment is matched against the category title, here romani.
        mockMvc.perform(get("/category/romani"))
                .andExpect(xpath("//section[@id='products']//li//span").string("oil pump"));
        // all-product skips the category lookup and returns names containing filt; the page also
        // echoes the term back into the search input.
        mockMvc.perform(get("/category/all-product").param("name", "filt"))
                .andExpect(xpath("//section[@id='products']//li").nodeCount(1))
                .andExpect(xpath("//section[@id='products']//li//span").string("filter"))
                .andExpect(xpath("//input[@name='name']/@value").string("filt"));
    }

    @Test
    void subCategoryListingShowsItsProducts() throws Exception {
        Category romani = category("romani", "romani", null);
        // The URL resolves this sub-category by title, and its shortDescription shows up only
        // because the handler puts the sub-category in the model.
        SubCategory pumps = subCategoryRepository.save(SubCategory.builder().title("pumps")
                .shortDescription("all pumps").category(romani).build());
        Product pump = product("oil pump", "oil-pump", romani);
        // Only the pump is linked to the sub-category. The filter shares the category but must not
        // appear in the listing.
        pump.setSubCategory(pumps);
        productRepository.save(pump);
        product("filter", "filter", romani);

        mockMvc.perform(get("/sub-category/pumps"))
                .andExpect(status().isOk())
                .andExpect(content().string(containsString("all pumps")))
                .andExpect(xpath("//section[@id='products']//li//span").string("oil pump"));
    }

    @Test
    void productPageShowsApprovedCommentsOnlyAndLegacyTitleRedirects() throws Exception {
        Product pump = product("oil pump", "oil-pump", category("romani", "romani", null));
        commentProductRepository.save(CommentProduct.builder().product(pump).text("approved comment").rating(5).approved(true).build());
        // approved is left unset here, so this comment must stay off the product page.
        commentProductRepository.save(CommentProduct.builder().product(pump).text("waiting comment").rating(1).build());

        mockMvc.perform(get("/product/oil-pump"))
                .andExpect(status().isOk())
                .andExpect(content().string(containsString("approved comment")))
                .andExpect(content().string(not(containsString("waiting comment"))));
        // This title is the second spelling handled by the standalone if after the else-if chain;
        // both spellings redirect to the same slug.
        mockMvc.perform(get("/product/{url}", "راهنما قدیم تراکتور فرگوسن 285 و سوییچ تراکتور | تعمیر و نگهداری موتور قدیمی"))
                .andExpect(redirectedUrl("/product/rahnama_old_trctor_285_switch_buy"));
    }

    @Test
    void blogListShowsPersianDate() throws Exception {
        weblog("service", "service");
        // created_at is overwritten over JDBC because the PrePersist hook stamps the current time,
        // which would make the date check depend on the day the test runs.
        jdbcTemplate.update("UPDATE weblog SET created_at = ?", java.sql.Timestamp.valueOf("2024-03-25 12:00:00"));

        mockMvc.perform(get("/blogs"))
                .andExpect(xpath("//article//a").string("service"))
                .andExpect(content().string(containsString("۱۴۰۳ فروردین ۶")));
    }

    @Test
    void breadcrumbKeepsTheLastThreePages() throws Exception {
        product("oil pump", "oil-pump", category("romani", "romani", null));
        weblog("service", "service");
        // All five requests share this session, where the breadcrumb trail is kept between
        // requests.
        MockHttpSession session = new MockHttpSession();
        for (String page : new String[]{"/blogs", "/category/romani", "/blogs", "/product/oil-pump"}) {
            mockMvc.perform(get(page).session(session));
        }

        // After five visits only three links remain, starting with the category page and ending
        // with the current post.
        mockMvc.perform(get("/blogs/service").session(session))
                .andExpect(xpath("//p[@id='roadMap']/a").nodeCount(3))
                .andExpect(xpath("//p[@id='roadMap']/a[1]/@href").string("/category/romani"))
                .andExpect(xpath("//p[@id='roadMap']/a[3]/@href").string("/blogs/service"));
    }
}
