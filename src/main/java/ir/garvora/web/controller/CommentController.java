/*
 * Accepts a product comment as JSON and validates it. It looks up the target product through
 * ProductService, then stores a CommentProduct linked to that product via CommentService and
 * replies 200 with an empty body.
 */
package ir.garvora.web.controller;

import ir.garvora.web.dto.request.CommentRequest;
import ir.garvora.web.model.CommentProduct;
import ir.garvora.web.model.Product;
import ir.garvora.web.service.CommentService;
import ir.garvora.web.service.ProductService;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/comments")
@AllArgsConstructor
public class CommentController {

    private final CommentService commentService;
    private final ProductService productService;


    @PostMapping
    @RequestMapping
    public ResponseEntity<?> save(@RequestBody @Valid CommentRequest commentRequest){
        // An unknown productId throws a RuntimeException carrying the message key
        // product.not.found, and no comment is stored.
        Product product = productService.findById(commentRequest.getProductId()).orElseThrow(()-> new RuntimeException("product.not.found"));
        commentService.save(CommentProduct.builder()
                .text(commentRequest.getText())
                .email(commentRequest.getEmail())
                .product(product)
                .rating(commentRequest.getRating()).build());

        return ResponseEntity.ok().build();
    }
}
