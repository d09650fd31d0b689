/*
 * Checks the attachment endpoints end to end as the clerk: multipart upload against an owner id,
 * download, listing, deletion by id, by batch and by owner, per-owner zips, and images with
 * default fallbacks. Each test starts with a fresh owner from unique, so files from other tests or
 * runs never enter its counts. upload, fetch and bytes all use the session set in signIn;
 * downloads go through fetch, which sends a browser User-Agent and returns the raw response,
 * because the answers are files and headers rather than JSON.
 */
package com.jaltelio.base.web.controller.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.jaltelio.base.core.config.AppConfig;
import com.jaltelio.base.web.ApiTestSupport;
import com.jaltelio.base.web.core.AppSession;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class AttachmentAPITest extends ApiTestSupport {

    private static final byte[] FIRST = "first file".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SECOND = "second file".getBytes(StandardCharsets.UTF_8);
    /**
     * What the server sends in place of a missing file; matching these bytes is how the tests see
     * that an attachment is gone.
     */
    private static final byte[] NOT_FOUND = "暂未找到具体文件".getBytes(StandardCharsets.UTF_8);

    private MockHttpSession session;
    /**
     * New for every test, so listings and zips only hold files this test uploaded.
     */
    private String owner;

    @Before
    public void signIn() throws Exception {
        session = clerk();
        owner = unique("o");
    }

    private String upload(String url, byte[] content, String name) throws Exception {
        // Each upload also sends a part named other; zipsHoldEachOwnersFiles counts just two
        // entries after two uploads, which shows only the part named file is stored.
        return call(multipart(url).file(new MockMultipartFile("file", name, "text/plain", content))
                .file(new MockMultipartFile("other", "other.txt", "text/plain", SECOND)).session(session)).at("/data/id").asText();
    }

    /** Downloads as a browser does, with its User-Agent. */
    private MockHttpServletResponse fetch(MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request.session(session).header("User-Agent", "Mozilla/5.0")).andReturn().getResponse();
    }

    private byte[] bytes(String url) throws Exception {
        return fetch(get(url)).getContentAsByteArray();
    }

    @Test
    public void uploadsComeBackByteForByteAndAreDeleted() throws Exception {
        // Without an id in the path the server chooses one and returns it in data.id.
        String id = upload("/api/owners/" + owner + "/attachment", FIRST, "a.txt");
        MockHttpServletResponse download = fetch(get("/api/attachments/" + id));
        assertArrayEquals(FIRST, download.getContentAsByteArray());
        // The file name given at upload comes back quoted in Content-Disposition.
        assertTrue(download.getHeader("Content-Disposition").contains("filename=\"a.txt\""));

        String fixed = unique("f");
        upload("/api/owners/" + owner + "/attachment/" + fixed, FIRST, "b.txt");
        // A second upload under the same fixed id takes its place: the download gives SECOND, and
        // the owner then lists two attachments, a.txt and c.txt, not three.
        upload("/api/owners/" + owner + "/attachment/" + fixed, SECOND, "c.txt");
        assertArrayEquals(SECOND, bytes("/api/attachments/" + fixed));
        // One row starting at 1 is asked for; recordsTotal still counts both attachments, and this
        // page must hold c.txt.
        String page = call(get("/api/owners/" + owner + "/attachments").session(session).param("start", "1").param("length", "1")).get("data").toString();
        assertTrue(page, page.contains("\"recordsTotal\":2") && page.contains("c.txt"));

        call(delete("/api/attachments/" + id).session(session));
        assertArrayEquals(NOT_FOUND, bytes("/api/attachments/" + id));
        // The batch endpoint takes its ids as a JSON array in a request parameter.
        call(delete("/api/attachments/batch").session(session).param("ids", "[\"" + fixed + "\"]"));
        assertArrayEquals(NOT_FOUND, bytes("/api/attachments/" + fixed));

        String last = upload("/api/owners/" + owner + "/attachment", FIRST, "d.txt");
        call(delete("/api/attachments/owner/" + owner).session(session));
        assertEquals("[]", call(get("/api/owners/" + owner + "/attachments").session(session)).at("/data/data").toString());
        // Deleting by owner also removes the stored file: the attachment id is the file name under
        // the configured upload path.
        assertTrue(Files.notExists(Paths.get(AppConfig.get(AppSession.FILE_UPLOAD_PATH), last)));
    }

    @Test
    public void zipsHoldEachOwnersFiles() throws Exception {
        upload("/api/owners/" + owner + "/attachment", FIRST, "a.txt");
        // Both uploads use the name a.txt, yet the zip below holds two entries and the a.txt entry
        // carries FIRST, so the server names the second copy differently.
        upload("/api/owners/" + owner + "/attachment", SECOND, "a.txt");
        Map<String, byte[]> zip = unzip(bytes("/api/attachments/" + owner + "/mine"));
        assertEquals(2, zip.size());
        assertArrayEquals(FIRST, zip.get("a.txt"));

        // The second owner has no files; the outer zip below lists only the first, so owners
        // without attachments get no inner zip, and each inner zip is named after ownerName.
        String owners = "[{\"ownerId\":\"" + owner + "\",\"ownerName\":\"张三\"},{\"ownerId\":\"none\",\"ownerName\":\"nobody\"}]";
        Map<String, byte[]> all = unzip(fetch(get("/api/attachments/owners/batch")
                .param("fileName", "all").param("owners", owners)).getContentAsByteArray());
        assertEquals("[张三.zip]", all.keySet().toString());
        assertEquals(zip.keySet(), unzip(all.get("张三.zip")).keySet());
    }

    @Test
    public void imagesFallBackToTheirDefaults() throws Exception {
        String id = upload("/api/owners/" + owner + "/attachment", FIRST, "photo.jpg");
        // The bytes come back unchanged although they are not an image.
        assertArrayEquals(FIRST, bytes("/api/attachments/" + id + "/image"));
        byte[] poster = Files.readAllBytes(Paths.get("src/main/webapp/app/img/course_default_poster.jpg"));
        // The literal id null and an unknown id both fall back to the course poster in the webapp
        // image folder.
        assertArrayEquals(poster, bytes("/api/attachments/null/image"));
        assertArrayEquals(poster, bytes("/api/attachments/unknown/image"));
        byte[] news = Files.readAllBytes(Paths.get("src/main/webapp/app/img/workNews.png"));
        // With a default type in the path, a missing attachment gives that type's image while an
        // existing one still gives its own bytes.
        assertArrayEquals(news, bytes("/api/attachments/unknown/default/workNews/image"));
        assertArrayEquals(FIRST, bytes("/api/attachments/" + id + "/default/workNews/image"));
        // Each default type paired with the file the server should send; the paths are relative,
        // so the tests must run from the project root.
        String[][] types = {{"coursePoster", "course_default_poster.jpg"}, {"userPhoto", "unknown.jpg"},
            {"contentPoster", "px_content.png"}, {"workNews", "workNews.png"}};
        for (String[] type : types) {
            assertArrayEquals(type[0], Files.readAllBytes(Paths.get("src/main/webapp/app/img", type[1])),
                    bytes("/api/attachments/default/" + type[0] + "/image"));
        }
    }

    /**
     * Reads every entry into a map sorted by name, so keySet prints in a fixed order, as the
     * string comparison in zipsHoldEachOwnersFiles needs.
     */
    private static Map<String, byte[]> unzip(byte[] zip) throws Exception {
        Map<String, byte[]> entries = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // getNextEntry moves the stream to the next entry's data and returns null after the
            // last entry.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                byte[] buffer = new byte[4096];
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                // read returns -1 at the end of the current entry, which ends this inner loop.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                entries.put(entry.getName(), out.toByteArray());
            }
        }
        return entries;
    }
}
