/*
 * Checks that /api/notices lists only the signed-in user's notices, with paging and a total count.
 */
package com.jaltelio.base.web.controller.api;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.jaltelio.base.web.ApiTestSupport;

import org.junit.Test;

public class NoticeAPITest extends ApiTestSupport {

    @Test
    public void noticesAreTheSignedInUsersPaged() throws Exception {
        // With start 1 and length 1 the page holds n1, while recordsTotal still reports 2. The
        // total therefore counts every notice the admin may see, not just the rows on this page.
        JsonNode page = call(get("/api/notices").session(admin()).param("start", "1").param("length", "1").param("condition", "{}")).get("data");
        assertEquals(2, page.get("recordsTotal").asInt());
        assertEquals("n1", page.at("/data/0/noticeId").asText());
        // The clerk's request has no paging or condition parameters and must return exactly one
        // notice, n3.
        JsonNode clerks = call(get("/api/notices").session(clerk())).at("/data/data");
        assertEquals(1, clerks.size());
        assertEquals("n3", clerks.at("/0/noticeId").asText());
    }
}
