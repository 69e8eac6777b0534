/*
 * Stand-in for the app's own HTTP server (SystemBs/io/bitPro.aspx?cmd=...), which is not available.
 * It answers every cmd from an in-memory data store seeded from seed.json; ops change the store.
 */
package standin.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 服务端替身：127.0.0.1 上由系统选端口的 HTTP 服务。
 * <ul>
 *     <li>{@code GET/POST /SystemBs/io/bitPro.aspx?cmd=...}：按 cmd 分发，参数来自 query、urlencoded 表单和 multipart 字段</li>
 *     <li>{@code GET /files/<name>}：回传 tools_uploadFile 上传的文件</li>
 * </ul>
 * 返回 JSON；大多数 cmd 返回 {@code {"code":"1","msg":"...","data":...}}，失败时 code 为 "0"。
 */
public class StandInServer {
    public static final String PATH = "/SystemBs/io/bitPro.aspx";

    private final Store store;
    private final Map<String, Cmd> cmds = new HashMap<>();
    private HttpServer server;
    private java.util.concurrent.ExecutorService executor;
    private String baseUrl;

    public StandInServer() {
        this(Store.seeded());
    }

    public StandInServer(Store store) {
        this.store = store;
        ApiCmds.register(cmds);
        CommunityCmds.register(cmds);
        LocalCityCmds.register(cmds);
        PointMallCmds.register(cmds);
        SearchCmds.register(cmds);
    }

    /**
     * 启动服务，返回 base URL（如 "http://127.0.0.1:PORT/"）
     */
    public synchronized String start() throws IOException {
        if (server != null) return baseUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor = java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store.baseUrl = baseUrl;
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            executor.shutdownNow();
            executor = null;
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /**
     * 数据仓库，测试可直接读写（例如读取下发的短信验证码：{@code data().verifyCode(phone)}）
     */
    public Store data() {
        return store;
    }

    /**
     * 不走 HTTP 直接执行一个 cmd（测试或自检用）
     */
    public JsonElement call(Map<String, String> params) {
        return dispatch(new Req(new LinkedHashMap<>(params), new java.util.ArrayList<>()));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            if (path.startsWith("/img/")) {
                String name = path.substring("/img/".length());
                send(ex, 200, Images.contentType(name), Images.generate(name));
                return;
            }
            if (!path.endsWith(PATH) && !path.equals(PATH)) {
                send(ex, 404, "application/json", bytes(J.fail("not found: " + path)));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            java.util.List<Req.Upload> files = new java.util.ArrayList<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && ct != null) {
                String lct = ct.toLowerCase();
                if (lct.startsWith("application/x-www-form-urlencoded")) {
                    parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
                } else if (lct.startsWith("multipart/")) {
                    Multipart.parse(ct, body, params, files);
                }
            }
            JsonElement out = dispatch(new Req(params, files));
            // 种子里的图片占位 "@img/x.png" 换成本服务的地址
            String text = new String(bytes(out), StandardCharsets.UTF_8).replace("@img/", baseUrl + "img/");
            send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", bytes(J.fail("server error: " + t)));
        } finally {
            ex.close();
        }
    }

    JsonElement dispatch(Req req) {
        String cmd = req.cmd();
        Cmd c = cmd == null ? null : cmds.get(cmd);
        if (c == null) return J.fail("unknown cmd");
        synchronized (store) {
            store.log.add(J.obj("cmd", cmd, "params", J.toJson(req.params())));
            try {
                return c.run(req, store);
            } catch (Fail f) {
                return J.fail(f.code, f.getMessage());
            }
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.Upload up;
        synchronized (store) {
            up = store.uploads.get(URLDecoder.decode(name, "UTF-8"));
        }
        if (up == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, up.contentType == null ? "application/octet-stream" : up.contentType, up.bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] bytes(JsonElement e) {
        return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    static void parseUrlEncoded(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignore) {
            }
            // 同名参数：以先出现的为准（注解里的 cmd 在最前）
            if (!into.containsKey(k)) into.put(k, v);
        }
    }

    /**
     * 独立运行：java standin.server.StandInServer [port 无效，总由系统选择]
     */
    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer();
        String url = s.start();
        System.out.println("stand-in server at " + url + " (" + PATH.substring(1) + "?cmd=...)");
        JsonObject m = s.data().table("members").get(Store.PHONE_MEMBER);
        if (m != null) System.out.println("phone member " + J.s(m, "memId") + " / " + J.s(m, "cellphone"));
        Thread.currentThread().join();
    }
}
