/*
 * Declares a class with no members or annotations.
 */
package com.demo.ecom.app.web.admin.controller;

public class LoginController {

}
