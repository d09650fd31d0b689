/*
 * Calls two /public/api endpoints with no session: the court tree, and user creation with body
 * validation.
 */
package com.jaltelio.base.web.controller.api;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.jaltelio.base.web.ApiTestSupport;

import org.junit.Test;
import org.springframework.http.MediaType;

public class PublicAPITest extends ApiTestSupport {

    @Test
    public void courtTreeNeedsNoSignIn() throws Exception {
        // No session is attached, so the tree must be served without sign-in. Its first node is
        // expected to have id 340000.
        assertEquals("340000", call(get("/public/api/basicdata/trees/court")).at("/data/0/id").asText());
    }

    @Test
    public void userBodyIsValidated() throws Exception {
        String valid = "{\"loginName\":\"a\",\"userName\":\"b\"}";
        assertEquals(201, call(post("/public/api/user").contentType(MediaType.APPLICATION_JSON).content(valid)).get("code").asInt());
        String message = call(post("/public/api/user").contentType(MediaType.APPLICATION_JSON).content("{}")).get("message").asText();
        // The empty body lacks both loginName and userName. The two errors are joined as {…},{…},
        // so splitting on "},{" gives 2 parts, one per failed field.
        assertEquals(2, message.split("\\},\\{").length);
    }
}
