/*
 * Runs a full CAS sign-on against the stubs/cas server, listening on the port of cas.server.url.
 * The test gets a ticket for clerk from the server's /login and hands it to /shiro-cas. It then
 * checks the session's user and permissions, and that a ticket the server never issued leads back
 * to /login.
 */
package com.jaltelio.base.web.security.realm;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jaltelio.base.core.config.AppConfig;
import com.jaltelio.base.web.ApiTestSupport;

import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Paths;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** Signs on through the CAS stand-in of stubs/cas, started as a child process. */
public class SSOAuthorizeRealmTest extends ApiTestSupport {

    @Test
    public void casTicketSignsOnWithTheUsersPermissions() throws Exception {
        URL cas = new URL(AppConfig.get("cas.server.url"));
        // The server runs from source with the current JDK's java, given the configured port and
        // the users file.
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/cas/CasServer.java", String.valueOf(cas.getPort()), "stubs/cas/users.properties").inheritIO().start();
        try {
            // Polls up to 100 times, 200 ms apart (about 20 s), until a connection succeeds. If
            // none does, the loop simply ends and the login request below fails.
            for (int i = 0; i < 100; i++) {
                try (Socket socket = new Socket(cas.getHost(), cas.getPort())) {
                    break;
                } catch (java.io.IOException notYet) {
                    Thread.sleep(200);
                }
            }
            HttpURLConnection login = (HttpURLConnection) new URL(cas + "/login?username=clerk&service="
                    + URLEncoder.encode(AppConfig.get("cas.service.url"), "UTF-8")).openConnection();
            // Redirects are not followed, so the 302's Location header can be read. The ticket is
            // the text after ticket=, for example ST-abc from …?ticket=ST-abc.
            login.setInstanceFollowRedirects(false);
            String ticket = login.getHeaderField("Location").split("ticket=")[1];

            MockHttpSession session = new MockHttpSession();
            // A valid ticket must redirect to /index and leave this session signed in, which the
            // next two requests confirm.
            mvc.perform(get("/shiro-cas").param("ticket", ticket).session(session)).andExpect(redirectedUrl("/index"));
            mvc.perform(get("/index").session(session)).andExpect(status().isOk());
            assertEquals("clerk", call(get("/api/currentUser").session(session)).at("/data/loginName").asText());
            // clerk may read the roles list but is sent to /authorFail for systemBase, so the
            // session carries clerk's own permissions rather than full access.
            mvc.perform(get("/api/basicdata/types/roles").session(session)).andExpect(status().isOk());
            mvc.perform(get("/api/monitor/systemBase").session(session)).andExpect(redirectedUrl("/authorFail"));

            MockHttpSession forged = new MockHttpSession();
            // An unissued ticket redirects to /login, and the session stays anonymous.
            mvc.perform(get("/shiro-cas").param("ticket", "ST-forged").session(forged)).andExpect(redirectedUrl("/login"));
            mvc.perform(get("/api/currentUser").session(forged)).andExpect(redirectedUrl("/login"));
            admin();
        } finally {
            // The server process is destroyed in finally, so a failed assertion does not leave it
            // holding the port.
            server.destroy();
        }
    }
}
