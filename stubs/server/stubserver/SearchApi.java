/*
 * Part of the stand-in server (see StubServer.java): Tele Search. Main categories (paged, searched),
 * their sub-categories, the products of a sub-category (the "telesearchProducts" table, where
 * NavigationApi's FreeAdsPostingUser also puts the users' ads), one product's detail and gallery,
 * and the enquiries sent about a product.
 */
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class SearchApi {

    /** What the Description and Contact us tabs read of one product. */
    static final String[] DETAIL = {"PRODUCT_ID", "PRODUCT_NAME", "SERVICE", "DESCRIPTION", "OPEN_TIME", "CLOSE_TIME",
            "VIDEO_URL", "MOBILE_NUMBER", "EMAIL_ID", "FB_PAGE", "ADDRESS", "ALTERNATE_MOBILE", "WEBSITE", "LONGITUDE", "LATITUDE"};

    static void register(StubServer server) {
        final Store store = server.store;

        server.on("POST", "TelesearchMainCat", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject category : store.table("telesearchCategories")) {
                if (matches(call.b("WORD"), category, "CATAGORY_NAME")) {
                    rows.add(new JSONObject().put("Row", String.valueOf(rows.size() + 1))
                            .put("CATAGORY_ID", category.getString("CATAGORY_ID"))
                            .put("CATAGORY_NAME", category.getString("CATAGORY_NAME"))
                            .put("IMAGE_URL", category.getString("IMAGE_URL")));
                }
            }
            return Reply.list(Reply.page(rows, call.number("START", 1), call.number("END", 10)), "No category found");
        });

        server.on("GET", "TelesearchSubCat", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sub : store.where("telesearchSubCategories", "CATAGORY_ID", call.q("CATEGORY_ID"))) {
                rows.add(new JSONObject().put("Row", String.valueOf(rows.size() + 1))
                        .put("SUB_CATAGORY_ID", sub.getString("SUB_CATAGORY_ID"))
                        .put("SUB_CATAGORY_NAME", sub.getString("SUB_CATAGORY_NAME"))
                        .put("IMAGE_URL", sub.getString("IMAGE_URL")));
            }
            return Reply.list(rows, "No sub category found");
        });

        // POST ?SUB_CATAGORY_ID&USER_ID lists a sub-category's products, a page of those matching WORD.
        server.on("POST", "TelesearchProduct", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject product : store.where("telesearchProducts", "SUB_CATAGORY_ID", call.q("SUB_CATAGORY_ID"))) {
                if (matches(call.b("WORD"), product, "PRODUCT_NAME", "DESCRIPTION", "SERVICE")) {
                    rows.add(new JSONObject().put("Row", String.valueOf(rows.size() + 1))
                            .put("PRODUCT_ID", product.getString("PRODUCT_ID"))
                            .put("PRODUCT_NAME", product.getString("PRODUCT_NAME"))
                            .put("DESCRIPTION", product.getString("DESCRIPTION"))
                            .put("IMAGE_URL", product.getString("IMAGE_URL")));
                }
            }
            return Reply.list(Reply.page(rows, call.number("START", 1), call.number("END", 10)), "No product found");
        });

        server.on("GET", "TelesearchProduct", call -> {
            JSONObject product = store.find("telesearchProducts", "PRODUCT_ID", call.q("PRODUCT_ID"));
            if (product == null) {
                return Reply.fail("No such product");
            }
            JSONObject row = new JSONObject();
            for (String key : DETAIL) {
                row.put(key, product.optString(key));
            }
            return Reply.list(CoreApi.rows(row), "");
        });

        server.on("GET", "Telesearch_ProductGallery", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject image : store.where("telesearchGallery", "PRODUCT_ID", call.q("PRODUCT_ID"))) {
                rows.add(new JSONObject().put("GALLERY_ID", image.getString("GALLERY_ID"))
                        .put("GALLEY_NAME", image.getString("GALLEY_NAME")).put("IMAGE_URL", image.getString("IMAGE_URL")));
            }
            return Reply.list(rows, "No image found");
        });

        server.on("POST", "MyEnquiry", call -> {
            if (call.b("SUBJECT").isEmpty() || call.b("MESSAGE").isEmpty()) {
                return Reply.fail("Please enter subject and message");
            }
            if (store.find("telesearchProducts", "PRODUCT_ID", call.b("PRODUCT_ID")) == null) {
                return Reply.fail("No such product");
            }
            if (store.find("users", "USER_MASTER_ID", call.b("USER_MASTER_ID")) == null) {
                return Reply.fail("User not found");
            }
            store.table("enquiries").add(new JSONObject().put("ENQUIRY_ID", store.nextId("enquiries", "ENQUIRY_ID"))
                    .put("SUBJECT", call.b("SUBJECT")).put("MESSAGE", call.b("MESSAGE")).put("SOURCE", call.b("SOURCE"))
                    .put("USER_MASTER_ID", call.b("USER_MASTER_ID")).put("PRODUCT_ID", call.b("PRODUCT_ID")));
            return Reply.ok("Enquiry sent successfully");
        });
    }

    /** Whether one of the row's keys holds word; every row matches "None" or no word. */
    private static boolean matches(String word, JSONObject row, String... keys) {
        if (word.isEmpty() || word.equalsIgnoreCase("None")) {
            return true;
        }
        for (String key : keys) {
            if (row.optString(key).toLowerCase().contains(word.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
