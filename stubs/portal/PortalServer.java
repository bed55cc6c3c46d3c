// Stand-in for the school portal's server: a local HTTP server that the app reaches as the JVM's HTTP proxy.
package portal;

import android.net.Uri;

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class PortalServer implements HttpHandler {

    public final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> answers = new HashMap<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);

    public PortalServer() throws IOException {
        server.createContext("/", this);
        server.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    public void addAccount(String userId, String password, String... students) {
        answers.put(userId + "\t" + password, "OK\n" + String.join("\n", students));
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Uri form = Uri.parse("?" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
        String answer = "OK";
        if (exchange.getRequestURI().getPath().endsWith("/gcmdetails")) {
            for (String loginId : form.getQueryParameter("LoginIds").split(",")) {
                tokens.put(loginId, form.getQueryParameter("RegistrationId"));
            }
        } else {
            answer = answers.getOrDefault(form.getQueryParameter("UserId") + "\t" + form.getQueryParameter("Password"),
                    "Wrong user id or password");
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
