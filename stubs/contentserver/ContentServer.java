// Stand-in for the app's content service (the hosts of ApiUrls, which can't be had): a loopback
// HTTP server on a thread pool that answers the endpoints the app calls from the records of a data
// folder (Store) and keeps each user's state there (or in a copy of the folder that it deletes on
// stop, which tests and the sample's runs use). Routes names each endpoint it serves; any other
// path, or a record it doesn't hold, gets an error status, so the screen takes its own error path.
// The app reaches it through Front, which takes the request lines the JDK's server would refuse.
package contentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class ContentServer {
    /** The status code of an answer the server can't give (unserved endpoint, record not held). */
    public static final int NOT_HELD = 404;

    private final HttpServer server;
    private final ExecutorService pool;
    private Front front;
    /** The copy of the data folder that the server answers from and writes to, deleted on stop; null: the folder itself. */
    private Path copy;
    public final Store store;
    private final Routes routes;

    private ContentServer(HttpServer server, ExecutorService pool, Store store) {
        this.server = server;
        this.pool = pool;
        this.store = store;
        this.routes = new Routes(store);
    }

    /**
     * Starts a server on the loopback address, on any free port, answering from a copy of the data
     * folder less its users' state (users/): each start begins with no user's state, and the
     * folder itself is never written. The copy is deleted on stop.
     */
    public static ContentServer start(File dataFolder) throws IOException {
        Path copy = Files.createTempDirectory("contentserver");
        Path from = dataFolder.toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path rel = from.relativize(path);
                if (!rel.toString().isEmpty() && !rel.startsWith("users")) {
                    Files.copy(path, copy.resolve(rel.toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        ContentServer contentServer = startKeeping(copy.toFile());
        contentServer.copy = copy;
        return contentServer;
    }

    /**
     * Starts a server on the loopback address, on any free port, answering from the data folder
     * itself: each user's state is written to its users/ and read back on the next start.
     */
    public static ContentServer startKeeping(File dataFolder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService pool = Executors.newFixedThreadPool(8);
        ContentServer contentServer = new ContentServer(server, pool, new Store(dataFolder));
        server.createContext("/", contentServer::handle);
        server.setExecutor(pool);
        server.start();
        contentServer.front = Front.start(server.getAddress());
        return contentServer;
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = startKeeping(new File(args.length > 0 ? args[0] : "data"));
        System.out.println("content server on " + server.url());
    }

    /** The server's address, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + front.port() + "/";
    }

    public void stop() {
        front.stop();
        server.stop(0);
        pool.shutdownNow();
        if (copy != null) {
            try (Stream<Path> paths = Files.walk(copy)) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (IOException e) {
                System.out.println("contentserver: can't delete " + copy + ": " + e);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request;
        try {
            request = Request.read(exchange);
        } catch (RuntimeException e) {
            reply(exchange, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Answer answer = routes.answer(request);
            if (answer == null) {
                answer = Answer.error(NOT_HELD, "not served: " + request.path);
            }
            System.out.println("contentserver " + request.method + " /" + request.path + " -> " + answer.status
                    + (answer.contentType.startsWith("application/json") ? " " + new String(answer.body, 0,
                    Math.min(answer.body.length, 60), StandardCharsets.UTF_8) : ""));
            answer.headers.forEach(exchange.getResponseHeaders()::set);
            reply(exchange, answer.status, answer.contentType, answer.body);
        } catch (RuntimeException e) {
            System.out.println("contentserver " + request.method + " /" + request.path + " failed: " + e);
            reply(exchange, 200, Answer.JSON, Answer.error(500, String.valueOf(e.getMessage())).body);
        }
    }

    private static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its path (without the leading "/"), its parameters (query, form or JSON body) and its user. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final String cookie;
        /** The address the request came to, e.g. http://127.0.0.1:8080/ (for links to the server's own files). */
        private final String base;

        Request(String method, String path, Map<String, String> params, byte[] body, String cookie, String base) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.cookie = cookie;
            this.base = base;
        }

        public String base() {
            return base;
        }

        static Request read(HttpExchange exchange) throws IOException {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    JSONObject json = JSON.parseObject(text);
                    for (Map.Entry<String, Object> entry : json.entrySet()) {
                        params.put(entry.getKey(), entry.getValue() instanceof String
                                ? (String) entry.getValue() : JSON.toJSONString(entry.getValue()));
                    }
                } catch (RuntimeException e) {
                    // not JSON after all: no parameters from the body
                }
            } else if (contentType == null || contentType.contains("x-www-form-urlencoded")) {
                parseForm(text, params);
            }
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            return new Request(exchange.getRequestMethod(), path, params, body,
                    exchange.getRequestHeaders().getFirst("Cookie"), "http://" + host + "/");
        }

        public String param(String... names) {
            for (String name : names) {
                String value = params.get(name);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return null;
        }

        public int intParam(int defaultValue, String... names) {
            try {
                String value = param(names);
                return value == null ? defaultValue : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /**
         * The user as the app's requests key it: the login cookie (BDUSS) when the request carries
         * it, else the device's cuid (a common parameter once the privacy terms are agreed), else a
         * BDUSS parameter; null when the request names none. (The app's cookie jar adds the login
         * cookie for its own service's domain only, so on this server a signed-in user is mostly
         * keyed by the device.)
         */
        public String user() {
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && "BDUSS".equals(pair[0]) && !pair[1].isEmpty()) {
                        return "bduss-" + pair[1];
                    }
                }
            }
            String cuid = param("cuid");
            if (cuid != null) {
                return "cuid-" + cuid;
            }
            String bduss = param("BDUSS", "bduss");
            return bduss == null ? null : "bduss-" + bduss;
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                    into.put(key, value);
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        }
    }

    /** One answer: HTTP status, content type and body. */
    public static final class Answer {
        static final String JSON_TYPE = "application/json; charset=utf-8";
        static final String JSON = JSON_TYPE;
        final int status;
        final String contentType;
        final byte[] body;
        /** Headers the answer carries beside its content type. */
        final Map<String, String> headers = new LinkedHashMap<>();

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** The app's envelope: {"status":{"code":0,"msg":""},"data":...}. */
        public static Answer data(Object data) {
            JSONObject envelope = new JSONObject(true);
            envelope.put("status", status(0, ""));
            envelope.put("data", data);
            return json(envelope);
        }

        /** The envelope with a non-zero status code and no data, the answer for what isn't held. */
        public static Answer error(int code, String msg) {
            JSONObject envelope = new JSONObject(true);
            envelope.put("status", status(code, msg));
            return json(envelope);
        }

        public static Answer json(Object json) {
            return new Answer(200, JSON_TYPE, com.alibaba.fastjson.JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8));
        }

        public static Answer file(String contentType, byte[] bytes) {
            return new Answer(200, contentType, bytes);
        }

        public static Answer missing() {
            return new Answer(NOT_HELD, "text/plain", "not held".getBytes(StandardCharsets.UTF_8));
        }

        private static JSONObject status(int code, String msg) {
            JSONObject status = new JSONObject(true);
            status.put("code", code);
            status.put("msg", msg);
            return status;
        }
    }
}
