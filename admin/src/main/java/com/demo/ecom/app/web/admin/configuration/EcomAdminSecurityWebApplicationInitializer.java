/*
 * Registers Spring Security's filter chain with the servlet container when the web application
 * starts.
 */
package com.demo.ecom.app.web.admin.configuration;

import org.springframework.security.web.context.AbstractSecurityWebApplicationInitializer;

public class EcomAdminSecurityWebApplicationInitializer
		extends AbstractSecurityWebApplicationInitializer {

}
