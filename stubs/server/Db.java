/*
 * Part of the backend stand-in (see ChiefServer): in-memory tables of rows (field -> value, all
 * values strings), seeded from the seed-*.json files beside this class.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

    /** Adds the tables of a seed file: {"table": [{row}, ...], ...}. */
    public void load(String resource) {
        try (Reader reader = new InputStreamReader(Db.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> seed = ChiefServer.GSON.fromJson(reader,
                    new TypeToken<Map<String, List<LinkedHashMap<String, Object>>>>() {
                    }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> entry : seed.entrySet()) {
                table(entry.getKey()).addAll(entry.getValue());
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed " + resource, e);
        }
    }

    public List<Map<String, Object>> table(String name) {
        if (!tables.containsKey(name)) {
            tables.put(name, new ArrayList<Map<String, Object>>());
        }
        return tables.get(name);
    }

    /** The first row whose field equals value, or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.toString().equals(String.valueOf(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    /** All rows whose field equals value. */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.toString().equals(String.valueOf(row.get(field)))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One more than the largest numeric value of the field, as a string. */
    public String nextId(String table, String field) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(row.get(field))));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** Adds a row and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        table(table).add(row);
        return row;
    }

    /** Page pageNo (from 1) of size rows. */
    public static <T> List<T> page(List<T> rows, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }
}
