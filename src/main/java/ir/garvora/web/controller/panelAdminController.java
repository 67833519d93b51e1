/*
 * Serves the admin panel under /admin. Each GET handler reads entities through the injected
 * services, puts them into the model and returns a template name. The two POST handlers merge
 * submitted form fields onto a loaded or new entity, save it, and then render the matching list
 * template straight away. The paged list handlers keep only the page number and size from the
 * request and always sort by createdAt, newest first. The services and the injected telNumber
 * value are only read, so handlers share no mutable state and may be called in any order.
 */
package ir.garvora.web.controller;

import ir.garvora.web.dto.request.CategorySaveRequest;
import ir.garvora.web.dto.request.ProductRequest;
import ir.garvora.web.dto.response.WeblogResponse;
import ir.garvora.web.model.Category;
import ir.garvora.web.model.CommentProduct;
import ir.garvora.web.model.Product;
import ir.garvora.web.model.SubCategory;
import ir.garvora.web.model.Weblog;
import ir.garvora.web.service.CategoryService;
import ir.garvora.web.service.CommentService;
import ir.garvora.web.service.ProductService;
import ir.garvora.web.service.SubCategoryService;
import ir.garvora.web.service.WeblogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/admin")
public class panelAdminController {

    /**
     * Filled from the tell.number property when the bean is created, and passed to the product and
     * blog form templates as the telNumber attribute.
     */
    @Value("${tell.number}")
    private String telNumber;

    private final ProductService productService;
    private final CategoryService categoryService;
    private final WeblogService weblogService;
    private final SubCategoryService subCategoryService;
    private final CommentService commentService;

    /**
     * Builds the dashboard from the eight newest products, the eight newest blog posts, and the
     * total counts of comments, products and blog posts.
     */
    @GetMapping
    public String index(ModelMap model) {
        // Both queries ask for page 0 with size 8 sorted by createdAt descending, so the template
        // gets at most eight items each, plus the total element count each Page carries.
        Page<Product> products = productService.findAll(PageRequest.of(0, 8, Sort.by(Sort.Direction.DESC, "createdAt")));
        Page<Weblog> blogs = weblogService.findAll(PageRequest.of(0, 8, Sort.by(Sort.Direction.DESC, "createdAt")));

        model.addAttribute("products", products);
        model.addAttribute("blogs", blogs);


        model.addAttribute("countComment", commentService.count());
        model.addAttribute("countProduct", productService.count());
        model.addAttribute("countBlog", weblogService.count());
        return "panelAdmin/dashboard/index";
    }

    @GetMapping(value = "/products")
    public String productList(Model model, Pageable pageable) {
        // Any sort sent by the client is dropped, and only page and size are kept. For example,
        // ?page=2&size=10 becomes PageRequest.of(2, 10), ordered by createdAt descending.
        pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), Sort.by(Sort.Direction.DESC, "createdAt"));
        Page<Product> products = productService.findAll(pageable);
        model.addAttribute("products", products);
        model.addAttribute("pageNumber", pageable.getPageNumber());
        // totalPage is the zero-based index of the last page, not a count. For example, 25
        // products at size 10 give 3 pages and a totalPage of 2, and with no products it is -1.
        model.addAttribute("totalPage", products.getTotalPages()-1);

        return "panelAdmin/dashboard/productsList";
    }

    @GetMapping(value = "/blogs")
    public String blogList(Model model, Pageable pageable) {
        pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), Sort.by(Sort.Direction.DESC, "createdAt"));

        Page<Weblog> blogs = weblogService.findAll(pageable);
        model.addAttribute("blogs", blogs);
        model.addAttribute("pageNumber", pageable.getPageNumber());
        model.addAttribute("totalPage", blogs.getTotalPages()-1);

        return "panelAdmin/dashboard/blogList";
    }

    @GetMapping("/add-product")
    public String addProduct(ModelMap modelMap) {
        // The form template gets every category and sub-category, plus an empty ProductRequest to
        // bind its fields to.
        modelMap.addAttribute("telNumber", telNumber);
        modelMap.addAttribute("categories", categoryService.findAll());
        modelMap.addAttribute("subCategories", subCategoryService.findAll());
        modelMap.addAttribute("product", new ProductRequest());
        return "panelAdmin/dashboard/addOrUodateProduct";
    }

    @GetMapping("/add-blog")
    public String addBlog(ModelMap modelMap) {
        // The add form and the update form share one template. Here it gets an empty
        // WeblogResponse, while updateBlog fills one from a stored Weblog.
        modelMap.put("blog", new WeblogResponse());
        modelMap.put("telNumber", telNumber);
        return "panelAdmin/dashboard/addOrUpdateBlog";
    }

    @GetMapping("/blog/update/{id}")
    public String updateBlog(@PathVariable Long id, ModelMap modelMap) {
        modelMap.put("telNumber", telNumber);
        // An unknown id makes the Optional throw a RuntimeException, so no view is rendered for a
        // missing post.
        Weblog weblog = weblogService.findById(id).orElseThrow(() -> new RuntimeException("error"));
        modelMap.put("blog", convertToBlogResponse(weblog));
        return "panelAdmin/dashboard/addOrUpdateBlog";
    }

    @GetMapping("/sub-category")
    public String subCategory(ModelMap modelMap) {
        List<SubCategory> subCategory = subCategoryService.findAll();
        modelMap.put("subCategories", subCategory);
        return "panelAdmin/dashboard/subCategoryList";
    }

    @GetMapping("/comments")
    public String commentList(ModelMap modelMap, Pageable pageable) {
        pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), Sort.by(Sort.Direction.DESC, "createdAt"));

        Page<CommentProduct> comments = commentService.findAll(pageable);
        modelMap.put("comments", comments);
        modelMap.addAttribute("pageNumber", pageable.getPageNumber());
        modelMap.addAttribute("totalPage", comments.getTotalPages()-1);

        return "panelAdmin/dashboard/commentList";
    }

    /**
     * Sets a comment's approval to the flag in the path, then renders the comment list page named
     * by the request's page parameters, so the admin stays on the same page.
     */
    @GetMapping("/comment/approved/{id}/{flag}")
    public String approvedComment(@PathVariable Long id, @PathVariable Boolean flag, Pageable pageable, ModelMap modelMap) {
        // Runs before the list is loaded, so the returned page already shows the changed approval
        // state.
        commentService.approved(id, flag);

        pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), Sort.by(Sort.Direction.DESC, "createdAt"));

        Page<CommentProduct> comments = commentService.findAll(pageable);
        modelMap.put("comments", comments);
        modelMap.addAttribute("pageNumber", pageable.getPageNumber());
        modelMap.addAttribute("totalPage", comments.getTotalPages()-1);

        return "panelAdmin/dashboard/commentList";
    }

    @GetMapping("/updateSubCategory/{id}")
    public String updateSubCategory(@PathVariable Long id, ModelMap modelMap) {
        SubCategory subCategory = subCategoryService.findById(id).orElseThrow(() -> new RuntimeException("error"));
        modelMap.put("subCategory", subCategory);
        modelMap.addAttribute("categories", categoryService.findAll());

        return "panelAdmin/dashboard/addOrUpdateSubCategory";
    }

    @GetMapping("/addSubCategory")
    public String addSubCategory(ModelMap modelMap) {
        // Shares the update template; a blank SubCategory and all categories fill the form.
        modelMap.put("subCategory", new SubCategory());
        modelMap.addAttribute("categories", categoryService.findAll());
        return "panelAdmin/dashboard/addOrUpdateSubCategory";
    }

    @PostMapping("/add-subCategory")
    public String saveSubCategory(@ModelAttribute SubCategory subCategory, ModelMap modelMap) {
        SubCategory newSubCategory;
        // An id of 0 marks a new sub-category. Any other id loads the stored one and overwrites
        // its fields, and throws a RuntimeException when no such row exists.
        if (subCategory.getId() != 0L) {
            newSubCategory = subCategoryService.findById(subCategory.getId()).orElseThrow(() -> new RuntimeException("error"));
        } else
            newSubCategory = new SubCategory();

        newSubCategory.setTitle(subCategory.getTitle());
        newSubCategory.setMetaTitleTag(subCategory.getMetaTitleTag());
        newSubCategory.setDescription(subCategory.getDescription());
        newSubCategory.setShortDescription(subCategory.getShortDescription());
        newSubCategory.setTitleTag(subCategory.getTitleTag());
        // The form binds only the category's id. The full Category is loaded so the saved
        // sub-category points to a stored row, and a missing id throws.
        newSubCategory.setCategory(categoryService.findById(subCategory.getCategory().getId()).orElseThrow(() -> new RuntimeException("Error")));

        subCategoryService.save(newSubCategory);

        // After saving, the list is rendered directly from a fresh findAll rather than by
        // redirect, so the new or edited entry appears in it.
        List<SubCategory> subCategories = subCategoryService.findAll();
        modelMap.put("subCategories", subCategories);
        return "panelAdmin/dashboard/subCategoryList";
    }

    /**
     * Reached by GET and returns 200 with an empty body after deleting. An unknown id throws a
     * RuntimeException before anything is deleted.
     */
    @GetMapping("/deleteSubCategory/{id}")
    public ResponseEntity<?> deleteSubCategory(@PathVariable Long id) {
        SubCategory subCategory = subCategoryService.findById(id).orElseThrow(() -> new RuntimeException("Error"));
        subCategoryService.delete(subCategory);
        return ResponseEntity.ok().build();
    }

    @GetMapping("/categoryList")
    public String categoryList(ModelMap modelMap) {
        List<Category> categories = categoryService.findAll();
        modelMap.put("categories", categories);
        return "panelAdmin/dashboard/categoryList";
    }

    @GetMapping("/updateCategory/{id}")
    public String updateCategory(@PathVariable Long id, ModelMap modelMap) {
        Category category = categoryService.findById(id).orElseThrow(() -> new RuntimeException("Error"));
        modelMap.put("category", category);
        modelMap.put("categories", categoryService.findAll());
        return "panelAdmin/dashboard/addOrUpdateCategory";
    }

    @GetMapping("/addCategory")
    public String addCategory(ModelMap modelMap) {
        modelMap.put("category", new Category());
        modelMap.put("categories", categoryService.findAll());
        return "panelAdmin/dashboard/addOrUpdateCategory";
    }

    @PostMapping("/saveCategory")
    public String saveCategory(@ModelAttribute CategorySaveRequest category, ModelMap modelMap) {
        // Starts from a new Category and swaps in the stored one when the submitted id is not 0,
        // so name and title are written onto whichever object is saved.
        Category saveCategory = new Category();
        if (category.getId() != 0L)
            saveCategory = categoryService.findById(category.getId()).orElseThrow(() -> new RuntimeException("Error"));

        saveCategory.setName(category.getName());
        saveCategory.setTitle(category.getTitle());
        // A parentId of 0 leaves the parent as it was: unset on a new category, and the previous
        // parent on an existing one. Any other id must exist, or a RuntimeException is thrown.
        if (category.getParentId() != 0L)
            saveCategory.setParent(categoryService.findById(category.getParentId()).orElseThrow(() -> new RuntimeException("Error")));

        categoryService.save(saveCategory);

        List<Category> categories = categoryService.findAll();
        modelMap.put("categories", categories);

        return "panelAdmin/dashboard/categoryList";
    }

    /**
     * Copies id, both descriptions, title, keywords, titleTag and url from the entity into the DTO
     * that the blog form binds to.
     */
    private WeblogResponse convertToBlogResponse(Weblog weblog) {
        return WeblogResponse.builder()
                .id(weblog.getId())
                .shortDescription(weblog.getShortDescription())
                .longDescription(weblog.getLongDescription())
                .title(weblog.getTitle())
                .keywords(weblog.getKeywords())
                .titleTag(weblog.getTitleTag())
                .url(weblog.getUrl())
                .build();
    }

    /**
     * Spring supplies the five services through this sole constructor, and they are stored in
     * final fields that are never reassigned.
     */
    public panelAdminController(final ProductService productService, final CategoryService categoryService, final WeblogService weblogService, final SubCategoryService subCategoryService, final CommentService commentService) {
        this.productService = productService;
        this.categoryService = categoryService;
        this.weblogService = weblogService;
        this.subCategoryService = subCategoryService;
        this.commentService = commentService;
    }
}
