/*
 * Stand-in for the enquiry server behind ApiClient's base URL, which can't be had here. It serves
 * GET /mobileapp/addenquiry: an enquiry with one of the eight keys missing or empty, or with an
 * email_id it has recorded before, gets status "0"; any other is recorded (printed) and gets "1".
 * Start it with: java stubs/EnquiryServer.java 8080
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class EnquiryServer {

    static final String[] KEYS = {"name", "email_id", "phone_no", "company", "education", "experiance", "domain", "location"};

    public static void main(String[] args) throws Exception {
        Set<String> emails = new HashSet<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/mobileapp/addenquiry", exchange -> {
            Map<String, String> enquiry = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                enquiry.put(URLDecoder.decode(keyValue[0], UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
            }
            String status = "0", message = null;
            for (String key : KEYS) {
                if (message == null && enquiry.getOrDefault(key, "").isEmpty()) {
                    message = "Please send your " + key;
                }
            }
            if (message == null && !emails.add(enquiry.get("email_id").toLowerCase())) {
                message = "This email is already registered";
            }
            if (message == null) {
                status = "1";
                message = "Your enquiry has been added";
                System.out.println("Enquiry added: " + enquiry);
            }
            byte[] body = ("[{\"status\":\"" + status + "\",\"message\":\"" + message + "\"}]").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Enquiry server at http://127.0.0.1:" + args[0] + "/mobileapp/");
    }
}
