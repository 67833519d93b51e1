/*
 * Serves the storefront's public pages: the home page, category and sub-category product listings,
 * the blog list, single product pages and three static pages. Each handler loads data through the
 * injected services and puts it into the ModelMap under fixed keys such as products, weblogs,
 * telNumber and categories. It then returns a view name for the template engine to render. Listing
 * handlers rebuild the incoming Pageable so results are ordered by createdAt. Most handlers also
 * record a breadcrumb path through RoadMap using the request. A missing category, sub-category or
 * product raises a RuntimeException instead of rendering an empty page.
 */
package ir.garvora.web.controller;

import ir.garvora.web.dto.response.BlogsResponse;
import ir.garvora.web.model.Category;
import ir.garvora.web.model.Product;
import ir.garvora.web.model.SubCategory;
import ir.garvora.web.model.Weblog;
import ir.garvora.web.service.CategoryService;
import ir.garvora.web.service.CommentService;
import ir.garvora.web.service.ProductService;
import ir.garvora.web.service.SubCategoryService;
import ir.garvora.web.service.WeblogService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequiredArgsConstructor
public class IndexController {

    /**
     * Fixed category ids used by the home page; if either row is absent, index throws instead of
     * rendering.
     */
    public static final Long CATEGORY_ID = 1L;
    public static final Long SECOND_CATEGORY_ID = 2L;
    private final CategoryService categoryService;
    private final ProductService productService;
    private final WeblogService weblogService;
    private final SubCategoryService subCategoryService;
    private final CommentService commentService;
    /**
     * Resolved from the tell.number property and put into the model by every handler that renders
     * a page.
     */
    @Value("${tell.number}")
    private String telNumber;


    /**
     * Maps the root path. Both category lookups run before anything is added to the model, so a
     * missing category aborts the whole request.
     */
    @GetMapping
    public String index(ModelMap model, HttpServletRequest request) {
        Category findCategory =
                categoryService.findById(CATEGORY_ID).orElseThrow(() -> new RuntimeException("error category"));
        Category findSecondCategory =
                categoryService.findById(SECOND_CATEGORY_ID).orElseThrow(() -> new RuntimeException("error category"));
        // The same service call supplies two separate product lists, one per category, under the
        // keys products and productsIndex.
        List<Product> products = productService.findByCategory6(findCategory);
        List<Product> productsIndex = productService.findByCategory6(findSecondCategory);


        model.put("products", products);
        model.put("productsIndex", productsIndex);
        model.put("telNumber", telNumber);
        model.put("weblogs", weblogService.findRandom());
        model.put("categories", categoryService.findCategory());
        RoadMap.setRoadMap("/", "خانه", request);




        return "index";
    }


    @GetMapping(value = "/category/{categoryName}")
    public String findWithCategory(@RequestParam(value = "name", required = false) String name, @PathVariable String categoryName, ModelMap model, Pageable pageable, HttpServletRequest request) {

        // Any sort sent by the client is discarded. Only the page number and size are kept, and
        // results come newest first.
        pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), Sort.by(Sort.Direction.DESC, "createdAt"));

        model.put("categoryName", categoryName);
        model.put("categories", categoryService.findCategory());

        // The reserved name all-product lists every product, optionally filtered by the name query
        // parameter. It returns before the title lookup, so no category with that title is needed,
        // and it also skips the breadcrumb call below.
        if (categoryName.equals("all-product")) {
            return products(model, pageable, name);
        }

        Category category =
                categoryService.findByTitle(categoryName).orElseThrow(() -> new RuntimeException("error"));
        Page<Product> products = productService.findAllByCategory(category, pageable);
        model.put("products", products.getContent());
        model.put("pageNumber", pageable.getPageNumber());
        // Stores the zero-based index of the last page rather than the page count. For example, 3
        // pages gives 2, and an empty result gives -1.
        model.put("totalPage", products.getTotalPages() - 1);
        model.put("telNumber", telNumber);
        model.put("weblogs", weblogService.findRandom());

        RoadMap.setRoadMap("/category/" + categoryName, categoryName, request);

        model.put("categoryName", categoryName);

        return "search-product";
    }


    @GetMapping(value = "/blogs")
    public String weblogPage(ModelMap model, Pageable pageable, HttpServletRequest request) {
        model.put("telNumber", telNumber);

        // Unlike the product listings, the client's sort is kept and createdAt descending is
        // appended as a tie-breaker. For example, ?sort=title orders by title, then newest first.
        pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(),
                pageable.getSort().and(Sort.by(Sort.Direction.DESC, "createdAt")));
        Page<Weblog> allBy = weblogService.findAllBy(pageable);
        Page<BlogsResponse> blogsResponses = convertWeblogToBlogResponse(allBy);

        model.put("blogs", blogsResponses);
        // Here totalPage is the page count itself, not the last index as in the product listings.
        model.put("totalPage", blogsResponses.getTotalPages());
        model.put("pageNumber", pageable.getPageNumber());
        RoadMap.setRoadMap("/blogs", "وبلاگ", request);
        model.put("categories", categoryService.findCategory());

        return "blogs";
    }


    /**
     * Legacy URLs are matched by exact string equality before any database lookup, so a redirect
     * costs no query. Anything unmatched is treated as a current slug.
     */
    @GetMapping(value = "/product/{url}")
    public String productPage(@PathVariable String url, ModelMap modelMap, HttpServletRequest request) {
        // old title-based product URLs redirect to their current slugs
        if (url.equals("قیفی کلاج تراکتور رومانی - بهبود عملکرد جلوگیری از لغزش")) {
            return "redirect:/product/ghify_kelaj_tractor_romanu_buy";
        } else if (url.equals("پوسته سگدست تراکتور فرگوسن ۲۸۵ شرکتی: مقاومت و کارآیی در کشاورزی")) {
            return "redirect:/product/skill_sagdast_tractor_fetgosen_285_shop";
        } else if (url.equals("اویل پمپ شفت کلفت تراکتور رومانی: عملکرد بی‌نظیر در کشاورزی و ساخت")) {
            return "redirect:/product/oil_pomp_shoft_tractor_romani_buy";
        } else if (url.equals("بوش و پیستون و رینگ موتور تراکتور رومانی ATS طلایی: کیفیت و عملکرد بی‌نظیر")) {
            return "redirect:/product/bosh_piston_ring_tractor_ats_gold_buy";
        } else if (url.equals("دسته لیور رومانی - کیفیت و دوام در آرایش مزرعه")) {
            return "redirect:/product/daste_liver_romani_buy";
        } else if (url.equals("کیت هیدرولیک تراکتور رومانی بدون شلنگ و شیر - بهینه‌سازی عملکرد سیستم هیدرولیک")) {
            return "redirect:/product/kit_hidrolic_tractor_romani_with_out_shelang_buy";
        } else if (url.equals("پیم سه تکه جک کمپرس تراکتور رومانی - بهینه‌سازی عملکرد کمپرسور")) {
            return "redirect:/product/pim_3_tike_tractor_romani_buy";
        } else if (url.equals("دیود دینام سیم دار تراکتور فرگوسن - بهینه‌سازی برق‌رسانی و عملکرد")) {
            return "redirect:/product/diod_dinam_sim_dar_tractor_fergosen";
        } else if (url.equals("ذغال دینام تراکتور فرگوسن 285 مگا ترک - بهبود کارکرد و پایداری")) {
            return "redirect:/product/zoghal_denam_tractor_fergosen_285_buy";
        }else if (url.equals("راهنما قدیم تراکتور فرگوسن 285 و سویچ تراکتور | تعمیر و نگهداری موتور قدیمی")){
            return "redirect:/product/rahnama_old_trctor_285_switch_buy";
        }
        // A second spelling of the previous title maps to the same slug.
        if (url.equals("راهنما قدیم تراکتور فرگوسن 285 و سوییچ تراکتور | تعمیر و نگهداری موتور قدیمی")) {
            return "redirect:/product/rahnama_old_trctor_285_switch_buy";
        }


        // An unknown slug raises a RuntimeException with the message product.not.found, so nothing
        // after this line runs.
        Product product = productService.findByUrl(url).orElseThrow(() -> new RuntimeException("product.not.found"));
        List<Product> products = productService.findByCategory3(product.getCategory());

        // Trims each related product's short description to at most 150 characters for display.
        // Math.min keeps shorter text intact, so 90 characters stay 90 while 400 become 150. The
        // product objects returned by the service are modified in place.
        products.forEach(p -> p.setShortDescription(p.getShortDescription().substring(0, Math.min(p.getShortDescription().length(), 150))));
        modelMap.put("products", products);
        modelMap.put("comments", commentService.findByProduct(product));
        modelMap.put("product", product);
        modelMap.put("telNumber", telNumber);
        modelMap.put("weblogs", weblogService.findRandom());
        // The breadcrumb pairs the slug path with the product's display name rather than the raw
        // URL segment.
        RoadMap.setRoadMap("/product/" + url, product.getName(), request);
        modelMap.put("categories", categoryService.findCategory());
        return "product";
    }


    /**
     * The static pages need only the phone number and the category menu, so they take no request
     * and set no breadcrumb.
     */
    @GetMapping(value = "/author")
    public String authorPage(ModelMap model) {
        model.put("telNumber", telNumber);
        model.put("categories", categoryService.findCategory());
        return "author";
    }

    @GetMapping(value = "/about-us")
    public String aboutUsPage(ModelMap modelMap) {
        modelMap.put("telNumber", telNumber);
        modelMap.put("categories", categoryService.findCategory());
        return "about-us";
    }

    @GetMapping(value = "/contact-us")
    public String contactUs(ModelMap modelMap) {
        modelMap.put("telNumber", telNumber);
        modelMap.put("categories", categoryService.findCategory());
        return "contact-us";
    }


    /**
     * Works like findWithCategory, with the same forced newest-first sort and last-page index. It
     * resolves a SubCategory by title instead and also exposes that object to the view under
     * category.
     */
    @GetMapping(value = "/sub-category/{categoryName}")
    public String subCategoryPage(@PathVariable String categoryName, ModelMap model, Pageable pageable, HttpServletRequest request) {

        pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), Sort.by(Sort.Direction.DESC, "createdAt"));

        model.put("categoryName", categoryName);

        // A title with no matching sub-category raises a RuntimeException before any products are
        // queried.
        SubCategory category =
                subCategoryService.findByTitle(categoryName).orElseThrow(() -> new RuntimeException("error"));
        Page<Product> products = productService.findAllBySubCategory(category, pageable);
        model.put("products", products.getContent());
        model.put("pageNumber", pageable.getPageNumber());
        model.put("totalPage", products.getTotalPages() - 1);
        model.put("telNumber", telNumber);
        model.put("weblogs", weblogService.findRandom());
        model.put("category", category);

        RoadMap.setRoadMap("/sub-category/" + categoryName, categoryName, request);

        model.put("categoryName", categoryName);
        model.put("categories", categoryService.findCategory());

        return "sub-category";
    }


    /**
     * Used by the all-product branch. The caller has already fixed the sort and put categoryName
     * and categories into the model, so only the listing data is added here.
     */
    private String products(ModelMap model, Pageable pageable, String name) {
        Page<Product> products = productService.findAll(name, pageable);
        model.put("products", products.getContent());
        model.put("pageNumber", pageable.getPageNumber());
        model.put("totalPage", products.getTotalPages() - 1);
        model.put("telNumber", telNumber);
        model.put("weblogs", weblogService.findRandom());
        return "search-product";
    }

    /**
     * Page.map converts each Weblog to a BlogsResponse while keeping the page metadata, so the
     * total page count and page number survive the conversion. The creation date is formatted
     * through weblogService.convertDate rather than passed raw.
     */
    private Page<BlogsResponse> convertWeblogToBlogResponse(Page<Weblog> allBy) {
        return allBy.map(res -> BlogsResponse.builder().id(res.getId()).title(res.getTitle())
                .shortDescription(res.getShortDescription()).longDescription(res.getLongDescription())
                .keywords(res.getKeywords()).date(weblogService.convertDate(res.getCreatedAt()))
                .url(res.getUrl()).build());
    }

}
