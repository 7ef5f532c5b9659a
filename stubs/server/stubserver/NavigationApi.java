/*
 * Part of the stand-in server (see StubServer.java): the dashboard menus' calls: profile update,
 * password change, app version, feedback, problem reports, the users' free ads (kept in the Tele
 * Search product table), viewer counts and the ledger.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class NavigationApi {

    /** The keys of an ad as the app sends them (TeleUserads, UserAds and FreeAdPost forms). */
    static final String[] AD = {"SUB_CATAGORY_ID", "USER_ID", "PRODUCT_NAME", "DESCRIPTION", "SERVICE", "OPEN_TIME",
            "CLOSE_TIME", "HOLIDAY", "OWNER_NAME", "EMAIL_ID", "MOBILE_NUMBER", "ALTERNATE_MOBILE", "WEBSITE", "FB_PAGE",
            "LATITUDE", "LONGITUDE", "ADDRESS", "VILLAGE_ID", "RANK_ID", "PAYMENT_TYPE"};

    static void register(StubServer server) {
        final Store store = server.store;

        server.on("POST", "User_Registration/*", call -> {
            JSONObject user = store.find("users", "USER_MASTER_ID", call.name.substring(call.name.indexOf('/') + 1));
            if (user == null) {
                return Reply.fail("User not found");
            }
            for (String key : CoreApi.PROFILE) {
                if (call.body.has(key) && !key.equals("USER_MASTER_ID") && !key.equals("USER_ID")) {
                    user.put(key, call.b(key));
                }
            }
            return Reply.ok("Profile updated successfully");
        });
        server.on("POST", "ChangePassword", call -> {
            JSONObject user = store.find("users", "MOBILE_NUMBER", call.b("MOBILE_NUMBER"));
            if (user == null) {
                return Reply.fail("Mobile number is not registered");
            }
            if (!user.getString("PASSWORD").equals(call.b("CURRENT_PASSWORD"))) {
                return Reply.fail("Current password is wrong");
            }
            if (call.b("NEW_PASSWORD").length() < 6) {
                return Reply.fail("Please enter at least 6 digit password");
            }
            user.put("PASSWORD", call.b("NEW_PASSWORD"));
            return Reply.ok("Password changed successfully");
        });
        server.on("GET", "GetVersion", call -> Reply.list(store.table("appVersion"), "No version"));

        server.on("GET", "Feedback", call -> new JSONArray(store.table("feedback")));
        server.on("POST", "Feedback", call -> {
            if (call.b("FEEDBACK_TEXT").isEmpty()) {
                return Reply.fail("Please enter your feedback");
            }
            double rate;
            try {
                rate = Double.parseDouble(call.b("RATES"));
            } catch (NumberFormatException e) {
                rate = 0;
            }
            if (rate <= 0 || rate > 5) {
                return Reply.fail("Please enter your rating");
            }
            store.table("feedback").add(new JSONObject().put("FEEDBACK_ID", store.nextId("feedback", "FEEDBACK_ID"))
                    .put("USER_ID", call.b("USER_ID")).put("RATES", call.b("RATES")).put("FEEDBACK_TEXT", call.b("FEEDBACK_TEXT")));
            return Reply.ok("Thank you for your feedback");
        });
        server.on("POST", "Problem_Reporting", call -> {
            if (call.b("PROBLEM_NAME").isEmpty() || call.b("PROBLEM_DESCRIPTION").isEmpty()) {
                return Reply.fail("Please enter problem name and description");
            }
            store.table("problems").add(new JSONObject().put("PROBLEM_ID", store.nextId("problems", "PROBLEM_ID"))
                    .put("USER_ID", call.b("USER_ID")).put("PROBLEM_NAME", call.b("PROBLEM_NAME"))
                    .put("PROBLEM_DESCRIPTION", call.b("PROBLEM_DESCRIPTION")));
            return Reply.ok("Problem reported successfully");
        });

        server.on("GET", "FreeAdsPostingUser", call ->
                Reply.list(store.where("telesearchProducts", "USER_ID", call.q("USER_ID")), "No ads posted yet"));
        server.on("POST", "FreeAdsPostingUser", call -> {
            JSONObject ad;
            if (call.has("PRODUCT_ID")) {
                ad = store.find("telesearchProducts", "PRODUCT_ID", call.q("PRODUCT_ID"));
                if (ad == null) {
                    return Reply.fail("No such ad");
                }
                if (!ad.getString("USER_ID").equals(call.b("USER_ID"))) {
                    return Reply.fail("This ad belongs to another user");
                }
            } else {
                if (call.b("PRODUCT_NAME").isEmpty() || call.b("IMAGE").isEmpty()) {
                    return Reply.fail("Please enter product name and attach photo");
                }
                ad = new JSONObject().put("PRODUCT_ID", store.nextId("telesearchProducts", "PRODUCT_ID"))
                        .put("IMAGE_URL", "").put("VIDEO_URL", "");
                store.table("telesearchProducts").add(ad);
            }
            for (String key : AD) {
                if (call.body.has(key) || !ad.has(key)) {
                    ad.put(key, call.b(key));
                }
            }
            if (!call.b("IMAGE").isEmpty()) {
                ad.put("IMAGE_URL", store.saveImage(call.b("IMAGE")));
            }
            return Reply.ok(call.has("PRODUCT_ID") ? "Ad updated successfully" : "Ad posted successfully");
        });

        server.on("GET", "UserCount", call -> {
            JSONObject user = store.find("users", "USER_MASTER_ID", call.q("USER_ID"));
            if (user == null) {
                return Reply.fail("User not found");
            }
            int prabhag = 0, section = 0, taluka = 0, district = 0;
            for (JSONObject other : store.table("users")) {
                prabhag += same(other, user, "PRABHAH_ID");
                section += same(other, user, "SECTION_ID");
                taluka += same(other, user, "TALUKA_ID");
                district += district(store, other).equals(district(store, user)) ? 1 : 0;
            }
            JSONObject counts = new JSONObject().put("PRABHAG_COUNT", String.valueOf(prabhag))
                    .put("SECTION_COUNT", String.valueOf(section)).put("TALUKA_COUNT", String.valueOf(taluka))
                    .put("DISTRICT_COUNT", String.valueOf(district)).put("ALL_COUNT", String.valueOf(store.table("users").size()));
            return Reply.ok("Success", new JSONArray().put(counts));
        });

        server.on("GET", "Ledger", call -> {
            List<JSONObject> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JSONObject entry : store.where("ledger", "USER_ID", call.q("USER_ID"))) {
                if (entry.optString("TYPE").equals(call.q("TYPE"))) {
                    rows.add(new JSONObject(entry.toString()).put("Row", String.valueOf(rows.size() + 1)));
                    total = total.add(new BigDecimal(entry.optString("AMOUNT", "0")));
                }
            }
            List<JSONObject> page = Reply.page(rows, call.number("START", 1), call.number("END", rows.size()));
            return Reply.list(page, "No ledger entries").put("ID", total.stripTrailingZeros().toPlainString());
        });
    }

    private static int same(JSONObject a, JSONObject b, String key) {
        return a.optString(key).equals(b.optString(key)) ? 1 : 0;
    }

    /** A user's district: the CITY_ID of the user's taluka. */
    private static String district(Store store, JSONObject user) {
        JSONObject taluka = store.find("talukas", "TALUKA_ID", user.optString("TALUKA_ID"));
        return taluka == null ? "" : taluka.optString("CITY_ID");
    }
}
