/*
 * Builds the core module's connection beans, a relational data source and a Redis connection
 * factory, from settings read through the Spring Environment. Under the default profile the data
 * source is a DBCP pool built from the database properties, while the test profile puts an
 * embedded H2 database under the same bean name. The Redis factory has no profile, so it is built
 * in every profile.
 */
package com.demo.ecom.core.configuration;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSource;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.core.env.Environment;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

import redis.clients.jedis.JedisPoolConfig;

@Configuration
public class EcomCoreConnectionConfiguration {

    /**
     * Only the Redis pool uses these limits; the DBCP data source sets nothing beyond its initial
     * size.
     */
    private final static int maxActive = 200;
    private final static int maxIdle = 50;
    private final static int minIdle = 10;
    private final static boolean testOnBorrow = true;
    private final static boolean testWhileIdle = false;
    private final static int minEvictableIdleTime = 60000;
    private final static int timeBetweenEvictionRuns = 30000;
    /**
     * A negative count makes each eviction run test one idle connection in abs(value), so -1
     * checks every idle connection on each run.
     */
    private final static int numTestsPerEvictionRun = -1;

    @Autowired
    private Environment environment;

    /**
     * Both data source beans share the name ecomDataSource, so code that injects it by name needs
     * no change between profiles.
     */
    @Bean(name = "ecomDataSource", autowire = Autowire.BY_NAME)
    @Profile("default")
    public DataSource dataSource() {
        BasicDataSource basicDataSource = new BasicDataSource();
        basicDataSource.setDriverClassName(environment.getProperty("database.driver"));
        basicDataSource.setUrl(environment.getProperty("database.url"));
        basicDataSource.setUsername(environment.getProperty("database.username"));
        basicDataSource.setPassword(environment.getProperty("database.password"));
        // If database.conn.size is missing, Integer.valueOf throws NumberFormatException and
        // startup fails.
        basicDataSource.setInitialSize(Integer.valueOf(environment.getProperty("database.conn.size")));
        return basicDataSource;

    }

    @Bean(name = "ecomDataSource", autowire = Autowire.BY_NAME)
    @Profile("test")
    public DataSource ecomDataSourceTest() {
        EmbeddedDatabaseBuilder builder = new EmbeddedDatabaseBuilder();
        // No scripts are added, so the H2 database starts empty.
        builder.setType(EmbeddedDatabaseType.H2);
        return builder.build();
    }

    @Bean
    public RedisConnectionFactory redisConnectionFactory() {
        JedisConnectionFactory jedisConnectionFactory = new JedisConnectionFactory();
        jedisConnectionFactory.setHostName(environment.getProperty("redis.hostname"));
        // A missing or non-numeric port or database index fails startup in the same way.
        jedisConnectionFactory.setPort(Integer.valueOf(environment.getProperty("redis.port")));
        jedisConnectionFactory.setDatabase(Integer.valueOf(environment.getProperty("redis.database.index")));

        String redisPassword = environment.getProperty("redis.password");
        // A missing or empty password leaves none set on the factory.
        if (!StringUtils.isEmpty(redisPassword)) {
            jedisConnectionFactory.setPassword(redisPassword);
        }

        JedisPoolConfig jedisPoolConfig = jedisConnectionFactory.getPoolConfig();
        String redisMaxPool = environment.getProperty("redis.pool.max.active");
        // A configured value caps total and idle connections alike, so 80 gives 80 and 80; a
        // missing or whitespace-only value falls back to 200 total and 50 idle.
        if (StringUtils.isNotBlank(redisMaxPool)) {
            int maxValue = new Integer(redisMaxPool);
            jedisPoolConfig.setMaxTotal(maxValue);
            jedisPoolConfig.setMaxIdle(maxValue);
        } else {
            jedisPoolConfig.setMaxTotal(maxActive);
            jedisPoolConfig.setMaxIdle(maxIdle);
        }

        // Borrowed connections are validated but idle ones are not; every 30 seconds the evictor
        // may close connections idle for more than 60 seconds.
        jedisPoolConfig.setMinIdle(minIdle);
        jedisPoolConfig.setTestOnBorrow(testOnBorrow);
        jedisPoolConfig.setTestWhileIdle(testWhileIdle);
        jedisPoolConfig.setMinEvictableIdleTimeMillis(minEvictableIdleTime);
        jedisPoolConfig.setTimeBetweenEvictionRunsMillis(timeBetweenEvictionRuns);
        jedisPoolConfig.setNumTestsPerEvictionRun(numTestsPerEvictionRun);

        // The pool settings above take effect only when pooling is on.
        jedisConnectionFactory.setUsePool(true);
        return jedisConnectionFactory;
    }
}
