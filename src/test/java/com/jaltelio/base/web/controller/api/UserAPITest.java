/*
 * Tests the user API as admin. It covers create, read with department name and roles, update,
 * password change and reset, data-department grants, a role-less user, batch delete and the
 * validation message. It also covers paging with a total, and a signed-in user's list limited by
 * department. Users come from addUser under a name from unique() and sign in with password 123456;
 * every test batch-deletes what it made.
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

public class UserAPITest extends ApiTestSupport {

    @Test
    public void usersAreCreatedReadChangedAndDeleted() throws Exception {
        MockHttpSession admin = admin();
        String name = unique("u");
        // addUser gets the login name, department id and role id, here role 2.
        String id = addUser(admin, name, "340101", "2");
        MockHttpSession user = login(name, "123456", "340101");

        JsonNode read = call(get("/api/users/" + id).session(admin)).get("data");
        // The read carries the department's name and the role names, not only their ids.
        assertEquals("合肥市瑶海区人民法院", read.get("departName").asText());
        assertEquals("业务员", read.at("/roles/0/roleName").asText());

        // The update body repeats loginName, departId and roles alongside the new userName.
        send(put("/api/users/" + id), admin, "{'loginName':'" + name + "','userName':'改名','departId':'340101','roles':[{'roleId':'2'}]}");
        assertEquals("改名", call(get("/api/users/" + id).session(admin)).at("/data/userName").asText());

        // The user first changes their own password to changed1. The sign-in below uses 123456
        // again, so it relies on the admin reset restoring that password.
        send(put("/api/password"), user, "{'oldPassword':'123456','newPassword':'changed1'}");
        call(put("/api/users/" + id + "/password").session(admin));
        login(name, "123456", "340101");

        // Data-department ids are sent and read back as a JSON array of department ids.
        send(put("/api/users/" + id + "/dataDepartIds"), admin, "['340101','340102']");
        assertEquals("[\"340101\",\"340102\"]", call(get("/api/users/" + id + "/dataDepartIds").session(admin)).get("data").toString());

        // A user may be created with an empty roles list, and the read then reports zero roles.
        String noRole = send(post("/api/user"), admin, "{'loginName':'" + name + "n','userName':'无角色','departId':'340101','roles':[]}").at("/data/userId").asText();
        JsonNode roleless = call(get("/api/users/" + noRole).session(admin)).get("data");
        assertEquals(name + "n", roleless.get("loginName").asText());
        assertEquals(0, roleless.get("roles").size());

        // One batch call removes both users; only the first is checked afterwards.
        call(delete("/api/users/batch").session(admin).param("ids", "[\"" + id + "\",\"" + noRole + "\"]"));
        assertTrue(call(get("/api/users/" + id).session(admin)).get("data").isNull());

        JsonNode invalid = send(post("/api/user"), admin, "{'loginName':'" + name + "'}");
        assertEquals(400, invalid.get("code").asInt());
        // Errors read as {name:field,message:text,rowNo:n}. A body with only loginName fails once,
        // on the blank userName.
        assertEquals("{name:userName,message:must not be blank,rowNo:1}", invalid.get("message").asText());
    }

    @Test
    public void listPagesWithTheTotalAndBatchDeletes() throws Exception {
        MockHttpSession admin = admin();
        String name = unique("p");
        String first = addUser(admin, name + "a", "340101", "2");
        String second = addUser(admin, name + "b", "340102", "2");
        String condition = "{\"userName\":\"" + name + "\"}";

        // Both new users match the userName condition. With start 1 and length 1 the page holds
        // one row, while recordsTotal counts both.
        JsonNode page = call(get("/api/users").session(admin).param("start", "1").param("length", "1").param("condition", condition)).get("data");
        assertEquals(1, page.get("data").size());
        assertEquals(2, page.get("recordsTotal").asInt());

        call(delete("/api/users/batch").session(admin).param("ids", "[\"" + first + "\",\"" + second + "\"]"));
        assertEquals(0, call(get("/api/users").session(admin).param("condition", condition)).at("/data/recordsTotal").asInt());
    }

    @Test
    public void listKeepsToTheAuthorisedDepartment() throws Exception {
        MockHttpSession admin = admin();
        String name = unique("s");
        // Three users are made under departments 340200, 340201 and 340101, and only the first one
        // signs in.
        String wuhu = addUser(admin, name + "w", "340200", "2");
        String jinghu = addUser(admin, name + "j", "340201", "2");
        String hefei = addUser(admin, name + "h", "340101", "2");

        JsonNode users = call(get("/api/users").session(login(name + "w", "123456", "340200"))).at("/data/data");
        String listed = users.toString();
        // The list seen by the 340200 user must include the 340201 user. It must exclude both the
        // 340101 user and the signed-in user's own record. The listed JSON is the failure message.
        assertTrue(listed, listed.contains(jinghu) && !listed.contains(hefei) && !listed.contains(wuhu));

        // Cleanup deletes all three users in one batch.
        call(delete("/api/users/batch").session(admin).param("ids", "[\"" + wuhu + "\",\"" + jinghu + "\",\"" + hefei + "\"]"));
    }
}
