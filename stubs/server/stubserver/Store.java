/*
 * Part of the stand-in server (see StubServer.java): the in-memory state. Each table is a list of
 * JSON rows keyed as the app reads them, first loaded from stubs/server/data.json; a text value
 * there that starts with "images/" is a seeded picture, served by this server.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Store {

    public final String baseUrl;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    Store(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        reset();
    }

    /** Forgets everything and loads the seed data again. */
    public synchronized void reset() throws IOException {
        tables.clear();
        images.clear();
        counters.clear();
        File file = new File(System.getProperty("teleads.data", "stubs/server/data.json"));
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> names = seed.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray rows = seed.getJSONArray(name);
                List<JSONObject> table = table(name);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        Object value = row.get(key);
                        if (value instanceof String && ((String) value).startsWith("images/")) {
                            row.put(key, baseUrl + value);
                        }
                    }
                    table.add(row);
                }
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** The rows of a table, in the order they were added; changes go straight into the store. */
    public List<JSONObject> table(String name) {
        List<JSONObject> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(name, table);
        }
        return table;
    }

    /** The first row of a table whose key holds value, or null. */
    public JSONObject find(String table, String key, String value) {
        for (JSONObject row : table(table)) {
            if (value.equals(row.optString(key))) {
                return row;
            }
        }
        return null;
    }

    /** The rows of a table whose key holds value. */
    public List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (value.equals(row.optString(key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A new id for a table: one more than the largest number held under key, and never reused. */
    public String nextId(String table, String key) {
        int next = counters.containsKey(table) ? counters.get(table) : 0;
        for (JSONObject row : table(table)) {
            try {
                next = Math.max(next, Integer.parseInt(row.optString(key)));
            } catch (NumberFormatException ignored) {
            }
        }
        counters.put(table, next + 1);
        return String.valueOf(next + 1);
    }

    /** Keeps a base64 picture sent by the app and answers the address it is served at. */
    public String saveImage(String base64) {
        String name = "upload-" + (images.size() + 1) + ".jpg";
        images.put(name, Base64.getMimeDecoder().decode(base64));
        return baseUrl + "images/" + name;
    }

    byte[] image(String name) throws IOException {
        if (images.containsKey(name)) {
            return images.get(name);
        }
        if (!name.startsWith("seed-")) {
            return null;
        }
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                picture.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }
}
