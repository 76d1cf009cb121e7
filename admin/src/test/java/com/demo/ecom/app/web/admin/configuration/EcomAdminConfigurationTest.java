/*
 * Starts both admin configurations in a mock web context under the test profile. It seeds the
 * schema with two categories and one admin user, then walks the sign-in flow before reading the
 * category list.
 */
package com.demo.ecom.app.web.admin.configuration;

import static org.junit.Assert.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.*;
import static org.springframework.security.test.web.servlet.setup.SecurityMockMvcConfigurers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = { EcomAdminRootConfiguration.class, EcomAdminWebConfiguration.class })
@ActiveProfiles("test")
public class EcomAdminConfigurationTest {

	@Autowired
	private WebApplicationContext context;

	@Test
	@Sql(scripts = "/schema.sql", statements = "INSERT INTO category (name) VALUES ('Shoes'), ('Books');"
			+ "INSERT INTO users VALUES ('admin', 'secret', TRUE); INSERT INTO authorities VALUES ('admin', 'ROLE_ADMIN')")
	public void listNeedsSignInAndShowsCategoriesByName() throws Exception {
		// Applying springSecurity() puts the security filter chain in front of MockMvc. Without
		// it, requests would reach the controllers with no sign-in check and the redirect
		// assertions would fail.
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).apply(springSecurity()).build();
		// An anonymous request is redirected to the absolute login URL rather than being served.
		mvc.perform(get("/category")).andExpect(redirectedUrl("http://localhost/login"));
		// A wrong password sends the user back to the login page with the error flag.
		mvc.perform(formLogin().user("admin").password("wrong")).andExpect(redirectedUrl("/login?error"));
		// This session holds the security context from the successful login. Reusing it below
		// makes the next request count as signed in.
		MockHttpSession session = (MockHttpSession) mvc.perform(formLogin().user("admin").password("secret"))
				.andReturn().getRequest().getSession();
		// Ids 1 and 2 follow insert order, but the list is sorted by name, so Books comes first.
		// The map keys are the column labels as the database returns them.
		assertEquals("[{ID=2, NAME=Books}, {ID=1, NAME=Shoes}]", mvc.perform(get("/category").session(session))
				.andExpect(forwardedUrl("/WEB-INF/category/list.jsp")).andReturn().getModelAndView().getModel()
				.get("categoryList").toString());
	}
}
