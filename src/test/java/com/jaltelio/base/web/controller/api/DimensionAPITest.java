/*
 * Runs a dimension through add, replace, invalidate and delete as admin, all under a parent code
 * from unique so no other rows interfere. children lists the parent's rows as dimCode with the
 * valid flag appended, so each step is checked by comparing one short list; for example [b1, c1]
 * means codes b and c, both valid.
 */
package com.jaltelio.base.web.controller.api;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;
import com.jaltelio.base.web.ApiTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class DimensionAPITest extends ApiTestSupport {

    @Test
    public void dimensionsAreAddedReplacedMarkedAndDeleted() throws Exception {
        MockHttpSession admin = admin();
        String parent = unique("t");
        // Dimension ids are numbers, read here with asInt.
        int id = send(post("/api/dimension"), admin, "{'parentId':'" + parent + "','dimCode':'a','dimName':'甲'}").at("/data/id").asInt();
        assertEquals("甲", call(get("/api/dimensions/" + id).session(admin)).at("/data/0/dimName").asText());

        String child = "{'parentId':'" + parent + "','dimCode':'%s','dimName':'%s'}";
        // A PUT on one id with an array of two rows leaves b and c under the parent and no a, so
        // the array replaces the entry.
        send(put("/api/dimensions/" + id), admin, "[" + String.format(child, "b", "乙") + "," + String.format(child, "c", "丙") + "]");
        assertEquals("[b1, c1]", children(admin, parent).toString());

        // Marks every child of the parent invalid (valid 0) but keeps the rows.
        call(put("/api/dimensions/del/" + parent).session(admin));
        assertEquals("[b0, c0]", children(admin, parent).toString());

        int[] ids = new int[3];
        for (int i = 0; i < ids.length; i++) {
            // Adds x0, x1 and x2 under the same parent, keeping their numeric ids.
            ids[i] = send(post("/api/dimension"), admin, String.format(child, "x" + i, "X")).at("/data/id").asInt();
        }
        call(delete("/api/dimension/" + ids[0]).session(admin));
        // The batch delete takes ids as a JSON array in a request parameter; x0 and x1 are gone
        // and only x2 stays.
        call(delete("/api/dimension/batch").session(admin).param("ids", "[" + ids[1] + "]"));
        assertEquals("[b0, c0, x21]", children(admin, parent).toString());

        // Deletes every row under the parent at once.
        call(delete("/api/dimensions/" + parent).session(admin));
        assertEquals("[]", children(admin, parent).toString());
        // A row without dimCode and dimName is refused with code 400.
        assertEquals(400, send(post("/api/dimension"), admin, "{'parentId':'" + parent + "'}").get("code").asInt());
    }

    /** The parent's children as code and validity. */
    private List<String> children(MockHttpSession admin, String parent) throws Exception {
        List<String> children = new ArrayList<>();
        // The full list is read and filtered here by parentId, keeping server order.
        for (JsonNode row : call(get("/api/dimensions").session(admin)).get("data")) {
            if (parent.equals(row.get("parentId").asText())) {
                children.add(row.get("dimCode").asText() + row.get("valid").asText());
            }
        }
        return children;
    }
}
