package com.example.onlinestudy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (the "/api/..." and "/web/..." paths of OnlineStudyApi), which
 * can't be had: a plain HTTP server on 127.0.0.1 and a free port, started and stopped from Java.
 * <p>
 * A request for "/a/b" answers with the envelope {@code {"code":0,"message":"ok","RecordCount":n,
 * "data":<file>}} where the file is {@code <data folder>/a/b.json} (n = the size of a list, else
 * 0). A file that is a JSON object with a top-level "code" is the whole envelope. Without such a
 * file, a file {@code <data folder>/a/b} (an image, a download) is sent as it is; otherwise the
 * answer is code 1 with a message. In data files {@code {{server}}} stands for this server's
 * address, so image urls point here. A test may put its own reply for a path with {@link #reply}
 * or make a path answer an HTTP error with {@link #failWith}. Every request is recorded (path,
 * parameters of the query, form or multipart body, and the names of file parts).
 */
public class StubServer {
    public static final String DEFAULT_DATA_DIR = "stubs/server-data";
    public static final String SERVER_TOKEN = "{{server}}";

    /** One request as the server saw it. */
    public static class Recorded {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        /** Field name -> file name of each file part. */
        public final Map<String, String> files;

        Recorded(String method, String path, Map<String, String> params, Map<String, String> files) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.files = Collections.unmodifiableMap(files);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files);
        }
    }

    private final File dataDir;
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public StubServer() {
        this(new File(System.getProperty("stub.server.data", DEFAULT_DATA_DIR)));
    }

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public synchronized StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** "http://127.0.0.1:port" */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** From now on path answers like a data file holding json (the data, or a whole envelope). */
    public void reply(String path, String json) {
        replies.put(path, json);
    }

    /** From now on path answers with this HTTP status and no envelope. */
    public void failWith(String path, int httpStatus) {
        failures.put(path, httpStatus);
    }

    /** Drops the test replies, the HTTP errors and the recorded requests. */
    public void reset() {
        replies.clear();
        failures.clear();
        requests.clear();
    }

    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The latest request for path, or null. */
    public Recorded lastRequest(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(path)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        } else if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(body, contentType, params, files);
        }
        requests.add(new Recorded(exchange.getRequestMethod(), path, params, files));

        Integer status = failures.get(path);
        if (status != null) {
            send(exchange, status, "text/plain; charset=utf-8", ("error " + status).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String data = replies.get(path);
        File dataFile = new File(dataDir, path.substring(1) + ".json");
        if (data == null && !path.contains("..") && dataFile.isFile()) {
            data = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        }
        if (data != null) {
            sendJson(exchange, envelope(data.replace(SERVER_TOKEN, getUrl())));
            return;
        }
        File plain = new File(dataDir, path.substring(1));
        if (!path.contains("..") && path.length() > 1 && plain.isFile()) {
            send(exchange, 200, contentType(plain.getName()), Files.readAllBytes(plain.toPath()));
            return;
        }
        JsonObject missing = new JsonObject();
        missing.addProperty("code", 1);
        missing.addProperty("message", "no data for " + path);
        missing.addProperty("RecordCount", 0);
        missing.add("data", null);
        sendJson(exchange, missing.toString());
    }

    private static String envelope(String data) {
        JsonElement element = new JsonParser().parse(data);
        if (element.isJsonObject() && element.getAsJsonObject().has("code")) {
            return element.toString();
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("message", "ok");
        envelope.addProperty("RecordCount", element.isJsonArray() ? element.getAsJsonArray().size() : 0);
        envelope.add("data", element);
        return envelope.toString();
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".html")) return "text/html; charset=utf-8";
        if (lower.endsWith(".json")) return "application/json; charset=utf-8";
        if (lower.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Text parts become parameters; parts with a filename are recorded as files. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, String> files) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so offsets stay byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                files.put(name, fileName);
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
