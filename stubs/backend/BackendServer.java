// Stand-in for the app's backend server, which can't be had here: a small HTTP server (JDK
// com.sun.net.httpserver) on 127.0.0.1 with its state in memory. Under the base path
// /index.php/home it answers the app's form POSTs (application/x-www-form-urlencoded, UTF-8) with
// the JSON envelope {"errorCode": int, "message": text, "data": ...}, errorCode 0 on success
// (paths and codes in Api), and serves by GET the uploaded images (/upload/<name>), the update
// package (/common/download/<file>) and the tutorial pages (/card/page?cardId=<id>).
// Data files (countries.json, seed.json, seed images) are read at start, see Store.readData.
// Verification codes are printed to standard output in place of SMS and e-mail.
//
// Start: java backend.BackendServer <port> [<app version, default 1.0.0>]
// Tests: BackendServer server = BackendServer.start(0); NetCfg.domainUrl = server.baseUrl(); ...
//        server.stop();
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

    /** The path NetCfg.domainUrl ends with; every path of the app goes below it. */
    public static final String BASE_PATH = "/index.php/home";

    /** The app version /common/appUpdate announces when none is given. */
    public static final String DEFAULT_VERSION = "1.0.0";

    private static final int APK_SIZE = 64 * 1024;

    private final HttpServer httpServer;

    private final ExecutorService executor;

    private final Store store;

    private final Api api;

    private BackendServer(int argPort, String argVersion) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), argPort), 0);
        store = new Store("http://127.0.0.1:" + httpServer.getAddress().getPort() + BASE_PATH, argVersion);
        try {
            store.load();
        } catch (IOException | RuntimeException e) {
            // free the port when the data files can't be read
            httpServer.stop(0);
            throw e;
        }
        api = new Api(store);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable argRunnable) {
                Thread thread = new Thread(argRunnable, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }
        });
        httpServer.setExecutor(executor);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange argExchange) throws IOException {
                serve(argExchange);
            }
        });
        httpServer.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one) announcing version 1.0.0. */
    public static BackendServer start(int argPort) throws IOException {
        return start(argPort, DEFAULT_VERSION);
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one) announcing the given app version. */
    public static BackendServer start(int argPort, String argVersion) throws IOException {
        return new BackendServer(argPort, argVersion);
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/index.php/home", the value for NetCfg.domainUrl. */
    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------ test-only hooks

    /** Test hook: the last verification code sent to this account name, or null. */
    public String lastVerifyCode(String argUserName) {
        synchronized (store) {
            String name = argUserName.trim();
            return store.lastCodes.get(name.indexOf('@') >= 0 ? name.toLowerCase(Locale.ROOT) : name);
        }
    }

    /**
     * Test hook: marks the rent order of the user (account name or uid) paid, as WeChat's payment
     * notice would. Returns false when the user has no order.
     */
    public boolean markOrderPaid(String argUserNameOrUid) {
        synchronized (store) {
            return api.markOrderPaid(argUserNameOrUid);
        }
    }

    // ------------------------------------------------------------------ HTTP

    static String apkName(String argVersion) {
        return "app-" + argVersion + ".apk";
    }

    private void serve(HttpExchange argExchange) throws IOException {
        try {
            String path = argExchange.getRequestURI().getPath();
            if (!path.startsWith(BASE_PATH + "/")) {
                sendJson(argExchange, 404, envelope(Api.NO_PATH, "No such path: " + path, null));
                return;
            }
            String subPath = path.substring(BASE_PATH.length());
            String method = argExchange.getRequestMethod();
            if ("GET".equals(method)) {
                serveGet(argExchange, subPath);
            } else if ("POST".equals(method)) {
                servePost(argExchange, subPath);
            } else {
                sendJson(argExchange, 405, envelope(405, "Method not allowed: " + method, null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(argExchange, 500, envelope(500, "Server error: " + e, null));
        } finally {
            argExchange.close();
        }
    }

    private void servePost(HttpExchange argExchange, String argPath) throws IOException {
        Form form = Form.parse(new String(readAll(argExchange.getRequestBody()), StandardCharsets.UTF_8));
        JSONObject answer;
        synchronized (store) {
            try {
                answer = envelope(0, "success", api.call(argPath, form));
            } catch (ApiError e) {
                answer = envelope(e.getCode(), e.getMessage(), e.getData());
            }
        }
        int code = answer.getIntValue("errorCode");
        System.out.println("[backend] POST " + argPath + " -> " + code
                + (code == 0 ? "" : " " + answer.getString("message")));
        sendJson(argExchange, code == Api.NO_PATH ? 404 : 200, answer);
    }

    private void serveGet(HttpExchange argExchange, String argPath) throws IOException {
        byte[] body = null;
        String type = null;
        synchronized (store) {
            if (argPath.startsWith("/upload/")) {
                Store.Upload upload = store.uploads.get(argPath.substring("/upload/".length()));
                if (upload != null) {
                    body = upload.bytes;
                    type = upload.contentType;
                }
            } else if (argPath.equals("/common/download/" + apkName(store.appVersion))) {
                body = apk(store.appVersion);
                type = "application/vnd.android.package-archive";
            } else if (argPath.equals("/card/page")) {
                body = coursePage(argExchange.getRequestURI().getRawQuery());
                type = "text/html; charset=utf-8";
            }
        }
        if (body == null) {
            body = ("Not found: " + argPath).getBytes(StandardCharsets.UTF_8);
            argExchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            argExchange.sendResponseHeaders(404, body.length);
        } else {
            argExchange.getResponseHeaders().set("Content-Type", type);
            argExchange.sendResponseHeaders(200, body.length);
        }
        OutputStream out = argExchange.getResponseBody();
        out.write(body);
        out.flush();
    }

    /** The update package: a file of fixed size whose content names the version. */
    private static byte[] apk(String argVersion) {
        byte[] line = ("stand-in update package of version " + argVersion + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[APK_SIZE];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = line[i % line.length];
        }
        return bytes;
    }

    /** The page a tutorial's url opens, or null for an unknown tutorial. */
    private byte[] coursePage(String argQuery) {
        Form query = Form.parse(argQuery);
        Store.Course course = store.courses.get(query.trimmed("cardId"));
        if (course == null) {
            return null;
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(course.title)).append("</title></head><body><h1>")
                .append(escape(course.title)).append("</h1>");
        if (!course.images.isEmpty()) {
            html.append("<img src=\"").append(escape(course.images)).append("\" style=\"max-width:100%\">");
        }
        for (String paragraph : course.content.split("\n")) {
            html.append("<p>").append(escape(paragraph)).append("</p>");
        }
        html.append("</body></html>");
        return html.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String argText) {
        return argText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JSONObject envelope(int argCode, String argMessage, Object argData) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("errorCode", argCode);
        envelope.put("message", argMessage == null ? "" : argMessage);
        envelope.put("data", argData == null ? new JSONObject() : argData);
        return envelope;
    }

    private static void sendJson(HttpExchange argExchange, int argStatus, JSONObject argJson) throws IOException {
        byte[] body = JSON.toJSONString(argJson, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        argExchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        argExchange.sendResponseHeaders(argStatus, body.length);
        OutputStream out = argExchange.getResponseBody();
        out.write(body);
        out.flush();
    }

    private static byte[] readAll(InputStream argIn) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = argIn.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String version = args.length > 1 ? args[1] : DEFAULT_VERSION;
        BackendServer server = start(port, version);
        System.out.println("[backend] stand-in server at " + server.baseUrl() + " (app version " + version + ")");
    }
}
