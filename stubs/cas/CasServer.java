/*
 * CAS stand-in: a plain replacement for a CAS sign-in server, for trying and testing the
 * program's CAS sign-on (SSOAuthorizeRealm). It is not CAS: no passwords, no login page beyond a
 * name field, tickets kept in memory. JDK only, run as a single source file:
 *
 *     java stubs/cas/CasServer.java [port, default 8090] [users file, default stubs/cas/users.properties]
 *
 * GET /login?service=URL&username=NAME    issues a single-use ticket for a user of the users file
 *                                         and redirects to URL?ticket=...
 * GET /serviceValidate?ticket=T&service=URL  CAS 2.0 XML: success with the user's attributes
 *                                         (URL-encoded values, one per line), or failure for an
 *                                         unknown, used or other service's ticket.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CasServer {

    /** ticket -> {user, service} */
    private static final Map<String, String[]> TICKETS = new ConcurrentHashMap<>();
    private static final Properties USERS = new Properties();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        try (Reader in = Files.newBufferedReader(Paths.get(args.length > 1 ? args[1] : "stubs/cas/users.properties"))) {
            USERS.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/login", CasServer::login);
        server.createContext("/serviceValidate", CasServer::serviceValidate);
        server.start();
        System.out.println("CAS stand-in on http://localhost:" + port);
    }

    private static void login(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String user = query.get("username");
        String service = query.get("service");
        // A missing service is refused with 400 here, whereas CAS signs the user in without
        // issuing a service ticket.
        if (service == null) {
            reply(exchange, 400, "text/plain", "service required");
        } else if (user == null) {
            reply(exchange, 200, "text/html", "<form method='get'><input type='hidden' name='service' value='"
                    + service.replace("'", "&#39;") + "'>User <input name='username'> <button>Sign in</button></form>");
        } else if (USERS.getProperty(user + ".userId") == null) {
            reply(exchange, 401, "text/plain", "unknown user " + user);
        } else {
            // The ticket has no expiry here and lasts until validated, whereas CAS service tickets
            // also expire after a short time unused.
            String ticket = "ST-" + UUID.randomUUID();
            TICKETS.put(ticket, new String[] {user, service});
            exchange.getResponseHeaders().set("Location", service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
            reply(exchange, 302, "text/plain", "");
        }
    }

    private static void serviceValidate(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String ticket = String.valueOf(query.get("ticket"));
        String[] issued = TICKETS.remove(ticket);
        StringBuilder xml = new StringBuilder("<cas:serviceResponse xmlns:cas='http://www.yale.edu/tp/cas'>\n");
        if (issued == null || !issued[1].equals(query.get("service"))) {
            // Every failure here, including a missing ticket or a service mismatch, gets code
            // INVALID_TICKET. The CAS protocol instead uses INVALID_REQUEST for missing parameters
            // and INVALID_SERVICE for a mismatched service.
            xml.append("<cas:authenticationFailure code='INVALID_TICKET'>ticket not recognized</cas:authenticationFailure>\n");
        } else {
            String user = issued[0];
            xml.append("<cas:authenticationSuccess>\n<cas:user>").append(user).append("</cas:user>\n<cas:attributes>\n");
            for (String key : new TreeSet<>(USERS.stringPropertyNames())) {
                if (key.startsWith(user + ".")) {
                    String name = key.substring(user.length() + 1);
                    String value = URLEncoder.encode(USERS.getProperty(key), "UTF-8");
                    xml.append("<cas:").append(name).append('>').append(value).append("</cas:").append(name).append(">\n");
                }
            }
            xml.append("</cas:attributes>\n</cas:authenticationSuccess>\n");
        }
        reply(exchange, 200, "text/xml", xml.append("</cas:serviceResponse>\n").toString());
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
