// Stand-in for the school API server the teacher app talks to, which cannot be had: a small HTTP
// server on the JDK's com.sun.net.httpserver and Gson. It listens on 127.0.0.1, answers each
// endpoint by the last segment of the request path (SchoolData), reads multipart and url-encoded
// forms and the query string alike, serves its own banner images and update file, and prints each
// request it answers. Its state is loaded fresh from seed.json at each start.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SchoolServer {

    public static final int DEFAULT_PORT = 8085;
    /** The seed's demo teacher, bound to two classes. */
    public static final String DEMO_TEL = "13800000001";
    public static final String DEMO_PASSWORD = "123456";
    /** Where the shipped files lie when they are not on the class path (run from the project root). */
    private static final Path FILES = Paths.get("stubs", "server", "resources", "stubserver");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final SchoolData data;
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();

    private SchoolServer(HttpServer http, ExecutorService pool, SchoolData data) {
        this.http = http;
        this.pool = pool;
        this.data = data;
    }

    /** Starts a server with fresh seed data on 127.0.0.1; port 0 picks a free port. */
    public static SchoolServer start(int port) throws IOException {
        Seed seed;
        try (Reader in = new InputStreamReader(open("seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, Seed.class);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        SchoolServer server = new SchoolServer(http, pool, new SchoolData(seed, LocalDate.now()));
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the value for the api.server system property. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to that number, or null. */
    public String lastCode(String tel) {
        synchronized (data) {
            return data.lastCode(tel);
        }
    }

    /** The last feedback text received (suggest), or null. */
    public String lastFeedback() {
        synchronized (data) {
            List<String> list = data.feedback();
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
    }

    /** The endpoints answered so far, in order (last path segments). */
    public List<String> requests() {
        synchronized (data) {
            return Collections.unmodifiableList(new ArrayList<>(requests));
        }
    }

    /** The form fields of the last request to that endpoint, or null. */
    public Map<String, String> lastParams(String endpoint) {
        synchronized (data) {
            return lastParams.get(endpoint);
        }
    }

    /** Sets the version number upgrade reports (the seed's is 2). */
    public void setVersion(int version) {
        synchronized (data) {
            data.setVersion(version);
        }
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("School API stand-in listening on " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = new LinkedHashMap<>();
            urlEncoded(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                multipart(body, type, params);
            } else if (body.length > 0) {
                urlEncoded(new String(body, StandardCharsets.UTF_8), params);
            }
            if (name.contains(".") && !name.equals("seed.json") && exists(name)) {
                byte[] bytes;
                try (InputStream in = open(name)) {
                    bytes = in.readAllBytes();
                }
                System.out.println("[server] " + ex.getRequestMethod() + " " + path + " -> 200 (" + bytes.length + " bytes)");
                send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? url() : "http://" + host;
            JsonObject answer;
            synchronized (data) {
                requests.add(name);
                lastParams.put(name, Collections.unmodifiableMap(params));
                answer = data.answer(name, params, base);
            }
            int code = 200;
            if (answer == null) {
                code = 404;
                answer = new JsonObject();
                answer.addProperty("status", 404);
                answer.addProperty("msg", "接口不存在");
            }
            String json = GSON.toJson(answer);
            System.out.println("[server] " + ex.getRequestMethod() + " " + path + " " + params + " -> "
                    + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void urlEncoded(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Reads the parts of a multipart/form-data body; each part's name and its text as UTF-8. */
    private static void multipart(byte[] body, String type, Map<String, String> params) {
        String boundary = null;
        for (String piece : type.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 maps each byte to one char, so positions stay byte positions
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf(delimiter, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String headers = part.substring(0, split);
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                String name = partName(headers);
                if (name != null) {
                    params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String partName(String headers) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                for (String piece : line.split(";")) {
                    piece = piece.trim();
                    if (piece.startsWith("name=")) {
                        String raw = piece.substring("name=".length()).replace("\"", "");
                        return new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    }
                }
            }
        }
        return null;
    }

    private static boolean exists(String name) {
        return SchoolServer.class.getResource(name) != null || Files.isRegularFile(FILES.resolve(name));
    }

    /** A file shipped beside this class: from the class path, else from the project's stubs folder. */
    private static InputStream open(String name) throws IOException {
        InputStream in = SchoolServer.class.getResourceAsStream(name);
        return in != null ? in : Files.newInputStream(FILES.resolve(name));
    }
}
