/*
 * Reads all product categories from the ecom database, sorted by name.
 */
package com.demo.ecom.core.service;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class CategoryService {

    @Autowired
    private DataSource ecomDataSource;

    public List<Map<String, Object>> findAll() {
        // Each row becomes a map keyed by column label. A new JdbcTemplate is built on every call
        // from the injected pool.
        return new JdbcTemplate(ecomDataSource).queryForList("SELECT id, name FROM category ORDER BY name");
    }
}
