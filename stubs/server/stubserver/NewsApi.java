/*
 * Part of the stand-in server (see StubServer.java): news ("Post") items with their likes and
 * views, the reader's filter counts, and big and small banner orders.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class NewsApi {

    /** PROMOTED_TYPE "3", "2", "1": the area key of the poster that must match the reader's. */
    private static final String[][] AREAS = {{"3", "TALUKA_ID"}, {"2", "SECTION_ID"}, {"1", "PRABHAG_ID"}};

    static void register(StubServer server) {
        final Store store = server.store;

        server.on("GET", "NewsVisitor", call -> {
            JSONObject user = store.find("users", "USER_MASTER_ID", call.q("USER_ID"));
            if (user == null) {
                return Reply.fail("User not found");
            }
            if (call.has("NEWS_ID")) {
                JSONObject news = store.find("news", "NEWS_ID", call.q("NEWS_ID"));
                if (news == null) {
                    return Reply.fail("No such news");
                }
                news.put("VIEW_COUNT", String.valueOf(news.optInt("VIEW_COUNT", 0) + 1));
                store.table("newsViews").add(new JSONObject().put("USER_ID", call.q("USER_ID")).put("NEWS_ID", call.q("NEWS_ID")));
                return Reply.ok("View recorded");
            }
            JSONObject counts = new JSONObject().put("ALL_CNT", String.valueOf(store.table("news").size()));
            String[] keys = {"TALUKA_CNT", "SECTION_CNT", "PRABHAG_CNT"};
            for (int i = 0; i < AREAS.length; i++) {
                String area = AREAS[i][1];
                String mine = user.optString(area.equals("PRABHAG_ID") ? "PRABHAH_ID" : area);
                counts.put(keys[i], String.valueOf(store.where("news", area, mine).size()));
            }
            return Reply.ok("Success", new JSONArray().put(counts));
        });

        server.on("POST", "NewsFilter", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject news : search(store, call.b("WORD"))) {
                if (inArea(news, call)) {
                    rows.add(view(store, news, call.q("USER_ID")));
                }
            }
            return Reply.list(Reply.page(rows, call.number("START", 1), call.number("END", 10)), "No news found");
        });

        server.on("GET", "News_get", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject news : search(store, call.q("Word"))) {
                rows.add(view(store, news, call.q("USER_ID")));
            }
            return new JSONArray(Reply.page(rows, call.number("Start", 1), call.number("End", 10)));
        });

        server.on("POST", "News_get", call -> {
            JSONObject user = store.find("users", "USER_MASTER_ID", call.b("USER_ID"));
            if (user == null) {
                return Reply.fail("User not found");
            }
            if (call.b("NEWS_TITLE").isEmpty()) {
                return Reply.fail("Please enter title");
            }
            if (call.b("NEWS_IMAGE").isEmpty()) {
                return Reply.fail("Please select photo");
            }
            if (!isPackage(store, call.b("NRANK"), "RANK_ID", "User Ads")) {
                return Reply.fail("Please select package");
            }
            JSONObject news = new JSONObject()
                    .put("NEWS_ID", store.nextId("news", "NEWS_ID"))
                    .put("NEWS_TITLE", call.b("NEWS_TITLE"))
                    .put("NEWS_DESCRIPTION", call.b("NEWS_DESCRIPTION"))
                    .put("NEWS_URL", call.b("NEWS_URL"))
                    .put("REG_DATE", new SimpleDateFormat("dd-MM-yyyy").format(new Date()))
                    .put("IMAGE_URL", store.saveImage(call.b("NEWS_IMAGE")))
                    .put("USER_ID", user.getString("USER_MASTER_ID"))
                    .put("TALUKA_ID", user.optString("TALUKA_ID"))
                    .put("SECTION_ID", user.optString("SECTION_ID"))
                    .put("PRABHAG_ID", user.optString("PRABHAH_ID"))
                    .put("NEWSCATAGORY_ID", call.b("NEWSCATAGORY_ID"))
                    .put("NRANK", call.b("NRANK"))
                    .put("PAYMENT_TYPE", call.b("PAYMENT_TYPE"))
                    .put("VIEW_COUNT", "0");
            store.table("news").add(news);
            return Reply.ok("News posted successfully", new JSONArray().put(view(store, news, call.b("USER_ID"))));
        });

        server.on("GET", "NewsLike", call -> {
            if (store.find("news", "NEWS_ID", call.q("NEWS_ID")) == null) {
                return Reply.fail("No such news");
            }
            if (like(store, call) != null) {
                return Reply.fail("You already like this post");
            }
            store.table("newsLikes").add(new JSONObject().put("USER_ID", call.q("USER_ID")).put("NEWS_ID", call.q("NEWS_ID")));
            return Reply.ok("Liked");
        });

        server.on("GET", "NewsDislike", call -> {
            JSONObject like = like(store, call);
            if (like == null) {
                return Reply.fail("You do not like this post");
            }
            store.table("newsLikes").remove(like);
            return Reply.ok("Like removed");
        });

        server.on("POST", "Banners", call -> {
            String type = call.b("BANNER_TYPE");
            if (!type.equals("1") && !type.equals("2")) {
                return Reply.fail("Unknown banner type");
            }
            if (store.find("users", "USER_MASTER_ID", call.b("USER_ID")) == null) {
                return Reply.fail("User not found");
            }
            if (call.b("BANNER_NAME").isEmpty()) {
                return Reply.fail("Please enter banner name");
            }
            if (call.b("BANNER_IMAGE").isEmpty()) {
                return Reply.fail("Please select photo");
            }
            if (!isPackage(store, call.b("RANK"), "RANK_NAME", type.equals("1") ? "Big Banner" : "Small Banner")) {
                return Reply.fail("Please select package");
            }
            if (!call.b("START_DATE").matches("\\d\\d/\\d\\d/\\d{4}")) {
                return Reply.fail("Please enter start date");
            }
            if (!call.b("END_DATE").matches("\\d\\d/\\d\\d/\\d{4}")) {
                return Reply.fail("Please enter end date");
            }
            JSONObject order = new JSONObject().put("BANNER_ID", store.nextId("bannerOrders", "BANNER_ID"));
            for (String key : new String[]{"BANNER_NAME", "BANNER_TYPE", "USER_ID", "PAYMENT_CATEGORY", "RANK",
                    "START_DATE", "END_DATE", "BANNER_DESC"}) {
                order.put(key, call.b(key));
            }
            order.put("IMAGE_URL", store.saveImage(call.b("BANNER_IMAGE"))).put("STATUS", "Pending");
            store.table("bannerOrders").add(order);
            return Reply.ok("Your banner request is received. Our team will contact you for payment.");
        });
    }

    /** The news items, newest first, whose title or description holds word ("None"/"" for all). */
    private static List<JSONObject> search(Store store, String word) {
        String find = word.equalsIgnoreCase("None") ? "" : word.toLowerCase();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject news : store.table("news")) {
            if ((news.optString("NEWS_TITLE") + "\n" + news.optString("NEWS_DESCRIPTION")).toLowerCase().contains(find)) {
                rows.add(0, news);
            }
        }
        return rows;
    }

    /** Whether the poster's area matches the reader's for the call's PROMOTED_TYPE ("None": all). */
    private static boolean inArea(JSONObject news, Call call) {
        for (String[] area : AREAS) {
            if (area[0].equals(call.q("PROMOTED_TYPE"))) {
                return news.optString(area[1]).equals(call.q(area[1]));
            }
        }
        return true;
    }

    /** A news item as the app reads it, with its likes counted and the reader's own like. */
    private static JSONObject view(Store store, JSONObject news, String userId) throws Exception {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"NEWS_ID", "NEWS_TITLE", "REG_DATE", "NEWS_DESCRIPTION", "NEWS_URL", "IMAGE_URL"}) {
            row.put(key, news.optString(key));
        }
        int likes = 0;
        boolean mine = false;
        for (JSONObject like : store.where("newsLikes", "NEWS_ID", news.optString("NEWS_ID"))) {
            likes++;
            mine |= like.optString("USER_ID").equals(userId);
        }
        return row.put("TOTAL_LIKE", String.valueOf(likes)).put("LIKE_STATUS", mine ? "Yes" : "No");
    }

    private static JSONObject like(Store store, Call call) {
        for (JSONObject like : store.where("newsLikes", "NEWS_ID", call.q("NEWS_ID"))) {
            if (like.optString("USER_ID").equals(call.q("USER_ID"))) {
                return like;
            }
        }
        return null;
    }

    private static boolean isPackage(Store store, String value, String key, String module) {
        for (JSONObject rank : store.where("packages", "MODULE_NAME", module)) {
            if (rank.optString(key).equals(value)) {
                return true;
            }
        }
        return false;
    }
}
