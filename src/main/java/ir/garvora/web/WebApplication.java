/*
 * Starts the Spring Boot application, letting auto-configuration and component scanning from this
 * package wire up the controllers.
 */
package ir.garvora.web;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class WebApplication {

    public static void main(String[] args) {
        SpringApplication.run(WebApplication.class, args);
    }

}
