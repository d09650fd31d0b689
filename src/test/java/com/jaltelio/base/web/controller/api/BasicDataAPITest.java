/*
 * Checks the lookup endpoints behind pick lists and trees: dims under a parent code, trees of
 * several types filtered by a JSON condition or a path segment, and selection types fetched whole,
 * by text or by id. rows reads the data field of a GET made in the given session. The counts, ids
 * and names asserted come from the test database's fixture rows, so changing those rows means
 * changing these numbers.
 */
package com.jaltelio.base.web.controller.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.jaltelio.base.web.ApiTestSupport;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class BasicDataAPITest extends ApiTestSupport {

    @Test
    public void dimsOfAParentByTextAndById() throws Exception {
        MockHttpSession session = clerk();
        // caseType has three children; the text filter on its first character and ids/2 both
        // return the same entry, so that entry has id 2.
        assertEquals(3, rows(session, "/api/basicdata/dims/caseType").size());
        assertEquals("刑事", call(get("/api/basicdata/dims/caseType").session(session).param("text", "刑")).at("/data/0/text").asText());
        assertEquals("刑事", rows(session, "/api/basicdata/dims/caseType/ids/2").at("/0/text").asText());
    }

    @Test
    public void everyTreeTypeGivesRows() throws Exception {
        MockHttpSession session = admin();
        for (String type : new String[] {"depart", "user", "student", "areaType", "countyType", "court", "totalCourt"}) {
            JsonNode tree = call(get("/api/basicdata/trees/" + type).session(session).param("condition", "{}")).get("data");
            // condition is required as a JSON object; an empty one gives every row, and each row
            // carries a pid field.
            assertTrue(type, tree.size() > 0 && tree.get(0).has("pid"));
        }
        // A studentName in the condition keeps only the students whose names contain it.
        String students = call(get("/api/basicdata/trees/student").session(session).param("condition", "{\"studentName\":\"李\"}")).get("data").toString();
        assertTrue(students, students.contains("李明") && !students.contains("赵丽"));
    }

    @Test
    public void everyTreeTypeWithAPathConditionGivesRows() throws Exception {
        MockHttpSession session = admin();
        for (String type : new String[] {"department", "court", "totalCourt", "areaType"}) {
            // These types still return rows for the arbitrary condition x.
            assertTrue(type, rows(session, "/api/basicdata/trees/" + type + "/condition/x").size() > 0);
        }
        JsonNode students = rows(session, "/api/basicdata/trees/student/condition/李");
        assertEquals(1, students.size());
        assertEquals("s1", students.at("/0/id").asText());
        // For seatStudent the condition is a group id, optionally followed by a hyphen and name
        // text: g1 alone gives four rows, g1 with a name gives two.
        assertEquals(4, rows(session, "/api/basicdata/trees/seatStudent/condition/g1").size());
        JsonNode named = rows(session, "/api/basicdata/trees/seatStudent/condition/g1-李");
        assertEquals(2, named.size());
        // The first row has id 340101 and the second is the matching student.
        assertEquals("340101", named.get(0).get("id").asText());
        assertEquals("李明", named.get(1).get("name").asText());
    }

    @Test
    public void everySelectionTypeGivesRows() throws Exception {
        MockHttpSession session = admin();
        for (String type : new String[] {"roles", "dimension", "caseType", "leaderNo", "sysUserId", "caseId", "jurymanName",
            "groupClassName", "contentStatus", "applyClassName", "statedTrainClassName", "inTermTrainClassName",
            "planTrainClassName", "trainClassName", "trainPlan", "teacher", "headmaster", "court", "sectType", "yearType",
            "monthType", "teacherGroupClassName", "sampleCheckUser", "sampleInfokey"}) {
            // Every type answers rows with a text field, and ids/1 returns at least one row for
            // each.
            assertTrue(type, rows(session, "/api/basicdata/types/" + type).get(0).has("text"));
            assertTrue(type, rows(session, "/api/basicdata/types/" + type + "/ids/1").size() > 0);
        }
        JsonNode narrowed = call(get("/api/basicdata/types/applyClassName").session(session).param("text", "刑事")).get("data");
        // The text filter narrows applyClassName to exactly the one entry with id k2.
        assertEquals(1, narrowed.size());
        assertEquals("k2", narrowed.at("/0/id").asText());
    }

    private JsonNode rows(MockHttpSession session, String url) throws Exception {
        return call(get(url).session(session)).get("data");
    }
}
