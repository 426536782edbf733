// Stand-in for the utility's web API: a small local HTTP server that answers the paths the app
// posts to, in the envelope app/network2/RequestHandler unwraps, from the data files in
// /stubdata/*.json. Used by tests and the start command in place of the real service.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class StubServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, String> headers;

        Request(String method, String path, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.headers = headers;
        }

        /** A header by name, any case; null when absent. */
        public String header(String name) {
            return headers.get(name);
        }

        /** The body as a JSON object; an empty object when the body is not one. */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
            return new JsonObject();
        }

        /** A body field as text ("" when absent or null). */
        public String param(String name) {
            JsonObject body = json();
            JsonElement e = body.get(name);
            // Like the web API's model binding, a field's name matches in any case.
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                if (e == null && field.getKey().equalsIgnoreCase(name)) e = field.getValue();
            }
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> routes = Routes.table();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> modes = new ConcurrentHashMap<>();
    private final List<String> failNext = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> state = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:PORT/ ; paths are matched by their end, so any prefix after it works. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request whose path ends with pathSuffix (any case), or null. */
    public Request lastRequest(String pathSuffix) {
        String suffix = pathSuffix.toLowerCase(Locale.ROOT);
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (normalize(requests.get(i).path).endsWith(normalize(suffix))) return requests.get(i);
            }
        }
        return null;
    }

    /** Sets an answer mode (e.g. set("siteStatus", "down")) until set again; null value clears it. */
    public void set(String key, String value) {
        if (value == null) modes.remove(key);
        else modes.put(key, value);
    }

    /** The answer mode under key, or null. */
    public String mode(String key) {
        return modes.get(key);
    }

    /** The next request whose path ends with pathSuffix gets HTTP 500, once. */
    public void failNext(String pathSuffix) {
        failNext.add(normalize(pathSuffix));
    }

    /** Per-server memory for what requests change (users, settings, ...), made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T state(String name, Supplier<T> initial) {
        return (T) state.computeIfAbsent(name, k -> initial.get());
    }

    /** A fresh copy of a data file from /stubdata/, with "{base}" replaced by this server's base URL. */
    public JsonElement data(String fileName) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + fileName)) {
            if (in == null) throw new IllegalStateException("missing /stubdata/" + fileName);
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl());
            JsonElement data = JsonParser.parseString(text);
            // A file's "_about" note (what the file is) is not part of the data.
            if (data.isJsonObject()) data.getAsJsonObject().remove("_about");
            return data;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String normalize(String path) {
        String p = path.toLowerCase(Locale.ROOT).replaceAll("/+", "/");
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private Handler route(String normalized) {
        Handler h = routes.get(normalized);
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (normalized.endsWith("/" + e.getKey())) return e.getValue();
        }
        return null;
    }

    private boolean takeFailure(String normalized) {
        synchronized (failNext) {
            for (int i = 0; i < failNext.size(); i++) {
                if (normalized.endsWith(failNext.get(i))) {
                    failNext.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(buf);
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                    buf.toString(StandardCharsets.UTF_8), Collections.unmodifiableMap(headers));
            requests.add(request);
            String normalized = normalize(request.path);
            Handler handler = route(normalized);
            if (takeFailure(normalized)) {
                answer = Answer.serverError();
            } else if (handler == null) {
                System.err.println("StubServer: no handler for " + request.method + " " + request.path);
                answer = Answer.notFound(request.path);
            } else {
                answer = handler.handle(this, request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Answer.serverError();
        }
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts on the port given (or a free one) and prints the base URL. */
    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        System.out.flush();
    }
}
