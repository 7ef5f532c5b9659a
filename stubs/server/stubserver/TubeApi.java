/*
 * Part of the stand-in server (see StubServer.java): Tele Tube videos (TYPE "P" videos, "S" social),
 * who watched them (each first watch earns the video's amount as a pending ledger entry) and the
 * shares of a video with a phone contact.
 */
package stubserver;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TubeApi {

    static void register(StubServer server) {
        final Store store = server.store;

        server.on("POST", "GetTeletubeVideo", call -> {
            if (store.find("users", "USER_MASTER_ID", call.q("USER_ID")) == null) {
                return Reply.fail("User not found");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject video : search(store.where("teletubeVideos", "TYPE", call.q("TYPE")), call.b("WORD"))) {
                rows.add(view(store, video, call.q("USER_ID"), rows.size() + 1));
            }
            return Reply.list(Reply.page(rows, call.number("START", 1), call.number("END", 10)), "No videos found");
        });

        server.on("POST", "TeletubeVideoVisitor", call -> {
            if (store.find("users", "USER_MASTER_ID", call.b("USER_ID")) == null) {
                return Reply.fail("User not found");
            }
            JSONObject video = store.find("teletubeVideos", "VIDEO_ID", call.b("VIDEO_ID"));
            if (video == null) {
                return Reply.fail("No such video");
            }
            if (watched(store, video, call.b("USER_ID"))) {
                return Reply.ok("You have already watched this video");
            }
            String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            store.table("teletubeVisitors").add(new JSONObject()
                    .put("VISITOR_ID", store.nextId("teletubeVisitors", "VISITOR_ID"))
                    .put("VIDEO_ID", call.b("VIDEO_ID"))
                    .put("USER_ID", call.b("USER_ID"))
                    .put("VISIBILITY_STATUS", call.b("VISIBILITY_STATUS"))
                    .put("REG_DATE", today));
            store.table("ledger").add(new JSONObject()
                    .put("LEDGER_ID", store.nextId("ledger", "LEDGER_ID"))
                    .put("USER_ID", call.b("USER_ID"))
                    .put("TYPE", "Pending")
                    .put("AMOUNT", video.getString("AOMOUNT"))
                    .put("LSOURCE", video.getString("VIDEO_TITLE"))
                    .put("REG_DATE", today));
            return Reply.ok("Rs " + video.getString("AOMOUNT") + " added to your ledger");
        });

        server.on("GET", "GetTeletubeVideoHistory", call -> {
            List<JSONObject> watched = new ArrayList<>();
            for (JSONObject visit : store.where("teletubeVisitors", "USER_ID", call.q("USER_ID"))) {
                watched.add(store.find("teletubeVideos", "VIDEO_ID", visit.optString("VIDEO_ID")));
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject video : search(watched, call.q("WORD"))) {
                rows.add(view(store, video, call.q("USER_ID"), rows.size() + 1));
            }
            return Reply.list(Reply.page(rows, call.number("START", 1), call.number("END", 10)), "No videos watched yet");
        });

        server.on("POST", "TeletubeVideoShare", call -> {
            if (store.find("users", "USER_MASTER_ID", call.b("USER_ID")) == null) {
                return Reply.fail("User not found");
            }
            if (store.find("teletubeVideos", "VIDEO_ID", call.b("VIDEO_ID")) == null) {
                return Reply.fail("No such video");
            }
            if (call.b("SHARE_MOBILE_NUMBER").isEmpty()) {
                return Reply.fail("This contact has no mobile number");
            }
            store.table("teletubeShares").add(new JSONObject()
                    .put("VIDEOSHARE_ID", store.nextId("teletubeShares", "VIDEOSHARE_ID"))
                    .put("VIDEO_ID", call.b("VIDEO_ID"))
                    .put("USER_ID", call.b("USER_ID"))
                    .put("SHARE_MOBILE_NUMBER", call.b("SHARE_MOBILE_NUMBER"))
                    .put("SHARE_NAME", call.b("SHARE_NAME"))
                    .put("REG_DATE", new SimpleDateFormat("dd-MM-yyyy").format(new Date())));
            return Reply.ok("Video shared with " + call.b("SHARE_NAME"));
        });
    }

    /** The videos, last added first, whose title or description holds word ("None"/"" for all). */
    private static List<JSONObject> search(List<JSONObject> videos, String word) {
        String find = word.equalsIgnoreCase("None") ? "" : word.toLowerCase();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject video : videos) {
            if ((video.optString("VIDEO_TITLE") + "\n" + video.optString("DESCRIPTION")).toLowerCase().contains(find)) {
                rows.add(0, video);
            }
        }
        return rows;
    }

    private static boolean watched(Store store, JSONObject video, String userId) {
        for (JSONObject visit : store.where("teletubeVisitors", "VIDEO_ID", video.optString("VIDEO_ID"))) {
            if (visit.optString("USER_ID").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** A video as the app reads it: its viewer count and whether this user watched it. */
    private static JSONObject view(Store store, JSONObject video, String userId, int row) throws Exception {
        JSONObject view = new JSONObject().put("Row", String.valueOf(row));
        for (String key : new String[]{"VIDEO_ID", "VIDEO_TITLE", "DESCRIPTION", "VIDEO_URL", "COUNT_OF_USER", "AOMOUNT"}) {
            view.put(key, video.optString(key));
        }
        return view.put("VIEW_STATUS", watched(store, video, userId) ? "Yes" : "No")
                .put("VCNT", String.valueOf(store.where("teletubeVisitors", "VIDEO_ID", video.optString("VIDEO_ID")).size()));
    }
}
