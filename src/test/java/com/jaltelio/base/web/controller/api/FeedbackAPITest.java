/*
 * Files feedback as the clerk, attaches a file through the attachment upload with the feedback id
 * as owner, has the admin mark it solved, and then finds it again by its unique content text. The
 * empty body at the end must be refused with code 400.
 */
package com.jaltelio.base.web.controller.api;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;
import com.jaltelio.base.web.ApiTestSupport;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

public class FeedbackAPITest extends ApiTestSupport {

    @Test
    public void feedbackIsFiledListedWithItsAttachmentsAndSolved() throws Exception {
        MockHttpSession session = clerk();
        String content = unique("反馈");
        String id = send(post("/api/feedback"), session, "{'content':'" + content + "'}").at("/data/id").asText();
        // The attachment endpoint takes any owner id, so the feedback id ties the file to this
        // feedback.
        call(multipart("/api/owners/" + id + "/attachment").file(new MockMultipartFile("file", "shot.png", "image/png", new byte[] {1, 2})).session(session));
        assertEquals("shot.png", call(get("/api/getFeedbackAttach/" + id).session(session)).at("/data/0/attachmentName").asText());

        // Solving is sent in a fresh admin session; the clerk then reads the result in its own.
        send(put("/api/solveFeedback"), admin(), "{'id':'" + id + "','solution':'已处理'}");
        // The content is unique to this run, so the search matches exactly one record.
        JsonNode page = call(get("/api/feedbackList").session(session).param("start", "0").param("length", "10")
                .param("condition", "{\"content\":\"" + content + "\"}")).get("data");
        assertEquals(1, page.get("recordsTotal").asInt());
        assertEquals("已处理", page.at("/data/0/solution").asText());
        // After solving, state reads 1 and the solution text is stored.
        assertEquals("1", page.at("/data/0/state").asText());
        assertEquals(400, send(post("/api/feedback"), session, "{}").get("code").asInt());
    }
}
