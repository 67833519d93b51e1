/*
 * Drives the admin panel through MockMvc: dashboard counters, category and sub-category forms, and
 * comment moderation. Results are checked in the panel HTML, on public pages and in the
 * repositories. Several steps address rows by ids 1 and 2, so the tests assume identity values
 * start fresh.
 */
package ir.garvora.web.controller;

import ir.garvora.web.model.Category;
import ir.garvora.web.model.CommentProduct;
import ir.garvora.web.model.Product;
import ir.garvora.web.repository.CommentProductRepository;
import ir.garvora.web.repository.SubCategoryRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.xpath;

class PanelAdminControllerTest extends WebTest {

    @Autowired
    private CommentProductRepository commentProductRepository;
    @Autowired
    private SubCategoryRepository subCategoryRepository;

    /**
     * Saved with rating 3 and no approved value, so each comment starts out pending.
     */
    private CommentProduct comment(Product product, String text) {
        return commentProductRepository.save(CommentProduct.builder().product(product).text(text).rating(3).build());
    }

    @Test
    void dashboardCountsProductsPostsAndComments() throws Exception {
        Category romani = category("romani", "romani", null);
        comment(product("oil pump", "oil-pump", romani), "good");
        product("filter", "filter", romani);
        weblog("tractor service", "service");

        // Two products, one weblog and one comment give the counters 2, 1 and 1.
        mockMvc.perform(get("/admin"))
                .andExpect(xpath("//span[@id='countProduct']").string("2"))
                .andExpect(xpath("//span[@id='countBlog']").string("1"))
                .andExpect(xpath("//span[@id='countComment']").string("1"))
                .andExpect(xpath("//ul[2]/li").nodeCount(2));
    }

    @Test
    void categoriesSavedInThePanelFormTheMenu() throws Exception {
        // The add form starts with id 0, which the first save below treats as a new category.
        mockMvc.perform(get("/admin/addCategory")).andExpect(xpath("//input[@name='id']/@value").string("0"));
        // The first save creates id 1 with parentId 0. The second re-saves id 1 with parentId 1,
        // making the root its own parent.
        mockMvc.perform(post("/admin/saveCategory").param("id", "0").param("name", "tractors").param("title", "#").param("parentId", "0"));
        mockMvc.perform(post("/admin/saveCategory").param("id", "1").param("name", "tractors").param("title", "#").param("parentId", "1"));
        // Only two table rows after adding romani under parent 1 shows that the earlier save at id
        // 1 updated the row rather than inserting a new one.
        mockMvc.perform(post("/admin/saveCategory").param("id", "0").param("name", "romani").param("title", "romani").param("parentId", "1"))
                .andExpect(xpath("//tr").nodeCount(2));
        // Editing category 2 preselects its parent, id 1, in the dropdown.
        mockMvc.perform(get("/admin/updateCategory/2"))
                .andExpect(xpath("//option[@selected]/@value").string("1"));

        // The public menu, reached through the shared layout of about-us, now lists romani under
        // the root.
        mockMvc.perform(get("/about-us"))
                .andExpect(xpath("//nav//li//li/a/@href").string("/category/romani"));
    }

    @Test
    void subCategoryIsCreatedUpdatedAndDeleted() throws Exception {
        category("romani", "romani", null);
        // With one category stored, the sub-category form offers exactly one option.
        mockMvc.perform(get("/admin/addSubCategory")).andExpect(xpath("//select[@name='category.id']/option").nodeCount(1));
        // category.id binds the nested category reference by id, and the response is the refreshed
        // list.
        mockMvc.perform(post("/admin/add-subCategory").param("id", "0").param("title", "pumps").param("category.id", "1"))
                .andExpect(xpath("//tr/td[1]").string("pumps"));
        mockMvc.perform(get("/admin/updateSubCategory/1")).andExpect(xpath("//input[@name='title']/@value").string("pumps"));

        // Posting id 1 again renames the row in place: still one row, now called oil pumps.
        mockMvc.perform(post("/admin/add-subCategory").param("id", "1").param("title", "oil pumps").param("category.id", "1"))
                .andExpect(xpath("//tr").nodeCount(1))
                .andExpect(xpath("//tr/td[1]").string("oil pumps"));

        // Deletion is a GET; the repository count confirms the row is gone.
        mockMvc.perform(get("/admin/deleteSubCategory/1"));
        assertThat(subCategoryRepository.count()).isZero();
    }

    @Test
    void approvedCommentShowsOnProductAndRejectedIsDeleted() throws Exception {
        Product pump = product("oil pump", "oil-pump", category("romani", "romani", null));
        long approved = comment(pump, "fits my tractor").getId();
        long rejected = comment(pump, "spam").getId();
        mockMvc.perform(get("/admin/comments")).andExpect(xpath("//tr").nodeCount(2));

        // Approving returns the comment list view, with the approved label in the fifth column of
        // that comment's row.
        mockMvc.perform(get("/admin/comment/approved/{id}/true", approved))
                .andExpect(view().name("panelAdmin/dashboard/commentList"))
                .andExpect(xpath("//tr[td='fits my tractor']/td[5]").string("تایید شده"));
        // Rejecting deletes the comment rather than storing approved as false, as the final
        // repository check shows.
        mockMvc.perform(get("/admin/comment/approved/{id}/false", rejected));

        // The public product page shows the approved comment and omits the rejected one.
        mockMvc.perform(get("/product/oil-pump"))
                .andExpect(content().string(containsString("fits my tractor")))
                .andExpect(content().string(not(containsString("spam"))));
        assertThat(commentProductRepository.findAll()).extracting(CommentProduct::getText).containsExactly("fits my tractor");
    }
}
