/*
 * Drives the department endpoints as admin through create, rename, read, list and delete, and
 * checks that a user signed in under another department lists only its own branch.
 * listKeepsToTheAuthorisedDepartment builds its role and user through addRole and addUser and
 * deletes them at the end, the user before the role it holds.
 */
package com.jaltelio.base.web.controller.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;
import com.jaltelio.base.web.ApiTestSupport;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class DepartAPITest extends ApiTestSupport {

    @Test
    public void departsAreCreatedReadChangedListedAndDeleted() throws Exception {
        MockHttpSession admin = admin();
        // The server generates the department id and returns it in data.departId.
        String id = send(post("/api/depart"), admin, "{'departName':'测试法庭','parentId':'340100'}").at("/data/departId").asText();
        send(put("/api/departs/" + id), admin, "{'departName':'测试法庭二','parentId':'340100'}");
        assertEquals("测试法庭二", call(get("/api/departs/" + id).session(admin)).at("/data/departName").asText());
        assertTrue(call(get("/api/departs").session(admin)).get("data").toString().contains(id));
        call(delete("/api/departs/" + id).session(admin));
        // Reading a deleted department answers with null data rather than an error code.
        assertTrue(call(get("/api/departs/" + id).session(admin)).get("data").isNull());
        // A body without departName is refused with code 400.
        assertEquals(400, send(post("/api/depart"), admin, "{'parentId':'340100'}").get("code").asInt());
    }

    @Test
    public void listKeepsToTheAuthorisedDepartment() throws Exception {
        MockHttpSession admin = admin();
        // A role holding just the one permission id listed.
        String role = addRole(admin, "['a14r']");
        String name = unique("d");
        String user = addUser(admin, name, "340200", role);

        // The new user signs in with the default password that addUser relies on, under the
        // department it was created in.
        JsonNode departs = call(get("/api/departs").session(login(name, "123456", "340200"))).get("data");
        assertTrue(departs.size() >= 2);
        for (JsonNode depart : departs) {
            // Each row is a department whose id starts with 3402, as the user's department 340200
            // does, or a direct child of one.
            assertTrue(depart.toString(), depart.get("departId").asText().startsWith("3402") || depart.get("parentId").asText().startsWith("3402"));
        }
        call(delete("/api/users/" + user).session(admin));
        call(delete("/api/roles/" + role).session(admin));
    }
}
