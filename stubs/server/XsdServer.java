/*
 * Stand-in for the app's backend server, which cannot be had: a small working replacement that
 * keeps its state in memory. It answers the app's POST calls under app/... (JSON bodies, a few
 * multipart uploads), serves the H5 pages the app opens, uploaded files and the update APK (with
 * Range support). The business rules live in XsdBackend; this class is the HTTP side, the test
 * hooks and main().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class XsdServer {

    private static volatile XsdServer current;

    private final HttpServer http;
    private final XsdBackend backend;
    private final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    private XsdServer(HttpServer http) {
        this.http = http;
        this.backend = new XsdBackend(this);
    }

    /** Starts a server on 127.0.0.1 and the given port (0 = any free port). */
    public static XsdServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            XsdServer server = new XsdServer(http);
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            current = server;
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server that runs in this JVM, or null. */
    public static XsdServer current() {
        return current;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        if (current == this) {
            current = null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        XsdServer server = start(port);
        System.out.println("XsdServer running at " + server.baseUrl());
    }

    // ---------------------------------------------------------------- test hooks (latest server)

    private static XsdBackend backend() {
        XsdServer s = current;
        if (s == null) {
            throw new IllegalStateException("XsdServer not started");
        }
        return s.backend;
    }

    /** The last SMS code sent to phone for businessType (1 register, 2 reset, 7 login), or null. */
    public static String lastSmsCode(String phone, int businessType) {
        return backend().lastSmsCode(phone, businessType);
    }

    /** The ID card the stand-in recogniser reads from this phone's uploads (validdate "yyyy.MM.dd-yyyy.MM.dd" or "yyyy.MM.dd-长期"). */
    public static void setIdCard(String phone, String name, String idnumber, String organ, String validdate) {
        backend().setIdCard(phone, name, idnumber, organ, validdate);
    }

    /** Decides a pending approval now (phase 1 first approval or phase 3 approval). */
    public static void approve(String phone, boolean pass) {
        backend().approve(phone, pass);
    }

    /** Marks the phase-2 personal information as complete: the user goes to phase 3 (approval). */
    public static void finishPersonInfo(String phone) {
        backend().finishPersonInfo(phone);
    }

    /** Phase 1 with ID card and liveness done and Zhima granted with this score, as the identity pages leave it. */
    public static void setGrant(String phone, int zhimaScore) {
        backend().setGrant(phone, zhimaScore);
    }

    /** Puts a user straight into a phase; phase 4 grants creditAmount. */
    public static void setPhase(String phone, int phase, int creditAmount) {
        backend().setPhase(phone, phase, creditAmount);
    }

    /** Publishes a version whose APK is served at baseUrl + "download/xsd-<version>.apk". */
    public static void addVersion(String version, boolean forced, String remark, byte[] apk) {
        backend().addVersion(version, forced, remark, apk);
    }

    /** Withdraws a published version: it is no longer offered and its APK is no longer served. */
    public static void withdrawVersion(String version) {
        backend().withdrawVersion(version);
    }

    /** The device token last uploaded for a phone (app/umeng/device or SMS login), or null. */
    public static String deviceToken(String phone) {
        return backend().deviceToken(phone);
    }

    /** Adds a notice: type 1 announcement, 2 activity, 3 notice; phone null = for everyone. */
    public static long addNotice(String phone, int type, String title, String content, String pictureUrl) {
        return backend().addNotice(phone, type, title, content, null, pictureUrl);
    }

    /** Gives a user a repayment coupon of amount yuan, valid for days days. */
    public static void addCoupon(String phone, double amount, String periods, int days) {
        backend().addCoupon(phone, amount, periods, days, 0);
    }

    public static void addBanner(String imgPath, String linkUrl) {
        backend().addBanner(imgPath, linkUrl);
    }

    public static void setLaunchIcon(String url) {
        backend().launchIcon = url;
    }

    /** Moves the server's clock forward (due dates, coupon expiry, approval delays). */
    public static void advanceDays(int days) {
        backend().clockOffsetMillis += days * 86400000L;
    }

    /** The user id (loginInfoId) of a phone, or null. */
    public static String userId(String phone) {
        return backend().userId(phone);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod()) && (path.startsWith("/app/") || path.equals("/launch/icon"))) {
                Map<String, String> params = new LinkedHashMap<>(query);
                Map<String, byte[]> files = new LinkedHashMap<>();
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase().contains("multipart/form-data")) {
                    parseMultipart(body, type, params, files);
                } else {
                    parseJson(body, params);
                }
                params.remove("sign");
                Map<String, Object> reply = backend.api(path.substring(1), params, files,
                        ex.getRequestHeaders().getFirst("appVersion"));
                if (reply == null) {
                    Map<String, Object> error = new LinkedHashMap<>();
                    error.put("error", "接口不存在");
                    send(ex, 404, "application/json;charset=UTF-8", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/download/")) {
                sendRanged(ex, backend.apk(path.substring("/download/".length())));
            } else if (path.startsWith("/files/")) {
                byte[] data = backend.file(path.substring("/files/".length()));
                if (data == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", data);
                }
            } else if (path.startsWith("/h5/")) {
                String[] page = backend.page(path.substring(1), query);
                if (page == null) {
                    send(ex, 404, "text/html;charset=UTF-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
                } else if (page[0] != null) {
                    ex.getResponseHeaders().set("Location", page[0]);
                    send(ex, 302, "text/html;charset=UTF-8", new byte[0]);
                } else {
                    send(ex, 200, "text/html;charset=UTF-8", page[1].getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("resultCode", 0);
            error.put("message", "服务器错误");
            send(ex, 400, "application/json;charset=UTF-8", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    /** Serves data whole (200) or the asked part of it (206 with Content-Range). */
    private static void sendRanged(HttpExchange ex, byte[] data) throws IOException {
        if (data == null) {
            send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, "application/vnd.android.package-archive", data);
            return;
        }
        String[] parts = range.substring(6).split("-", -1);
        long start = parts[0].isEmpty() ? data.length - Long.parseLong(parts[1]) : Long.parseLong(parts[0]);
        long end = parts[0].isEmpty() || parts[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(parts[1]), data.length - 1);
        if (start < 0 || start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(ex, 416, "text/plain;charset=UTF-8", new byte[0]);
            return;
        }
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(data, (int) start, part, 0, part.length);
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        send(ex, 206, "application/vnd.android.package-archive", part);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A JSON object body: primitive values as their text, others as JSON text. */
    private static void parseJson(byte[] body, Map<String, String> params) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) {
            return;
        }
        JsonObject obj = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    /** multipart/form-data: parts with a filename go to files, the others to params (UTF-8). */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            if (name != null) {
                if (headerValue(headers, "filename") != null) {
                    files.put(name, data);
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
