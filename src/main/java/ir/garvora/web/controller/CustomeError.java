/*
 * Registered with Spring as controller advice, but it declares no exception handlers or model
 * attributes.
 */
package ir.garvora.web.controller;

import org.springframework.web.bind.annotation.ControllerAdvice;

@ControllerAdvice
public class CustomeError  {
}
