/*
 * Configures admin-wide Spring Security so that web sign-in checks users stored in the shared ecom
 * database. It also loads ecom.properties and scans the core package, which supplies the
 * DataSource that the authentication step needs.
 */
package com.demo.ecom.app.web.admin.configuration;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;

@Configuration
@EnableWebSecurity
@PropertySource("classpath:ecom.properties")
@ComponentScan("com.demo.ecom.core")
public class EcomAdminRootConfiguration extends WebSecurityConfigurerAdapter {

	/**
	 * Spring calls this at startup and resolves the DataSource from the scanned core beans. JDBC
	 * authentication without custom queries reads the standard users and authorities tables. The
	 * adapter's default rules require sign-in for every request and offer form login.
	 */
	@Autowired
	public void configureGlobal(AuthenticationManagerBuilder auth, DataSource ecomDataSource) throws Exception {
		auth.jdbcAuthentication().dataSource(ecomDataSource);
	}
}
