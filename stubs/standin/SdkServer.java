package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the SDK's server, which can't be had here. It takes the token registrations
 * (POST /token) and events (POST /event) that SdkUtils sends, answers 400 when the token or the
 * event text is missing, and otherwise keeps the JSON in memory, prints it and answers 200.
 * Run it with its port as the only argument (8080 by default).
 */
public final class SdkServer {

    public final List<JSONObject> tokens = new CopyOnWriteArrayList<>();
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/token", exchange -> take(exchange, tokens, "token"));
        server.createContext("/event", exchange -> take(exchange, events, "text"));
        server.start();
    }

    /** The port it listens on, for a server started on port 0. */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void take(HttpExchange exchange, List<JSONObject> into, String required) throws IOException {
        int code = 400;
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!json.optString(required).isEmpty()) {
                into.add(json);
                System.out.println("SDK server " + exchange.getRequestURI().getPath() + ": " + json);
                code = 200;
            }
        } catch (JSONException e) {
            System.out.println("SDK server: not JSON: " + e.getMessage());
        }
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        SdkServer server = new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("SDK server listening on http://localhost:" + server.port() + "/");
    }
}
