/*
 * Handles GET requests to /category by loading every category from the category service and
 * returning the view name for the category list page.
 */
package com.demo.ecom.app.web.admin.controller;

import com.demo.ecom.core.service.CategoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping(value = "/category")
public class CategoryController {
	
	@Autowired
	private MessageSource messageSource;
	
	@Autowired
	private CategoryService categoryService;
	
	@RequestMapping(method=RequestMethod.GET)
	public String list(Model uiModel) {
		// The view reads the loaded categories under the attribute name categoryList.
		uiModel.addAttribute("categoryList", categoryService.findAll());
		
		// Spring MVC resolves this logical view name to the page it renders.
		return "category/list";
	}
}
