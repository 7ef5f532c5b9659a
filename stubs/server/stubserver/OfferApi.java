/*
 * Part of the stand-in server (see StubServer.java): shop offers. GetOfferMain answers three calls:
 * POST with ?USER_ID lists offers (paged START/END, WORD search), POST without a query stores one,
 * GET with ?USER_ID&OFFER_ID gives one offer.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class OfferApi {

    /** The posted keys an offer keeps under the same name. */
    private static final String[] KEYS = {"CLASS_CAT_ID", "SHOP_NAME", "OFFER_NAME", "RANK_ID", "DESCRIPTION",
            "OPEN_TIME", "CLOSE_TIME", "HOLIDAY", "OWNER_NAME", "EMAIL_ID", "MOBILE_NUMBER", "WEBSITE", "LATITUDE",
            "LONGITUDE", "ADDRESS", "VILLAGE_ID", "PAYMENT_TYPE", "ORIGINAL_PRICE", "DISCOUNT"};

    /** The keys a search looks in. */
    private static final String[] SEARCHED = {"OFFER_NAME", "SHOP_NAME", "DESCRIPTION", "ADDRESS"};

    static void register(StubServer server) {
        final Store store = server.store;
        server.on("POST", "GetOfferMain", call -> call.has("USER_ID") ? list(store, call) : post(store, call));
        server.on("GET", "GetOfferMain", call -> {
            JSONObject offer = store.find("offers", "OFFER_ID", call.q("OFFER_ID"));
            return offer == null ? Reply.fail("Offer not found") : Reply.ok("Offer details", new JSONArray().put(offer));
        });
    }

    /** The newest offers first, those holding WORD (unless it is "None"), numbered in "Row". */
    private static JSONObject list(Store store, Call call) throws Exception {
        String word = call.b("WORD").toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> offers = store.table("offers");
        for (int i = offers.size() - 1; i >= 0; i--) {
            JSONObject offer = offers.get(i);
            boolean match = word.isEmpty() || word.equals("none");
            for (String key : SEARCHED) {
                match |= offer.optString(key).toLowerCase(Locale.ROOT).contains(word);
            }
            if (match) {
                found.add(offer);
            }
        }
        int start = call.number("START", 1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject offer : Reply.page(found, start, call.number("END", start + 9))) {
            rows.add(new JSONObject(offer.toString()).put("Row", String.valueOf(start + rows.size())));
        }
        return Reply.list(rows, "No offers found");
    }

    private static JSONObject post(Store store, Call call) throws Exception {
        if (store.find("users", "USER_MASTER_ID", call.b("OUSER_ID")) == null) {
            return Reply.fail("User not found");
        }
        if (call.b("SHOP_NAME").isEmpty() || call.b("OFFER_NAME").isEmpty()) {
            return Reply.fail("Please enter shop and offer name");
        }
        if (call.b("OFFER_START").isEmpty() || call.b("OFFER_END").isEmpty()) {
            return Reply.fail("Please enter offer start and end date");
        }
        JSONObject rank = store.find("packages", "RANK_ID", call.b("RANK_ID"));
        if (rank == null || !"Offer".equals(rank.optString("MODULE_NAME"))) {
            return Reply.fail("Please select Package");
        }
        if (call.b("IMAGE").isEmpty()) {
            return Reply.fail("Please Attach Photo");
        }
        JSONObject offer = new JSONObject().put("OFFER_ID", store.nextId("offers", "OFFER_ID")).put("USER_ID", call.b("OUSER_ID"));
        for (String key : KEYS) {
            offer.put(key, call.b(key));
        }
        offer.put("START_DATE", call.b("OFFER_START")).put("END_DATE", call.b("OFFER_END"))
                .put("IMAGE_URL", store.saveImage(call.b("IMAGE")));
        store.table("offers").add(offer);
        return Reply.ok("Offer posted successfully");
    }
}
