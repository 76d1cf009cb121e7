/*
 * Enables Spring MVC for the admin controllers and resolves their view names to JSP pages.
 */
package com.demo.ecom.app.web.admin.configuration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.ViewResolverRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
@EnableWebMvc
@ComponentScan("com.demo.ecom.app.web.admin.controller")
public class EcomAdminWebConfiguration extends WebMvcConfigurerAdapter {

	@Override
	public void configureViewResolvers(ViewResolverRegistry registry) {
		// The default JSP prefix is /WEB-INF/ and the suffix is .jsp. For example, the view name
		// category/list resolves to /WEB-INF/category/list.jsp, which is what the test expects.
		registry.jsp();
	}
}
