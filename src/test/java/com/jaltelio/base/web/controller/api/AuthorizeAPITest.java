/*
 * Exercises sign-in, single sign-on, sign-out, password change, current-user data and URL
 * authorization through the real Shiro filter. Most checks only need admin and clerk sessions;
 * urlsNeedSignInAndPermission also compares the permission table from AuthorizeMapper with the
 * filter chains from AuthorizeService, and the last test inserts a rule through PermissionMapper
 * and reloads the chains with updatePermission before making requests.
 * changeOwnPasswordChecksTheOldOne puts the clerk's password back before it ends, because every
 * other test signs in with the original one.
 */
package com.jaltelio.base.web.controller.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;
import com.jaltelio.base.web.ApiTestSupport;
import com.jaltelio.base.web.mapper.security.AuthorizeMapper;
import com.jaltelio.base.web.mapper.system.PermissionMapper;
import com.jaltelio.base.web.model.system.Permission;
import com.jaltelio.base.web.service.security.AuthorizeService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

public class AuthorizeAPITest extends ApiTestSupport {

    @Autowired
    private AuthorizeService authorizeService;

    @Autowired
    private AuthorizeMapper authorizeMapper;

    @Autowired
    private PermissionMapper permissionMapper;

    @Test
    public void signInChecksPasswordAndParameters() throws Exception {
        // Shows the right credentials work before the failure cases are tried.
        admin();
        // Login accepts only POST: a GET with correct parameters gets HTTP 405 rather than a JSON
        // answer.
        mvc.perform(get("/api/login").param("userName", "admin").param("password", "admin123").param("departId", "340000"))
                .andExpect(status().isMethodNotAllowed());
        JsonNode wrong = call(post("/api/login").param("userName", "admin").param("password", "nope").param("departId", "340000"));
        // Failures come back in the JSON code: 401 for a wrong password, and 400 further down when
        // the department id is missing.
        assertEquals(401, wrong.get("code").asInt());
        JsonNode noDepart = call(post("/api/login").param("userName", "admin").param("password", "admin123"));
        assertEquals(400, noDepart.get("code").asInt());
        assertEquals("请选择法院.", noDepart.get("message").asText());
        JsonNode noName = call(post("/api/login").param("password", "admin123").param("departId", "340000"));
        // A missing user name has its own message, so it is told apart from a missing department.
        assertEquals("请输入用户名和密码.", noName.get("message").asText());
    }

    @Test
    public void trustedSignInRedirectsToIndexWithoutPassword() throws Exception {
        MockHttpSession session = new MockHttpSession();
        // ssologin signs in with only a user name and department id, then redirects to /index; the
        // currentUser call after it shows the session is signed in.
        mvc.perform(get("/api/ssologin").session(session).param("userName", "clerk").param("departId", "340100"))
                .andExpect(redirectedUrl("/index"));
        assertEquals("clerk", call(get("/api/currentUser").session(session)).at("/data/loginName").asText());
        // An unknown user gets the login view with an error message in the model instead of a
        // redirect.
        mvc.perform(get("/api/ssologin").param("userName", "nosuch").param("departId", "340100"))
                .andExpect(view().name("login")).andExpect(model().attribute("message", "用户名或密码错误,登录失败."));
    }

    @Test
    public void signOutEndsTheSession() throws Exception {
        MockHttpSession session = admin();
        assertEquals(200, call(get("/api/logout").session(session)).get("code").asInt());
        // After logout the same session no longer passes Shiro, so currentUser redirects to /login
        // instead of answering JSON.
        mvc.perform(get("/api/currentUser").session(session)).andExpect(redirectedUrl("/login"));
    }

    @Test
    public void changeOwnPasswordChecksTheOldOne() throws Exception {
        MockHttpSession session = clerk();
        // A wrong old password is refused, and so is a new password equal to the old; neither
        // changes anything, so the original still works on the next line.
        assertEquals("原密码错误,密码修改失败.", changePassword(session, "wrong", "clerk456").get("message").asText());
        assertEquals("新旧密码相同,密码修改失败.", changePassword(session, "clerk123", "clerk123").get("message").asText());
        assertEquals(200, changePassword(session, "clerk123", "clerk456").get("code").asInt());
        // Signing in afresh with the new password proves the change; the following call restores
        // the original so other tests can still sign in as clerk.
        MockHttpSession again = login("clerk", "clerk456", "340100");
        assertEquals(200, changePassword(again, "clerk456", "clerk123").get("code").asInt());
    }

    private JsonNode changePassword(MockHttpSession session, String oldPassword, String newPassword) throws Exception {
        // The body already uses double quotes, so it is sent through call and not send.
        String body = "{\"oldPassword\":\"" + oldPassword + "\",\"newPassword\":\"" + newPassword + "\"}";
        return call(put("/api/password").session(session).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    public void currentUserIsTheSignedInOne() throws Exception {
        JsonNode user = call(get("/api/currentUser").session(admin())).get("data");
        assertEquals("1", user.get("userId").asText());
        assertEquals("安徽省高级人民法院", user.get("departName").asText());
        assertEquals("1", user.at("/roles/0/roleId").asText());
        // The password field is present in the answer but always JSON null.
        assertTrue(user.get("password").isNull());
    }

    @Test
    public void menuAndHiddenElementsFollowTheUsersPermissions() throws Exception {
        // permissionMenu holds the pages the user may open and noAuthHtmlEl the element ids to
        // hide; the clerk sees the user page but not the role page, and has its delete button
        // hidden but not its add button.
        JsonNode data = call(get("/api/currentUser/permissions").session(clerk())).get("data");
        String menu = data.get("permissionMenu").toString();
        assertTrue(menu, menu.contains("\"/user\"") && !menu.contains("\"/role\""));
        String hidden = data.get("noAuthHtmlEl").toString();
        assertTrue(hidden, hidden.contains("btn-user-del") && !hidden.contains("btn-user-add"));
    }

    @Test
    public void dataDepartsLieUnderTheUsersDepartment() throws Exception {
        JsonNode departs = call(get("/api/currentUser/dataDeparts").session(clerk())).get("data");
        // Each id shares its first four digits with the clerk's department id, 340100.
        assertTrue(departs.size() >= 3);
        for (JsonNode depart : departs) {
            assertTrue(depart.toString(), depart.get("id").asText().startsWith("3401"));
        }
    }

    @Test
    public void urlsNeedSignInAndPermission() throws Exception {
        // Anonymous requests go to /login, a signed-in user without the permission goes to
        // /authorFail, and the admin is let through.
        mvc.perform(get("/api/roles")).andExpect(redirectedUrl("/login"));
        mvc.perform(get("/index")).andExpect(redirectedUrl("/login"));
        mvc.perform(get("/api/monitor/systemBase").session(clerk())).andExpect(redirectedUrl("/authorFail"));
        mvc.perform(delete("/api/users/none").session(clerk())).andExpect(redirectedUrl("/authorFail"));
        mvc.perform(get("/api/monitor/systemBase").session(admin())).andExpect(status().isOk());
        // Request URLs of the permission table, in table order, each kept once.
        List<String> urls = new ArrayList<>();
        for (Permission permission : authorizeMapper.getPermissions()) {
            if (!urls.contains(permission.getRequestUrl())) {
                urls.add(permission.getRequestUrl());
            }
        }
        List<String> chains = new ArrayList<>(authorizeService.obtainPermission().keySet());
        // The chain map from obtainPermission must end with exactly these URLs in the same order,
        // so any chains not taken from the table come before them.
        assertEquals(urls, chains.subList(chains.size() - urls.size(), chains.size()));
    }

    @Test
    public void aRuleFirstInTheTableHoldsOverTheOneItLiesUnderUntilDeleted() throws Exception {
        // A rule for one URL under /api/monitor, guarded by a perms value no account holds, so
        // even the admin lacks it.
        Permission rule = new Permission();
        // The id is 0 followed by digits; the test relies on this rule lying first in the table,
        // ahead of the rule whose URL covers it.
        rule.setPermissionId(unique("0"));
        rule.setPermissionName("探针");
        rule.setPermissionType("3");
        rule.setRequestUrl("/api/monitor/sql");
        rule.setPermissionValue("perms[" + unique("probe") + "]");
        permissionMapper.addPermission(rule);
        // Chains are built from the table, so the new row only takes effect once updatePermission
        // reloads them.
        authorizeService.updatePermission();
        MockHttpSession admin = admin();
        mvc.perform(get("/api/monitor/sql").session(admin)).andExpect(redirectedUrl("/authorFail"));
        // Only the exact URL is blocked; a neighbouring monitor URL under the same covering rule
        // still passes.
        mvc.perform(get("/api/monitor/uri").session(admin)).andExpect(status().isOk());
        call(delete("/api/permissions/" + rule.getPermissionId()).session(admin));
        // Deleting through the API reloads the chains too: the URL passes again without a call to
        // updatePermission here.
        mvc.perform(get("/api/monitor/sql").session(admin)).andExpect(status().isOk());
    }
}
