/*
 * Part of the stand-in server (see StubServer.java): one request, with its query and JSON body.
 */
package stubserver;

import org.json.JSONObject;

import java.util.Map;

public class Call {

    public final String method;
    public final String name;
    public final Map<String, String> query;
    /** The JSON body, or an empty object when there is none. */
    public final JSONObject body;

    Call(String method, String name, Map<String, String> query, JSONObject body) {
        this.method = method;
        this.name = name;
        this.query = query;
        this.body = body == null ? new JSONObject() : body;
    }

    /** A query value, or "" when it is absent. */
    public String q(String key) {
        String value = query.get(key);
        return value == null ? "" : value.trim();
    }

    public boolean has(String key) {
        return query.containsKey(key);
    }

    /** A body value as text, or "" when it is absent. */
    public String b(String key) {
        return body.optString(key, "").trim();
    }

    /** A number from the query or, failing that, the body; def when neither holds one. */
    public int number(String key, int def) {
        String value = has(key) ? q(key) : b(key);
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
