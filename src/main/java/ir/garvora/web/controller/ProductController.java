/*
 * Serves the /products endpoints: admin forms that create, edit, delete and toggle products, plus
 * JSON lookups by category title or by title text, and the raw image bytes of a product. Form data
 * arrives as a ProductRequest. One of two convertProductRequest overloads turns it into a Product:
 * a freshly built entity when no id is given, or the stored entity changed in place otherwise.
 * convertToProductRequest goes the other way to prefill the edit form. The list lookups go through
 * convertToProductResponse, which copies a few fields and stamps each item with the configured
 * telephone number. All persistence is done by ProductService, CategoryService and
 * SubCategoryService, which are injected through the generated constructor.
 */
package ir.garvora.web.controller;

import ir.garvora.web.dto.request.ProductRequest;
import ir.garvora.web.dto.response.ProductByCategoryResponse;
import ir.garvora.web.model.Category;
import ir.garvora.web.model.Product;
import ir.garvora.web.service.CategoryService;
import ir.garvora.web.service.ProductService;
import ir.garvora.web.service.SubCategoryService;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequiredArgsConstructor
@RequestMapping("/products")
public class ProductController {

    private final ProductService productService;
    private final CategoryService categoryService;
    private final SubCategoryService subCategoryService;

    /**
     * Filled from the tell.number property; it is put into the admin models and copied onto every
     * ProductByCategoryResponse built in convertToProductResponse.
     */
    @Value("${tell.number}")
    private String telNumber;

    /**
     * Handles the add/edit form: a null id means create; otherwise the stored product is loaded
     * and overwritten. An unknown id fails with a RuntimeException before anything is saved. Only
     * users holding the ADMIN authority reach it.
     */
    @PostMapping
    @PreAuthorize("hasAnyAuthority('ADMIN')")
    public String saveProduct(@ModelAttribute ProductRequest productRequest, ModelMap modelMap) throws IOException {
        if (productRequest.getId() == null) {
            productService.save(convertProductRequest(productRequest));
        } else {
            Product product = productService.findById(productRequest.getId()).orElseThrow(() -> new RuntimeException("erro"));
            productService.save(convertProductRequest(productRequest, product));
        }
        // Loads the first page of 20 products, newest createdAt first.
        Page<Product> all = productService.findAll(PageRequest.of(0, 20, Sort.by(Sort.Direction.DESC, "createdAt")));
        modelMap.addAttribute("products", all);
        modelMap.addAttribute("telNumber", telNumber);
        modelMap.addAttribute("pageNumber", 0);
        // Zero-based index of the last page: 45 products make 3 pages, so totalPage is 2.
        modelMap.addAttribute("totalPage", all.getTotalPages()-1);
        // Returns a redirect instead of a view name, so the client issues a new GET to
        // /admin/products.
        return "redirect:/admin/products";
    }


    /**
     * Prefills the shared add-or-update view: the product is converted back to a ProductRequest,
     * and every category and subcategory is supplied to the form.
     */
    @GetMapping("/update/{id}")
    @PreAuthorize("hasAnyAuthority('ADMIN')")
    public String updateProduct(@PathVariable Long id, ModelMap modelMap) {
        modelMap.addAttribute("telNumber", telNumber);
        Product product = productService.findById(id).orElseThrow(() -> new RuntimeException("error"));
        modelMap.put("product", convertToProductRequest(product));
        modelMap.addAttribute("categories",categoryService.findAll());
        modelMap.addAttribute("subCategories",subCategoryService.findAll());
        return "panelAdmin/dashboard/addOrUodateProduct";
    }

    /**
     * Deletes by id, failing with a RuntimeException when the id is unknown, then renders
     * panelAdmin/productList with the first 20 products, newest first.
     */
    @GetMapping("/delete/{id}")
    public String deleteProduct(@PathVariable Long id, ModelMap modelMap) {
        Product product = productService.findById(id).orElseThrow(() -> new RuntimeException("error"));
        productService.delete(product);

        Page<Product> all = productService.findAll(PageRequest.of(0, 20, Sort.by(Sort.Direction.DESC, "createdAt")));
        modelMap.addAttribute("products", all);
        modelMap.addAttribute("telNumber", telNumber);
        return "panelAdmin/productList";
    }

    /**
     * Flips the activation flag and saves: true becomes false, while false or null become true,
     * and the reply is an empty 200.
     */
    @GetMapping("/active/{id}")
    @PreAuthorize("hasAnyAuthority('ADMIN')")
    public ResponseEntity<?> activeProduct(@PathVariable Long id){
        Product product = productService.findById(id).orElseThrow(() -> new RuntimeException("error"));
        product.setActivate(!(product.getActivate() != null && product.getActivate()));
        productService.save(product);
        return ResponseEntity.ok().build();
    }


    /**
     * Resolves the category by its title, not its id; an unknown title throws a RuntimeException.
     * The matching products come from findByCategory6 and are reduced to ProductByCategoryResponse
     * items.
     */
    @GetMapping("/{category}")
    public ResponseEntity<List<ProductByCategoryResponse>> getProductByCategory(@PathVariable String category) {
        Category findCategory = categoryService.findByTitle(category).orElseThrow(() -> new RuntimeException("error category"));
        List<Product> products = productService.findByCategory6(findCategory);
        return ResponseEntity.ok(convertToProductResponse(products));
    }


    /**
     * Returns the stored bytes labelled as JPEG whatever format was uploaded, since
     * convertProductRequest keeps the raw upload bytes without checking their type.
     */
    @GetMapping("/image/{id}")
    public ResponseEntity<byte[]> getImage(@PathVariable Long id) {
        Product product = productService.findById(id).orElseThrow(() -> new RuntimeException("error"));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.IMAGE_JPEG);
        return new ResponseEntity<byte[]>(product.getImage(), headers, HttpStatus.OK);
    }

    /**
     * Passes the path segment to findByTitleTop5 and returns the same reduced response shape as
     * the category lookup.
     */
    @GetMapping("/searchProduct/{title}")
    public ResponseEntity<List<ProductByCategoryResponse>> searchProduct(@PathVariable String title) {
        List<Product> products = productService.findByTitleTop5(title);
        return ResponseEntity.ok(convertToProductResponse(products));
    }

    /**
     * Builds a new entity for the create path. The request must carry an image file, because
     * getBytes is called on it directly, and a categoryId that exists. The subcategory is optional
     * and stays null when no id is sent, but a sent id that is not found throws.
     */
    private Product convertProductRequest(ProductRequest productRequest) throws IOException {
        return Product.builder()
                .price(productRequest.getPrice())
                .url(productRequest.getUrl())
                .shortDescription(productRequest.getShortDescription())
                .longDescription(productRequest.getLongDescription())
                .image(productRequest.getImage().getBytes())
                .name(productRequest.getName())
                .category(categoryService.findById(productRequest.getCategoryId()).orElseThrow(() -> new RuntimeException("error")))
                .keywords(productRequest.getKeywords())
                .titleTag(productRequest.getTitleTag())
                .subCategory(productRequest.getSubCategoryId() != null ? subCategoryService.findById(productRequest.getSubCategoryId()).orElseThrow(() -> new RuntimeException("error")):null)
                .build();
    }

    /**
     * Copies only id, price, name, short description and url, plus the shared telNumber, so the
     * image and long description are not part of these list responses; an empty product list
     * yields an empty JSON array.
     */
    private List<ProductByCategoryResponse> convertToProductResponse(List<Product> products) {
        return products.stream().map(res ->
                        ProductByCategoryResponse.builder()
                                .id(res.getId())
                                .price(res.getPrice())
                                .name(res.getName())
                                .shortDescription(res.getShortDescription())
                                .url(res.getUrl())
                                .telNumber(telNumber)
                                .build())
                .collect(Collectors.toList());
    }

    /**
     * Overwrites the loaded entity in place for the edit path; price, text fields and category are
     * always replaced with what the form holds.
     */
    private Product convertProductRequest(ProductRequest productRequest, Product product) throws IOException {
        product.setPrice(productRequest.getPrice());
        product.setUrl(productRequest.getUrl());
        product.setShortDescription(productRequest.getShortDescription());
        product.setLongDescription(productRequest.getLongDescription());
        product.setName(productRequest.getName());
        product.setKeywords(productRequest.getKeywords());
        product.setCategory(categoryService.findById(productRequest.getCategoryId()).orElseThrow(()-> new RuntimeException("error")));
        // A missing subCategoryId leaves the current subcategory untouched, so this path cannot
        // clear one that was set before.
        if (Objects.nonNull(productRequest.getSubCategoryId())) {
            product.setSubCategory(subCategoryService.findById(productRequest.getSubCategoryId()).orElseThrow(() -> new RuntimeException("error")));
        }

        // An empty upload means no new file was chosen, so the existing image is kept; only a
        // non-empty file replaces it.
        if (productRequest.getImage() != null && productRequest.getImage().getBytes().length != 0) {
            product.setImage(productRequest.getImage().getBytes());
        }
        product.setTitleTag(productRequest.getTitleTag());
        return product;
    }

    /**
     * Maps the entity back to a form object for editing; the image is not copied, and on resubmit
     * the update path keeps the old image when the upload is empty.
     */
    private ProductRequest convertToProductRequest(Product product) {
        // The product's category must be non-null, or getId fails. The active field reads null as
        // true: null and true give true, and only false gives false. Because activeProduct also
        // turns null into true, a product with a null flag shows as active here and stays active
        // after its first toggle.
        return ProductRequest.builder()
                .categoryId(product.getCategory().getId())
                .url(product.getUrl())
                .name(product.getName())
                .price(product.getPrice())
                .shortDescription(product.getShortDescription())
                .longDescription(product.getLongDescription())
                .id(product.getId())
                .active(!(product.getActivate() != null && !product.getActivate()))
                .createdAt(product.getCreatedAt())
                .keywords(product.getKeywords())
                .titleTag(product.getTitleTag())
                .subCategoryId(product.getSubCategory() != null ? product.getSubCategory().getId() : null)
                .build();
    }
}
