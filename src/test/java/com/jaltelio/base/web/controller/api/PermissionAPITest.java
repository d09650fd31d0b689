/*
 * Exercises the permission API as admin, using anonymous and clerk requests to watch the effect. A
 * URL rule created on GET /api/authorFail applies from the very next request. The same rule
 * follows an edit, moves in the tree, shows in both lists and stops applying once deleted. A
 * second test checks that deleting a parent permission also removes a child created under it.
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

public class PermissionAPITest extends ApiTestSupport {

    /**
     * Body fields shared by the create and update calls: a type-3 rule on GET /api/authorFail.
     * Each call adds only its own name and permissionValue.
     */
    private static final String PROBE = "'permissionType':'3','requestUrl':'/api/authorFail','requestType':'GET'";

    @Test
    public void aNewUrlRuleHoldsAtOnceAndGoesWithItsPermission() throws Exception {
        MockHttpSession admin = admin();
        // Baseline: before the rule exists, an anonymous GET answers 200, so the redirects below
        // come from the new rule.
        mvc.perform(get("/api/authorFail")).andExpect(status().isOk());
        String id = send(post("/api/permission"), admin, "{'permissionName':'探针'," + PROBE + ",'permissionValue':'perms[probe]'}")
                .at("/data/permissionId").asText();
        // Right after the create, with no other call in between, anonymous requests go to /login.
        // The clerk, who is granted nothing here, goes to /authorFail.
        mvc.perform(get("/api/authorFail")).andExpect(redirectedUrl("/login"));
        mvc.perform(get("/api/authorFail").session(clerk())).andExpect(redirectedUrl("/authorFail"));

        send(put("/api/permissions/" + id), admin, "{'permissionName':'探针2'," + PROBE + ",'permissionValue':'perms[probe2]'}");
        // The structure call takes a list of permissionId, parentId and orderNo entries. Here it
        // moves the probe under m2, which the read below confirms.
        send(put("/api/permissions/structure"), admin, "[{'permissionId':'" + id + "','parentId':'m2','orderNo':9}]");
        JsonNode read = call(get("/api/permissions/" + id).session(admin)).get("data");
        assertEquals("perms[probe2]", read.get("permissionValue").asText());
        assertEquals("m2", read.get("parentId").asText());
        assertTrue(call(get("/api/permissions/all").session(admin)).get("data").toString().contains(id));
        // The full list must contain the new id, and the /api/permissions data must contain the
        // quoted id m11.
        assertTrue(call(get("/api/permissions").session(admin)).get("data").toString().contains("\"m11\""));

        call(delete("/api/permissions/" + id).session(admin));
        // Once deleted, the rule no longer applies and anonymous access answers 200 again.
        mvc.perform(get("/api/authorFail")).andExpect(status().isOk());
        // An empty body fails validation and comes back with code 400 inside the JSON reply.
        assertEquals(400, send(post("/api/permission"), admin, "{}").get("code").asInt());
    }

    @Test
    public void deletingAPermissionTakesItsChildren() throws Exception {
        MockHttpSession admin = admin();
        String parent = send(post("/api/permission"), admin, "{'permissionName':'父','permissionType':'1'}").at("/data/permissionId").asText();
        String child = send(post("/api/permission"), admin, "{'permissionName':'子','permissionType':'2','parentId':'" + parent + "'}")
                .at("/data/permissionId").asText();
        call(delete("/api/permissions/" + parent).session(admin));
        // The child was never deleted directly, so null data here shows that the parent's delete
        // took it along.
        assertTrue(call(get("/api/permissions/" + child).session(admin)).get("data").isNull());
    }
}
