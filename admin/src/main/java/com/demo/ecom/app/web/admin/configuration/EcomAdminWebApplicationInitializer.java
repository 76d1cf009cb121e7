/*
 * Boots the admin web app in two contexts: a root context for security and core services, and a
 * servlet context for MVC.
 */
package com.demo.ecom.app.web.admin.configuration;

import org.springframework.web.servlet.support.AbstractAnnotationConfigDispatcherServletInitializer;

public class EcomAdminWebApplicationInitializer
		extends AbstractAnnotationConfigDispatcherServletInitializer {

	@Override
	protected Class<?>[] getRootConfigClasses() {
		return new Class<?>[] { EcomAdminRootConfiguration.class };
	}

	@Override
	protected Class<?>[] getServletConfigClasses() {
		return new Class<?>[] { EcomAdminWebConfiguration.class };
	}

	@Override
	protected String[] getServletMappings() {
		// Mapping to "/" makes the dispatcher the default servlet, so it receives every request
		// that no other servlet matches.
		return new String[] { "/" };
	}
}
