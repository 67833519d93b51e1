/*
 * Serves the /blogs endpoints: admin saving, deleting and toggling of weblog posts, the image
 * bytes of a post, and the page for a single post found by its url slug. The save path builds a
 * new Weblog when the request has no id; otherwise it loads the stored post and changes it through
 * updateBlog. The post page puts categories, random posts and products from one fixed category
 * into the model. It then converts the Weblog to a BlogsResponse with a formatted date and records
 * the visit in the session breadcrumb through RoadMap.
 */
package ir.garvora.web.controller;

import ir.garvora.web.dto.request.WeblogRequest;
import ir.garvora.web.dto.response.BlogsResponse;
import ir.garvora.web.model.Product;
import ir.garvora.web.model.Weblog;
import ir.garvora.web.service.CategoryService;
import ir.garvora.web.service.ProductService;
import ir.garvora.web.service.WeblogService;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequiredArgsConstructor
@RequestMapping("/blogs")
public class WeblogController {


    private final WeblogService weblogService;
    private final ProductService productService;
    private final CategoryService categoryService;

    /**
     * Read from tell.number and put into both the admin list model and the post page model.
     */
    @Value("${tell.number}")
    private String telNumber;

    /**
     * Creates or updates a post depending on whether the form carries an id. It then renders the
     * admin list directly, rather than redirecting, with the first 20 posts, newest createdAt
     * first.
     */
    @PostMapping
    public String save(WeblogRequest weblogRequest, ModelMap modelMap) throws IOException {
        if (weblogRequest.getId() == null) {
            weblogService.save(convertWeblogRequest(weblogRequest));
        } else {
            Weblog weblog = weblogService.findById(weblogRequest.getId()).orElseThrow(() -> new RuntimeException("error"));
            weblogService.save(updateBlog(weblog, weblogRequest));
        }
        modelMap.addAttribute("telNumber", telNumber);
        Page<Weblog> all = weblogService.findAll(PageRequest.of(0, 20, Sort.by(Sort.Direction.DESC, "createdAt")));
        modelMap.addAttribute("blogs", all);
        return "panelAdmin/dashboard/blogList";
    }

    /**
     * Renders the post page for a url segment. Six exact strings are caught first and redirected,
     * so they never reach findByUrl; every other value is looked up as a stored url.
     */
    @GetMapping("/{url}")
    public String blogPage(@PathVariable String url, ModelMap modelMap, HttpServletRequest request) {
        // Title-based addresses redirect to their fixed slug pages
        if(url.equals("\u0633\u0631\u0648\u06cc\u0633 \u062f\u0648\u0631\u0647\u200c\u0627\u06cc \u062a\u0631\u0627\u06a9\u062a\u0648\u0631: \u0627\u0647\u0645\u06cc\u062a \u0648 \u0646\u06a9\u0627\u062a \u06a9\u0644\u06cc\u062f\u06cc")){
            return "redirect:/blogs/tractor_service_blog_per_month";
        }
        if(url.equals("\u0645\u06cc\u0632\u0627\u0646 \u0642\u062f\u0631\u062a \u062a\u0631\u0627\u06a9\u062a\u0648\u0631\u0647\u0627\u06cc \u0631\u0648\u0645\u0627\u0646\u06cc: \u062a\u0648\u0627\u0646\u0627\u06cc\u06cc \u06a9\u0634\u0627\u0648\u0631\u0632\u06cc \u0648 \u0628\u0627\u063a\u0628\u0627\u0646\u06cc \u0628\u0647\u0628\u0648\u062f \u06cc\u0627\u0628\u062f")){
            return "redirect:/blogs/tractor_power_romani_blog";
        }
        if(url.equals("\u0622\u0634\u0646\u0627\u06cc\u06cc \u0628\u0627 \u0633\u06cc\u0633\u062a\u0645 \u062e\u0646\u06a9 \u06a9\u0646\u0646\u062f\u0647 \u062a\u0631\u0627\u06a9\u062a\u0648\u0631 \u0631\u0648\u0645\u0627\u0646\u06cc: \u0639\u0645\u0644\u06a9\u0631\u062f \u0648 \u0627\u0647\u0645\u06cc\u062a")){
            return "redirect:/blogs/introduce_system_air_conditional_tractor_romani";
        }
        if(url.equals("\u062a\u0627\u0631\u06cc\u062e\u0686\u0647 \u062a\u0631\u0627\u06a9\u062a\u0648\u0631 \u0641\u0631\u06af\u0648\u0633\u0646: \u0627\u0632 \u0646\u062e\u0633\u062a\u06cc\u0646 \u0645\u062f\u0644\u200c\u0647\u0627 \u062a\u0627 \u0646\u0642\u0644 \u0648 \u0627\u0646\u062a\u0642\u0627\u0644 \u06a9\u0634\u0627\u0648\u0631\u0632\u06cc \u0645\u062f\u0631\u0646")){
            return "redirect:/blogs/historical_tractor_fergosen_blog";
        }
        if(url.equals("\u062a\u0627\u0631\u06cc\u062e\u0686\u0647 \u062a\u0648\u0644\u06cc\u062f \u062a\u0631\u0627\u06a9\u062a\u0648\u0631 \u062f\u0631 \u0631\u0648\u0645\u0627\u0646\u06cc: \u0627\u0632 \u0627\u0648\u0644\u06cc\u0646 \u0645\u062f\u0644\u200c\u0647\u0627 \u062a\u0627 \u0635\u0646\u0639\u062a \u0645\u062f\u0631\u0646")){
            return "redirect:/blogs/historycal_creation_tractor_romani";
        }

        if(url.equals("\u062a\u0641\u0627\u0648\u062a \u062a\u0631\u0627\u06a9\u062a\u0648\u0631 \u0641\u0631\u06af\u0648\u0633\u0646 4 \u0633\u06cc\u0644\u0646\u062f\u0631 \u0648 6 \u0633\u06cc\u0644\u0646\u062f\u0631: \u06a9\u062f\u0627\u0645 \u06cc\u06a9 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0628\u0647\u062a\u0631 \u0627\u0633\u062a\u061f")){
            return "redirect:/blogs/difrent_between_tractor_fergosen_4_6";
        }
        modelMap.put("categories", categoryService.findCategory());
        modelMap.put("telNumber", telNumber);
        // The post is fetched by url and converted before RoadMap is called, because the
        // breadcrumb label comes from this post's title.
        Weblog weblog = weblogService.findByUrl(url);
        modelMap.addAttribute("blog", convertWeblogToResponse(weblog));
        modelMap.put("weblogs", weblogService.findRandom());
        // Products come from the fixed category IndexController.CATEGORY_ID through
        // findByCategory3. That category must exist, and the list must hold at least one product,
        // because its first element is also exposed as product.
        List<Product> products = productService.findByCategory3(categoryService.findById(IndexController.CATEGORY_ID).orElseThrow(() -> new RuntimeException("error")));
        modelMap.put("products", products);
        modelMap.put("product", products.get(0));
        // The breadcrumb key includes the /blogs/ prefix, so revisiting the same post adds no
        // duplicate entry.
        RoadMap.setRoadMap("/blogs/" + url, weblog.getTitle(),request);
        return "blogPage";
    }

    /**
     * Sends the stored bytes with a JPEG content type regardless of the uploaded format.
     */
    @GetMapping("/image/{id}")
    public ResponseEntity<byte[]> getImage(@PathVariable Long id) {
        Weblog weblog = weblogService.findById(id).orElseThrow(() -> new RuntimeException("error"));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.IMAGE_JPEG);
        return new ResponseEntity<byte[]>(weblog.getImage(), headers, HttpStatus.OK);
    }

    /**
     * Deletes by id and answers with an empty 200; an unknown id throws a RuntimeException
     * instead.
     */
    @GetMapping("/delete/{id}")
    public ResponseEntity<?> deleteBlog(@PathVariable Long id) {
        Weblog weblog = weblogService.findById(id).orElseThrow(() -> new RuntimeException("error"));
        weblogService.delete(weblog);
        return ResponseEntity.ok().build();
    }

    /**
     * Toggles activation the same way as products: true becomes false, and false or null become
     * true.
     */
    @GetMapping("/active/{id}")
    public ResponseEntity<?> activeBlog(@PathVariable Long id) {
        Weblog weblog = weblogService.findById(id).orElseThrow(() -> new RuntimeException("error"));
        weblog.setActivate(!(weblog.getActivate() != null && weblog.getActivate()));
        weblogService.save(weblog);
        return ResponseEntity.ok().build();

    }


    /**
     * Builds a new post for the create path. The request must include an image, since getBytes is
     * called on it without a null check.
     */
    private Weblog convertWeblogRequest(WeblogRequest weblogRequest) throws IOException {
        return Weblog.builder()
                .title(weblogRequest.getTitle())
                .longDescription(weblogRequest.getLongDescription())
                .shortDescription(weblogRequest.getShortDescription())
                .image(weblogRequest.getImage().getBytes())
                .keywords(weblogRequest.getKeywords())
                .titleTag(weblogRequest.getTitleTag())
                .url(weblogRequest.getUrl())
                .build();
    }

    /**
     * Changes the loaded post in place. The image is replaced only by a non-empty upload, so
     * submitting the edit form without a file keeps the old picture. Every text field, including
     * the url slug, is overwritten with whatever the request holds.
     */
    private Weblog updateBlog(Weblog weblog, WeblogRequest weblogRequest) throws IOException {
        if (weblogRequest.getImage() != null && weblogRequest.getImage().getBytes().length != 0) {
            weblog.setImage(weblogRequest.getImage().getBytes());
        }
        weblog.setLongDescription(weblogRequest.getLongDescription());
        weblog.setShortDescription(weblogRequest.getShortDescription());
        weblog.setTitle(weblogRequest.getTitle());
        weblog.setKeywords(weblogRequest.getKeywords());
        weblog.setUrl(weblogRequest.getUrl());
        weblog.setTitleTag(weblogRequest.getTitleTag());
        return weblog;
    }

    /**
     * Copies the display fields and formats createdAt through weblogService.convertDate. The image
     * bytes are left out; getImage serves them under /blogs/image/{id}.
     */
    private BlogsResponse convertWeblogToResponse(Weblog weblog) {
        return BlogsResponse.builder()
                .shortDescription(weblog.getShortDescription())
                .longDescription(weblog.getLongDescription())
                .title(weblog.getTitle())
                .id(weblog.getId())
                .date(weblogService.convertDate(weblog.getCreatedAt()))
                .keywords(weblog.getKeywords())
                .titleTag(weblog.getTitleTag())
                .url(weblog.getUrl())
                .build();
    }


}
