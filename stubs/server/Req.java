/*
 * Part of the backend stand-in (see ChiefServer): one request's fields, whatever way they came
 * (query string, JSON body, form body or multipart body with files).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    /** Single values by name; a repeated name keeps its last value here. */
    public final Map<String, String> params = new HashMap<>();
    /** Every value of each name, in order (arrays in JSON, repeated or name[] fields). */
    public final Map<String, List<String>> lists = new HashMap<>();
    /** Paths below /chief/ of the files uploaded under each field name, in order. */
    public final Map<String, List<String>> files = new HashMap<>();

    public String str(String name) {
        return params.get(name);
    }

    public String str(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int num(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public List<String> list(String name) {
        List<String> values = lists.get(name);
        if (values == null) {
            values = lists.get(name + "[]");
        }
        return values == null ? new ArrayList<String>() : values;
    }

    public List<String> files(String name) {
        List<String> values = files.get(name);
        if (values == null) {
            values = files.get(name + "[]");
        }
        return values == null ? new ArrayList<String>() : values;
    }

    private void put(String name, String value) {
        params.put(name, value);
        if (!lists.containsKey(name)) {
            lists.put(name, new ArrayList<String>());
        }
        lists.get(name).add(value);
    }

    static Req parse(ChiefServer server, HttpExchange exchange, byte[] body) throws IOException {
        Req req = new Req();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            req.form(query);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            req.multipart(server, body, exchange.getRequestHeaders().getFirst("Content-Type"));
        } else if (text.startsWith("{")) {
            req.json(text);
        } else if (!text.isEmpty()) {
            req.form(text);
        }
        return req;
    }

    private void json(String text) {
        JsonObject object = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonArray()) {
                lists.put(entry.getKey(), new ArrayList<String>());
                for (JsonElement item : value.getAsJsonArray()) {
                    lists.get(entry.getKey()).add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
            } else if (!value.isJsonNull()) {
                put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
    }

    private void form(String text) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void multipart(ChiefServer server, byte[] body, String contentType) throws IOException {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            int headerStart = start + marker.length + 2;
            int next = indexOf(body, marker, headerStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = new byte[next - 2 - (headerEnd + 4)];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                if (!files.containsKey(name)) {
                    files.put(name, new ArrayList<String>());
                }
                files.get(name).add(server.store(fileName, content));
            } else if (name != null) {
                put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length();
        return headers.substring(from, headers.indexOf('"', from));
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
