/*
 * Checks the monitoring endpoints and the pools' statistics logging. The first test rebuilds mvc
 * with Druid's WebStatFilter between the encoding filter and Shiro so URI statistics are gathered;
 * setUpMvc runs before each test, so the change lasts only for that test. The second test reads
 * the two DruidDataSource beans directly and captures System.err while one pool logs its
 * statistics.
 */
package com.jaltelio.base.web.controller.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.druid.pool.DruidDataSource;
import com.alibaba.druid.support.http.WebStatFilter;
import com.fasterxml.jackson.databind.JsonNode;
import com.jaltelio.base.core.config.AppConfig;
import com.jaltelio.base.web.ApiTestSupport;
import com.jaltelio.base.web.druid.MyStatLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.servlet.Filter;

import org.junit.Test;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.filter.CharacterEncodingFilter;

public class MonitorAPITest extends ApiTestSupport {

    @Test
    public void monitorShowsPoolsStatementsAndUris() throws Exception {
        WebStatFilter webStat = new WebStatFilter();
        // WebStatFilter must be initialised with the servlet context before it can handle
        // requests.
        webStat.init(new MockFilterConfig(wac.getServletContext()));
        mvc = MockMvcBuilders.webAppContextSetup(wac)
                .addFilters(new CharacterEncodingFilter("UTF-8"), webStat, wac.getBean("shiroFilter", Filter.class)).build();
        MockHttpSession session = admin();
        // One request before reading the statistics, so the SQL list holds a query on sys_depart
        // and the URI list holds this URL.
        call(get("/api/currentUser/dataDeparts").session(session));

        JsonNode base = call(get("/api/monitor/systemBase").session(session)).get("data");
        assertNotNull(base.get("Version"));
        assertNotNull(base.get("UsedMemory"));
        String pools = call(get("/api/monitor/dataSource").session(session)).get("data").toString();
        // Both pools are listed, told apart by the database name in their URLs.
        assertTrue(pools, pools.contains("/fdbase_test?") && pools.contains("/fdbase_bda_test?"));

        // start 0 with length 1 gives one row while recordsTotal counts every statement.
        JsonNode sql = call(get("/api/monitor/sql").session(session).param("start", "0").param("length", "1")).get("data");
        assertEquals(1, sql.get("data").size());
        assertTrue(sql.get("recordsTotal").asInt() > 1);
        // No start is sent; a length of 1000 is used so the whole list can be searched.
        String all = call(get("/api/monitor/sql").session(session).param("length", "1000")).get("data").toString();
        assertTrue(all.contains("FROM sys_depart"));

        String uris = call(get("/api/monitor/uri").session(session).param("length", "100")).get("data").toString();
        assertTrue(uris, uris.contains("/api/currentUser/dataDeparts") && uris.contains("/api/monitor/systemBase"));
    }

    @Test
    public void poolStatisticsAreLoggedThroughMyStatLogger() {
        for (String name : new String[] {"appDataSource", "bdaDataSource"}) {
            DruidDataSource pool = wac.getBean(name, DruidDataSource.class);
            assertTrue(pool.getStatLogger() instanceof MyStatLogger);
            // The logging interval equals druid.logStatsMillis from the application config.
            assertEquals(Long.parseLong(AppConfig.get("druid.logStatsMillis")), pool.getTimeBetweenLogStatsMillis());
            PrintStream err = System.err;
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            // The logger's output is caught by swapping System.err; the finally block puts the
            // real stream back even if logStats throws.
            System.setErr(new PrintStream(log));
            try {
                pool.logStats();
            } finally {
                System.setErr(err);
            }
            // The captured text must carry the pool's own URL as a JSON url field.
            assertTrue(log.toString(), log.toString().contains("\"url\":\"" + pool.getUrl() + "\""));
        }
    }
}
