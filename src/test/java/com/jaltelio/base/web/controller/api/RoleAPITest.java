/*
 * Drives the role API as admin. One test goes through create, read, rename, filtered paging,
 * single and batch delete, and a validation failure. The other grants a role permissions and
 * checks that a user holding the role gains access on a fresh sign-in, and that an empty grant
 * list clears them. Each test deletes the records it made.
 */
package com.jaltelio.base.web.controller.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.jaltelio.base.web.ApiTestSupport;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class RoleAPITest extends ApiTestSupport {

    @Test
    public void rolesAreCreatedReadChangedListedAndDeleted() throws Exception {
        MockHttpSession admin = admin();
        // The filtered counts below assume that no other role name contains this name from
        // unique().
        String name = unique("角色");
        String id = send(post("/api/role"), admin, "{'roleName':'" + name + "'}").at("/data/roleId").asText();
        assertEquals(name, call(get("/api/roles/" + id).session(admin)).at("/data/roleName").asText());

        send(put("/api/roles/" + id), admin, "{'roleName':'" + name + "x'}");
        // After the rename to name + "x", a condition on the old name still finds the role. The
        // roleName filter therefore does not require an exact match.
        JsonNode page = call(get("/api/roles").session(admin).param("condition", "{\"roleName\":\"" + name + "\"}")).get("data");
        assertEquals(1, page.get("recordsTotal").asInt());
        assertEquals(name + "x", page.at("/data/0/roleName").asText());

        String other = send(post("/api/role"), admin, "{'roleName':'" + name + "y'}").at("/data/roleId").asText();
        call(delete("/api/roles/" + id).session(admin));
        // Batch delete takes the ids as a JSON array in the ids request parameter.
        call(delete("/api/roles/batch").session(admin).param("ids", "[\"" + other + "\"]"));
        // Both roles contain the name, so a total of 0 shows that the single and the batch delete
        // both took effect.
        assertEquals(0, call(get("/api/roles").session(admin).param("condition", "{\"roleName\":\"" + name + "\"}")).at("/data/recordsTotal").asInt());
        assertEquals(400, send(post("/api/role"), admin, "{}").get("code").asInt());
    }

    @Test
    public void newRolePermissionsReachTheRolesUsers() throws Exception {
        MockHttpSession admin = admin();
        // addRole gets a JSON list of permission ids, here only a19. The user below gets this role
        // under department 340101.
        String role = addRole(admin, "['a19']");
        String name = unique("r");
        String user = addUser(admin, name, "340101", role);
        // With only a19, the user is sent to /authorFail. Each check signs in afresh, so the
        // second check sees the grant made in between.
        mvc.perform(get("/api/monitor/systemBase").session(login(name, "123456", "340101"))).andExpect(redirectedUrl("/authorFail"));

        send(put("/api/roles/" + role + "/permissions"), admin, "['a19','a2']");
        // The read returns exactly the two ids that were granted.
        assertEquals("[\"a19\",\"a2\"]", call(get("/api/roles/" + role + "/permissionIds").session(admin)).get("data").toString());
        mvc.perform(get("/api/monitor/systemBase").session(login(name, "123456", "340101"))).andExpect(status().isOk());

        // An empty array is accepted with code 200 and leaves the role with no permission ids.
        assertEquals(200, send(put("/api/roles/" + role + "/permissions"), admin, "[]").get("code").asInt());
        assertEquals("[]", call(get("/api/roles/" + role + "/permissionIds").session(admin)).get("data").toString());

        // The user holding the role is removed before the role itself. The null read afterwards
        // shows the role delete took effect.
        call(delete("/api/users/" + user).session(admin));
        call(delete("/api/roles/" + role).session(admin));
        assertTrue(call(get("/api/roles/" + role).session(admin)).get("data").isNull());
    }
}
