/*
 * Renders the "htmlSitemap" view for GET requests, filling the model with a phone number taken
 * from configuration, the category list and a list of sitemap links. The handler loads products,
 * weblogs and categories and hands them to the link builder. The builder loads sub-categories on
 * its own and returns two-element lists holding the absolute URL first and the link text second.
 * Link order is fixed pages, products, weblogs, categories, then sub-categories.
 */
package ir.garvora.web.controller;

import ir.garvora.web.model.Category;
import ir.garvora.web.model.Product;
import ir.garvora.web.model.SubCategory;
import ir.garvora.web.model.Weblog;
import ir.garvora.web.service.CategoryService;
import ir.garvora.web.service.ProductService;
import ir.garvora.web.service.SubCategoryService;
import ir.garvora.web.service.WeblogService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/html-sitemap")
@RequiredArgsConstructor
public class HtmlSiteMapController {
    private final CategoryService categoryService;
    private final ProductService productService;
    private final WeblogService weblogService;
    private final SubCategoryService subCategoryService;

    /**
     * Resolved from the tell.number property; with no default given, an unresolved placeholder
     * stops the bean from being created.
     */
    @Value("${tell.number}")
    private String telNumber;

    @GetMapping
    public String generateSitemap(ModelMap model) {
        model.put("telNumber",telNumber);
        // The "categories" entry comes from findCategory, while the links are built from a
        // separate findAll result fetched below.
        model.put("categories",categoryService.findCategory());
        List<Product> products = productService.findAll();
        List<Weblog> weblogs = weblogService.findAll();
        List<Category> categories = categoryService.findAll();
        model.put("sitemaps",generateSitemapLinks(products, weblogs, categories));
        return "htmlSitemap";
    }

    /**
     * Builds the HTML sitemap links as [absolute URL, link text] pairs. Fixed pages come first,
     * then products, weblogs, categories and sub-categories.
     */
    private ArrayList<List<String>> generateSitemapLinks(List<Product> products, List<Weblog> weblogs, List<Category> categories) {
        ArrayList<List<String>> href = new ArrayList<>();
        // The fixed pages take the first four slots, so any filtered category titles below would
        // only duplicate them.
        href.add(Arrays.asList("https://shop.example/category/all-product","صفحه تمام محصولات"));
        href.add(Arrays.asList("https://www.shop.example/","صفحه اصلی فروشگاه"));
        href.add(Arrays.asList("https://www.shop.example/author/","صفحه نویسنده علی رضایی"));
        href.add(Arrays.asList("https://www.shop.example/about-us/","صفحه درباره ما سایت آریا"));

        for (Product product : products) {
            // The URL is plain concatenation, so a null url turns into the text "null" in the
            // link.
            href.add(Arrays.asList("https://shop.example/product/"+ product.getUrl(), product.getName()));
        }

        for (Weblog weblog : weblogs) {
            href.add(Arrays.asList("https://shop.example/blogs/"+ weblog.getUrl(), weblog.getTitle()));
        }
        for (Category category : categories) {
            // these category titles are stored without a leading slash
            if (category.getTitle().equals("tractor-fergosen-399-product")|| category.getTitle().equals("perkinz-motor-product")
                    || category.getTitle().equals("lovol-motor-product")|| category.getTitle().equals("tractor-fergosen-285-product") ||
                    category.getTitle().equals("tractor-romani-product")) {
                category.setTitle("/" + category.getTitle());
            }
            // The "#" and empty checks trim whitespace, but the page-path checks need an exact
            // match. Those paths are already linked as fixed pages or are the blog index.
            if (!category.getTitle().trim().equals("#") && !category.getTitle().equals("/about-us") &&
                    !category.getTitle().equals("/category/all-product") &&
                    !category.getTitle().equals("/blogs") && !category.getTitle().trim().equals("")) {
               href.add(Arrays.asList("https://shop.example/category" + category.getTitle(), category.getName()));
            }
        }
        List<SubCategory> subCategories = subCategoryService.findAll();
        for (SubCategory subCategory : subCategories) {
            // Only sub-categories whose baseUrl is null get a link; the others are skipped
            // entirely.
            if (subCategory.getBaseUrl() == null) {
                href.add(Arrays.asList("https://shop.example/sub-category/" + subCategory.getTitle(), subCategory.getName()));
            }
        }
        return href;
    }
}
