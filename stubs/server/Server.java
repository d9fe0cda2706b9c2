/*
 * Stand-in for the notary app's API server (HttpCode.URL, "/api.php?s=<path>") and for the Aliyun OSS
 * file store the uploads go to, which also holds the office's documents the server lists (one-page PDFs).
 * Plain JDK HTTP server on 127.0.0.1, state in memory, seed data from seed.json.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Server {

    public interface Handler {
        Object handle(Call c);
    }

    /** Thrown by a handler: the reply gets this code and msg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(0, msg);
        }
    }

    static class User {
        int id;
        String type, mobile, password, nickname = "", avatar = "", idNumber = "", anxinUserid = "";
        int certification;
        boolean oldMobileChecked;
        final List<Map<String, String>> ideas = new ArrayList<>(), invoices = new ArrayList<>();
    }

    /** One request: its parameters, the logged-in user (when the route needs one) and the reply msg. */
    static class Call {
        final Map<String, String> params;
        final String token;
        User user;
        String msg = "请求成功";

        Call(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String need(String name, String msg) {
            String v = param(name);
            if (v.isEmpty()) throw new Fail(msg);
            return v;
        }
    }

    private static class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Orders.Order> orders = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer http;
    private int lastId;

    private Server(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(openSeed(), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonArray("notaries").forEach(e -> {
            JsonObject o = e.getAsJsonObject();
            User u = addUser("2", o.get("mobile").getAsString(), o.get("password").getAsString());
            u.nickname = o.get("user_nickname").getAsString();
        });
        Accounts.register(this);
        Catalog.register(this);
        UserSide.register(this);
        Notary.register(this);
        Orders.register(this);
        UserOrders.register(this);
        OtherParty.register(this);
        OrderSteps.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api.php", this::api);
        http.createContext("/", this::file);
        http.start();
    }

    private static InputStream openSeed() throws IOException {
        InputStream in = Server.class.getResourceAsStream("seed.json");
        return in != null ? in : Files.newInputStream(Paths.get("stubs/server/seed.json"));
    }

    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api.php?s=";
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + s.baseUrl());
        System.out.println("OSS file store at http://127.0.0.1:" + s.http.getAddress().getPort() + "/");
    }

    /** The last SMS code sent to this mobile, as the log shows it (for tests). */
    public String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    void route(String path, boolean login, Handler h) {
        routes.put(path, new Route(login, h));
    }

    User addUser(String type, String mobile, String password) {
        User u = new User();
        u.id = ++lastId;
        u.type = type;
        u.mobile = mobile;
        u.password = password;
        users.put(mobile, u);
        return u;
    }

    String newToken(User u) {
        String t = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        tokens.put(t, u);
        return t;
    }

    /** Makes a 6-digit SMS code for this purpose and mobile, "sending" it to the log. */
    void sendCode(String purpose, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(purpose + ":" + mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("[SMS] " + mobile + " (" + purpose + "): " + code);
    }

    /** Checks a code; a right one is used up. */
    void useCode(String purpose, String mobile, String code) {
        if (code.isEmpty()) throw new Fail("请输入验证码");
        if (!code.equals(codes.get(purpose + ":" + mobile))) throw new Fail("验证码错误");
        codes.remove(purpose + ":" + mobile);
    }

    /** The address of a document the server lists, stored at this path as a one-page PDF naming it and the order. */
    String document(String path, String name, String ordernum) {
        String text = name + " " + ordernum, hex = "";
        for (char ch : text.toCharArray()) hex += String.format("%04X", (int) ch);
        String page = "BT /F1 20 Tf 60 760 Td <" + hex + "> Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
                // a CJK font every reader has (Adobe-GB1), text as UCS-2 codes
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 4 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 4 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 80 >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        files.putIfAbsent(path, pdf.toString().getBytes(StandardCharsets.US_ASCII));
        return baseUrl().replace("/api.php?s=", "") + path;
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        String path = params.remove("s");
        Call c = new Call(params, ex.getRequestHeaders().getFirst("XX-Token"));
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Route r = path == null ? null : routes.get(path);
            if (r == null) throw new Fail("接口不存在");
            c.user = c.token == null ? null : tokens.get(c.token);
            if (r.login && c.user == null) throw new Fail(10001, "登录已失效，请重新登录");
            Object data = r.handler.handle(c);
            reply.put("code", 1);
            reply.put("msg", c.msg);
            reply.put("data", data == null ? "" : data);
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("msg", f.getMessage());
            reply.put("data", "");
        }
        System.out.println("[API] " + path + " " + params.keySet() + " -> " + reply.get("code") + " " + reply.get("msg"));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** OSS stand-in: PUT stores the body under the URL path, GET gives it back. */
    private void file(HttpExchange ex) throws IOException {
        // the SDK asks for "//image/x.jpg", which reads as authority "image" and path "/x.jpg"
        String key = (ex.getRequestURI().getAuthority() == null ? "" : "/" + ex.getRequestURI().getAuthority()) + ex.getRequestURI().getPath();
        if ("PUT".equals(ex.getRequestMethod())) {
            // Real OSS rejects a PUT whose Content-MD5 header doesn't match the body, but this
            // stub stores the body without reading any request header.
            files.put(key, ex.getRequestBody().readAllBytes());
            // Real OSS gives the MD5 of the stored body as a simple upload's ETag, but this stub
            // builds it from the key's hashCode, so uploads of different bytes to one key get the
            // same ETag.
            ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(key.hashCode()) + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(RANDOM.nextLong()));
            send(ex, 200, null, new byte[0]);
        } else if (files.containsKey(key)) {
            // Real OSS answers a GET with the Content-Type the object was uploaded with, but this
            // stub keeps no headers from the PUT and always sends application/octet-stream.
            send(ex, 200, "application/octet-stream", files.get(key));
        } else {
            // Real OSS sends a missing key's 404 with an XML error body (code NoSuchKey), but this
            // stub sends an empty one.
            send(ex, 404, null, new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
