/*
 * Part of the stand-in server (see StubServer.java): the reply shapes the app reads:
 * {"ResponseCode":"0","ResponseMessage":...,"Data":[...]} on success, a non-"0" code on failure.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class Reply {

    public static JSONObject ok(String message, JSONArray data) throws Exception {
        return new JSONObject().put("ResponseCode", "0").put("ResponseMessage", message).put("Data", data);
    }

    public static JSONObject ok(String message) throws Exception {
        return ok(message, new JSONArray());
    }

    /** A list reply: code "0" with the rows, or code "1" with message when there are none. */
    public static JSONObject list(List<JSONObject> rows, String emptyMessage) throws Exception {
        return rows.isEmpty() ? fail(emptyMessage) : ok("Success", new JSONArray(rows));
    }

    public static JSONObject fail(String message) {
        try {
            return new JSONObject().put("ResponseCode", "1").put("ResponseMessage", message).put("Data", new JSONArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rows start..end, counted from 1 and both included, as the app's START/END ask. */
    public static List<JSONObject> page(List<JSONObject> rows, int start, int end) {
        int from = Math.max(0, start - 1);
        int to = Math.min(rows.size(), end);
        return from >= to ? rows.subList(0, 0) : rows.subList(from, to);
    }
}
