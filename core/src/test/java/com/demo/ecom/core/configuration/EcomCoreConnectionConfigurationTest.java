/*
 * Starts the core connection configuration with inline properties and checks the resulting beans.
 * The tests confirm that the database pool and Redis factory take their settings, that a missing
 * pool size stops startup, and that an optional Redis password and pool cap are applied.
 */
package com.demo.ecom.core.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.commons.dbcp2.BasicDataSource;
import org.apache.commons.lang3.ArrayUtils;
import org.junit.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.test.context.support.TestPropertySourceUtils;

public class EcomCoreConnectionConfigurationTest {

    private static final String[] SETTINGS = { "database.driver=org.h2.Driver", "database.url=jdbc:h2:mem:core",
            "database.username=sa", "database.conn.size=3", "redis.hostname=cache", "redis.port=6380",
            "redis.database.index=2", "redis.password=" };

    /**
     * The properties must be in the environment before refresh so that placeholders resolve when
     * beans are created. Because refresh creates the singletons, bad settings throw from this
     * method.
     */
    private AnnotationConfigApplicationContext start(String... settings) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        TestPropertySourceUtils.addInlinedPropertiesToEnvironment(context, settings);
        context.register(EcomCoreConnectionConfiguration.class);
        context.refresh();
        return context;
    }

    @Test
    public void beansTakeDatabaseAndRedisSettings() throws Exception {
        AnnotationConfigApplicationContext context = start(SETTINGS);
        BasicDataSource dataSource = context.getBean(BasicDataSource.class);
        // The configured user name sa is reported back in upper case by the connection metadata.
        assertEquals("SA", dataSource.getConnection().getMetaData().getUserName());
        // Idle plus active connections must equal database.conn.size, 3 here, including the one
        // borrowed on the line above.
        assertEquals(3, dataSource.getNumIdle() + dataSource.getNumActive());

        JedisConnectionFactory factory = context.getBean(JedisConnectionFactory.class);
        assertEquals("cache:6380/2", factory.getHostName() + ":" + factory.getPort() + "/" + factory.getDatabase());
        assertNull(factory.getPassword());
        // When redis.pool.max.active is absent, the pool allows 200 connections in total and 50
        // idle.
        assertEquals(200, factory.getPoolConfig().getMaxTotal());
        assertEquals(50, factory.getPoolConfig().getMaxIdle());
    }

    @Test(expected = BeanCreationException.class)
    public void missingConnectionSizeFailsStart() {
        // Dropping only the pool size makes refresh fail with BeanCreationException.
        start(ArrayUtils.removeElement(SETTINGS, "database.conn.size=3"));
    }

    @Test
    public void redisPasswordAndPoolCapApplyWhenGiven() {
        // Appended entries override earlier ones with the same key, so the later password wins. A
        // cap of 8 sets both the total and the idle limit to 8.
        JedisConnectionFactory factory = start(ArrayUtils.addAll(SETTINGS, "redis.password=secret",
                "redis.pool.max.active=8")).getBean(JedisConnectionFactory.class);
        assertEquals("secret", factory.getPassword());
        assertEquals(8, factory.getPoolConfig().getMaxTotal());
        assertEquals(8, factory.getPoolConfig().getMaxIdle());
    }
}
