/*
 * Requests each page route with one admin session. It checks that the route forwards to
 * /WEB-INF/views/<view>.jsp and that this JSP exists under src/main/webapp. A second test expects
 * an unmapped path to answer 404.
 */
package com.jaltelio.base.web.controller.api;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jaltelio.base.web.ApiTestSupport;

import java.io.File;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class PageAPITest extends ApiTestSupport {

    @Test
    public void everyPageHasItsView() throws Exception {
        MockHttpSession session = admin();
        // Each pair is a request path and its expected view name. For example, /user must forward
        // to /WEB-INF/views/system/user.jsp.
        String[][] pages = {{"/login", "login"}, {"/index", "index"}, {"/user", "system/user"}, {"/role", "system/role"},
            {"/depart", "system/depart"}, {"/permission", "system/permission"}, {"/dimension", "system/dimension"},
            {"/userAuthorize", "system/userAuthorize"}, {"/monitor/systemBase", "monitor/systemBase"},
            {"/monitor/sql", "monitor/sql"}, {"/monitor/uri", "monitor/uri"}, {"/monitor/dataSource", "monitor/dataSource"},
            {"/log", "system/log"}, {"/feedback", "system/feedback"}, {"/authorFail", "system/noAuth"},
            {"/noFound", "system/noFound"}, {"/sysError", "system/sysError"}};
        for (String[] page : pages) {
            String view = "/WEB-INF/views/" + page[1] + ".jsp";
            mvc.perform(get(page[0]).session(session)).andExpect(forwardedUrl(view));
            // MockMvc records the forward target but does not render the JSP, so forwardedUrl
            // alone would pass for a view whose file is missing. This file check catches that
            // case, and the view path is the failure message.
            assertTrue(view, new File("src/main/webapp" + view).isFile());
        }
    }

    @Test
    public void unknownUrlIsNotFound() throws Exception {
        // With an admin session attached, the expected result is 404 rather than a sign-in
        // redirect.
        mvc.perform(get("/no/such/page").session(admin())).andExpect(status().isNotFound());
    }
}
