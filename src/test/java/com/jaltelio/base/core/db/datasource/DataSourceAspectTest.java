/*
 * Checks three things: a method marked with DataSource(name = bda) runs its query on the bda
 * database, the thread's data-source name is cleared afterwards, and an unmarked method on the
 * same bean stays on the default database.
 */
package com.jaltelio.base.core.db.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaltelio.base.web.ApiTestSupport;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class DataSourceAspectTest extends ApiTestSupport {

    /** A caller's bean: one query routed to bda, the same one left on app. */
    public static class Queries {
        /**
         * The same injected bean serves both calls, so any difference in the returned database
         * comes from per-thread routing, not from a different pool.
         */
        @Resource(name = "dataSource")
        private javax.sql.DataSource dataSource;

        @DataSource(name = DataSource.bda)
        public String onBda() {
            // Calls database() from inside, so the name set on entering onBda is still in force
            // for the query.
            return database();
        }

        public String database() {
            // SELECT DATABASE() returns the current schema name, which shows which database served
            // the query.
            return new JdbcTemplate(dataSource).queryForObject("SELECT DATABASE()", String.class);
        }
    }

    @Test
    public void annotatedMethodsRunOnTheirDataSource() {
        // createBean injects dataSource and runs the parent context's post-processors, so the
        // DataSource annotation takes effect; new Queries() would have neither.
        Queries queries = wac.getParent().getAutowireCapableBeanFactory().createBean(Queries.class);
        assertEquals("fdbase_bda_test", queries.onBda());
        // The holder must be empty after the call, or later queries on this thread would stay on
        // bda.
        assertNull(DataSourceHolder.getDataSource());
        assertEquals("fdbase_test", queries.database());
    }
}
