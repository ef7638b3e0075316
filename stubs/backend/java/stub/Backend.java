package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which is not to be had: a small HTTPS server on this machine
 * that keeps its state in memory, seeded from stubs/backend/data.json, and answers the app's REST
 * calls from that state (see Api). It serves https://localhost:PORT with the self-signed
 * certificate that stubs/backend/make-cert.sh makes.
 */
public final class Backend {

    public static final int DEFAULT_PORT = 48443;

    /** One call: its method, path, query, headers and body. */
    public static final class Call {
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, List<String>> headers;
        public JSONObject body = new JSONObject();
        /** The body's bytes as sent (a multipart form's parts are read from them). */
        public byte[] raw = new byte[0];

        /** The body as text, whatever its type. */
        public String text() {
            return new String(raw, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** An answer: the status and the JSON body, or the bytes of a served file. */
    public static final class Answer {
        public final int status;
        public final String body;
        public final byte[] bytes;
        public final String contentType;
        /** Where a redirect (3xx) sends the client. */
        public String location;

        public Answer(int status, String body) {
            this.status = status;
            this.body = body;
            this.bytes = body.getBytes(StandardCharsets.UTF_8);
            this.contentType = "application/json; charset=UTF-8";
        }

        public Answer(int status, byte[] bytes, String contentType) {
            this.status = status;
            this.body = null;
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    public final State state;
    public final Api api;
    /** Every call received, in order. */
    public final List<Call> calls = new ArrayList<>();
    private HttpsServer server;
    private ExecutorService executor;

    public Backend(State state) {
        this.state = state;
        this.api = new Api(state);
    }

    /**
     * Starts serving on the port with the key store of make-cert.sh.
     */
    public Backend start(int port, String keyStorePath) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        // Cached: the chat socket's long polls hold a thread each while they wait.
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Call call = read(exchange);
            synchronized (calls) {
                calls.add(call);
            }
            answer = api.answer(call);
        } catch (Exception e) {
            answer = new Answer(500, "{\"success\":false,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}");
        }
        byte[] bytes = answer.bytes;
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        if (answer.location != null) {
            exchange.getResponseHeaders().set("Location", answer.location);
        }
        // No keep-alive: a client never reuses a connection of a server that was stopped since.
        exchange.getResponseHeaders().set("Connection", "close");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // A HEAD answer names the length a GET would send, and sends no body.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(answer.status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Call read(HttpExchange exchange) throws IOException, JSONException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath();
        call.headers = exchange.getRequestHeaders();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                call.query.put(name, value);
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        call.raw = body.toByteArray();
        String text = body.toString(StandardCharsets.UTF_8);
        if (!text.isEmpty() && text.trim().startsWith("{")) {
            call.body = new JSONObject(text);
        }
        return call;
    }

    /**
     * Runs the stand-in until the process ends: stub.Backend [port] [data.json] [server.p12].
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String data = args.length > 1 ? args[1] : "stubs/backend/data.json";
        String keyStore = args.length > 2 ? args[2] : "target/stub-tls/server.p12";
        new Backend(State.load(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8))).start(port, keyStore);
        System.out.println("Backend stand-in on https://localhost:" + port);
    }
}
