/*
 * Part of the stand-in server (see StubServer.java): one call's answer, a JSONObject or, where the
 * app reads a bare list, a JSONArray.
 */
package stubserver;

public interface Route {
    Object handle(Call call) throws Exception;
}
