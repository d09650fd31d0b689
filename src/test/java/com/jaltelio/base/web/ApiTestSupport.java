/*
 * Gives every API test a MockMvc built over the real web application context, with the UTF-8
 * encoding filter and the shiroFilter bean in front, so requests go through the same sign-in and
 * permission checks as the servlet chain. Tests sign in through login (or admin and clerk), which
 * posts to /api/login with a fresh MockHttpSession and hands that session back for later calls.
 * All requests end in call, which parses the response body as a JSON tree; send first turns a
 * single-quoted body into real JSON and attaches the session. addUser and addRole build fixtures
 * through the API itself, so they need an admin session.
 */
package com.jaltelio.base.web;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.servlet.Filter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;

/**
 * The contexts and filters that web.xml loads, against the test database.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({
        // The first context is the parent and the MVC context its child, so controllers can reach
        // the application and Shiro beans.
        @ContextConfiguration(locations = {"classpath:spring/applicationContext.xml", "classpath:spring/shiro.xml"}),
        @ContextConfiguration(locations = "classpath:spring/spring-mvc.xml")})
public abstract class ApiTestSupport {

    // Shared by all tests; it is only used here to read response trees.
    protected static final ObjectMapper JSON = new ObjectMapper();

    @Autowired
    protected WebApplicationContext wac;

    protected MockMvc mvc;

    @Before
    public void setUpMvc() {
        // Runs before each test, so a test that replaces mvc with its own filter chain affects
        // only itself. The encoding filter is added first so request parameters are decoded as
        // UTF-8 before the Shiro filter handles them.
        mvc = MockMvcBuilders.webAppContextSetup(wac)
                .addFilters(new CharacterEncodingFilter("UTF-8"), wac.getBean("shiroFilter", Filter.class)).build();
    }

    protected MockHttpSession login(String userName, String password, String departId) throws Exception {
        MockHttpSession session = new MockHttpSession();
        JsonNode answer = call(post("/api/login").session(session)
                .param("userName", userName).param("password", password).param("departId", departId));
        // Success is the code field in the JSON answer, not the HTTP status; the whole answer is
        // the assertion message, so a failed login shows what the server replied.
        assertEquals(answer.toString(), 200, answer.get("code").asInt());
        // Later requests must carry this same session object, since the sign-in is kept in it.
        return session;
    }

    protected MockHttpSession admin() throws Exception {
        // Fixture account that the tests use for creating and deleting data and for pages the
        // clerk may not open.
        return login("admin", "admin123", "340000");
    }

    protected MockHttpSession clerk() throws Exception {
        // Fixture account with narrower permissions, used where tests expect a denial or a
        // department-limited result.
        return login("clerk", "clerk123", "340100");
    }

    /** Sends a JSON body, written with ' for ", in the session. */
    protected JsonNode send(MockHttpServletRequestBuilder request, MockHttpSession session, String body) throws Exception {
        // Every single quote becomes a double quote, so no value in the body can contain an
        // apostrophe; for example {'a':'b'} is sent as {"a":"b"}.
        return call(request.session(session).contentType(MediaType.APPLICATION_JSON).content(body.replace('\'', '"')));
    }

    /** Creates a user of one role under a department; its password is the configured default. */
    protected String addUser(MockHttpSession admin, String loginName, String departId, String roleId) throws Exception {
        // The roles list holds one entry, so the new user has exactly that role; no password is
        // sent, which is why the user signs in with the server's default.
        String body = "{'loginName':'" + loginName + "','userName':'测试" + loginName + "','departId':'" + departId
                + "','roles':[{'roleId':'" + roleId + "'}]}";
        // The server-generated id; tests use it to delete the user when they finish.
        return send(post("/api/user"), admin, body).at("/data/userId").asText();
    }

    /** Creates a role holding the given permission ids, a JSON list written with ' for ". */
    protected String addRole(MockHttpSession admin, String permissionIds) throws Exception {
        // The name is made unique so repeated runs never collide on a role name already in the
        // database.
        String role = send(post("/api/role"), admin, "{'roleName':'" + unique("r") + "'}").at("/data/roleId").asText();
        // Permissions are set in a second request against the new role's id; its answer is not
        // checked here.
        send(put("/api/roles/" + role + "/permissions"), admin, permissionIds);
        return role;
    }

    /** A name no earlier run has used. */
    protected static String unique(String prefix) {
        // The nanoTime suffix differs from call to call, so tests use these values as names, ids
        // and search text that no older row shares.
        return prefix + System.nanoTime();
    }

    /** Performs the request and reads its JSON answer. */
    protected JsonNode call(RequestBuilder request) throws Exception {
        // Jackson reads the raw bytes and detects their encoding itself, so the parse does not
        // depend on the charset the response declares; a body that is not JSON makes readTree
        // throw.
        return JSON.readTree(mvc.perform(request).andReturn().getResponse().getContentAsByteArray());
    }
}
