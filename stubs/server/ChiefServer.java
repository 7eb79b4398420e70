/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (JDK httpserver +
 * Gson) that answers /chief/<name>.php whatever the host, reads JSON, form and multipart bodies,
 * keeps its data in memory (seeded from the seed-*.json files beside it), stores uploaded files
 * and serves them under /chief/, and serves the HTML pages the app opens. Each area's endpoints
 * are registered by its *Api class.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ChiefServer {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Db db = new Db();
    public final File uploads;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    private ChiefServer(int port) throws IOException {
        uploads = Files.createTempDirectory("chief-upload").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4));
        AccountApi.register(this);
        AcademicApi.register(this);
        DynamicApi.register(this);
        SpecialistApi.register(this);
        MineApi.register(this);
        http.start();
    }

    /** Starts a server on the port (0 for a free one) with freshly seeded data. */
    public static ChiefServer start(int port) throws IOException {
        return new ChiefServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host:port, the value of the app's chief.server setting. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers the endpoint /chief/name.php. */
    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    public static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", 0);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", 1);
        reply.put("msg", msg);
        return reply;
    }

    /** Keeps an uploaded file and returns its path below /chief/. */
    public String store(String fileName, byte[] content) throws IOException {
        String name = System.nanoTime() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(uploads, name).toPath(), content);
        return "upload/" + name;
    }

    /** This server's own address for a path below /chief/. */
    public String url(String path) {
        return "http://" + address() + "/chief/" + path;
    }

    /**
     * Makes each seed picture ("seed/NAME") in the field of the table's rows, one name or a list of
     * them, a stored small solid picture of a colour of its own, named by its path below /chief/, or
     * by its full url where the app loads the field as it is.
     */
    @SuppressWarnings("unchecked")
    void storeSeedPictures(String table, String field, boolean fullUrl) {
        try {
            for (Map<String, Object> row : db.table(table)) {
                Object value = row.get(field);
                List<Object> names = value instanceof List ? (List<Object>) value : new ArrayList<Object>(Collections.singletonList(value));
                for (int i = 0; i < names.size(); i++) {
                    String name = String.valueOf(names.get(i));
                    if (name.startsWith("seed/")) {
                        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                        Graphics graphics = image.getGraphics();
                        graphics.setColor(new Color(name.hashCode() & 0xFFFFFF));
                        graphics.fillRect(0, 0, 64, 48);
                        ByteArrayOutputStream png = new ByteArrayOutputStream();
                        ImageIO.write(image, "png", png);
                        String path = store(name.substring(5), png.toByteArray());
                        names.set(i, fullUrl ? url(path) : path);
                    }
                }
                row.put(field, value instanceof List ? names : names.get(0));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int at = path.indexOf("/chief/");
            String rest = at < 0 ? "" : path.substring(at + "/chief/".length());
            if (rest.startsWith("upload/")) {
                File file = new File(uploads, rest.substring("upload/".length()).replace("/", ""));
                if (file.isFile()) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Handler handler = routes.get(rest.endsWith(".php") ? rest.substring(0, rest.length() - 4) : rest);
            if (handler == null) {
                send(exchange, 404, "application/json", GSON.toJson(fail("未知接口 " + rest)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = Req.parse(this, exchange, readAll(exchange.getRequestBody()));
            Object answer;
            synchronized (db) {
                answer = handler.handle(req);
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) answer);
            } else if (answer instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "application/json", GSON.toJson(fail("服务器错误 " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
