/*
 * Part of the stand-in server (see StubServer.java): classified categories, their products (list
 * with paging and search, detail, posting) and the products a user saved ("my jobs").
 */
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ClassifiedApi {

    /** The keys the detail screen reads, in its order (STATUS is per user). */
    static final String[] DETAIL = {"PRODUCT_ID", "PRODUCT_NAME", "DESCRIPTION", "OPEN_TIME", "CLOSE_TIME", "OWNER_NAME",
            "EMAIL_ID", "MOBILE_NUMBER", "WEBSITE", "LATITUDE", "LONGITUDE", "ADDRESS", "VILLAGE_ID", "IMAGE_URL"};

    /** What a post must hold besides its picture. */
    static final String[] REQUIRED = {"PRODUCT_NAME", "DESCRIPTION", "OPEN_TIME", "CLOSE_TIME", "HOLIDAY", "OWNER_NAME",
            "MOBILE_NUMBER", "LATITUDE", "LONGITUDE", "VILLAGE_ID", "PAYMENT_TYPE"};

    static void register(StubServer server) {
        final Store store = server.store;

        server.on("GET", "GetClassifiedCategory", call -> {
            String parent = call.q("CLASS_CAT_ID").isEmpty() ? "0" : call.q("CLASS_CAT_ID");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject category : store.where("classifiedCategories", "PARENT_CAT_ID", parent)) {
                rows.add(new JSONObject().put("Row", String.valueOf(rows.size() + 1))
                        .put("CLASS_CAT_ID", category.getString("CLASS_CAT_ID"))
                        .put("CLASS_CAT_NAME", category.getString("CLASS_CAT_NAME"))
                        .put("IMAGE_URL", category.getString("IMAGE_URL")));
            }
            return Reply.list(rows, "No categories");
        });

        // POST ?USER_ID&CLASS_CAT_ID lists a category's products; POST without a query posts one.
        server.on("POST", "Get_ClassifiedProduct", call -> {
            if (!call.has("USER_ID")) {
                return post(store, call);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject product : store.where("classifiedProducts", "CLASS_CAT_ID", call.q("CLASS_CAT_ID"))) {
                rows.add(new JSONObject().put("PRODUCT_ID", product.getString("PRODUCT_ID"))
                        .put("PRODUCT_NAME", product.getString("PRODUCT_NAME")).put("DESCRIPTION", product.getString("DESCRIPTION"))
                        .put("STATUS", saved(store, call.q("USER_ID"), product.getString("PRODUCT_ID")))
                        .put("IMAGE_URL", product.getString("IMAGE_URL")));
            }
            rows = numbered(matching(rows, call.b("WORD")));
            return Reply.list(Reply.page(rows, call.number("START", 1), call.number("END", 10)), "No classified found");
        });

        server.on("GET", "Get_ClassifiedProduct", call -> {
            JSONObject product = store.find("classifiedProducts", "PRODUCT_ID", call.q("PRODUCT_ID"));
            if (product == null) {
                return Reply.fail("No such classified");
            }
            JSONObject row = new JSONObject();
            for (String key : DETAIL) {
                row.put(key, product.optString(key));
            }
            row.put("STATUS", saved(store, call.q("USER_ID"), product.getString("PRODUCT_ID")));
            return Reply.list(CoreApi.rows(row), "");
        });

        server.on("POST", "Classified_Myjobs", call -> {
            JSONObject product = store.find("classifiedProducts", "PRODUCT_ID", call.b("CLASS_PRODUCT_ID"));
            if (product == null || store.find("users", "USER_MASTER_ID", call.b("USER_ID")) == null) {
                return Reply.fail("No such classified or user");
            }
            if (saved(store, call.b("USER_ID"), call.b("CLASS_PRODUCT_ID")).equals("Yes")) {
                return Reply.fail("You already Save Classified");
            }
            store.table("myJobs").add(new JSONObject().put("MY_JOB_ID", store.nextId("myJobs", "MY_JOB_ID"))
                    .put("MY_JOB", call.b("MY_JOB")).put("USER_ID", call.b("USER_ID"))
                    .put("CLASS_PRODUCT_ID", call.b("CLASS_PRODUCT_ID")).put("COMMENT", call.b("COMMENT")));
            return Reply.ok("Classified saved");
        });

        server.on("GET", "Classified_Myjobs", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject job : store.where("myJobs", "USER_ID", call.q("USER_ID"))) {
                JSONObject product = store.find("classifiedProducts", "PRODUCT_ID", job.getString("CLASS_PRODUCT_ID"));
                rows.add(new JSONObject().put("MY_JOB_ID", job.getString("MY_JOB_ID")).put("MY_JOB", job.getString("MY_JOB"))
                        .put("CLASS_PRODUCT_ID", product.getString("PRODUCT_ID")).put("COMMENT", job.getString("COMMENT"))
                        .put("PRODUCT_NAME", product.getString("PRODUCT_NAME")).put("DESCRIPTION", product.getString("DESCRIPTION"))
                        .put("WEBSITE", product.getString("WEBSITE")).put("EMAIL_ID", product.getString("EMAIL_ID"))
                        .put("MOBILE_NUMBER", product.getString("MOBILE_NUMBER")).put("IMAGE_URL", product.getString("IMAGE_URL")));
            }
            return Reply.list(Reply.page(numbered(matching(rows, call.q("WORD"))), call.number("start", 1), call.number("end", 10)),
                    "No saved classified");
        });
    }

    /** Stores a posted classified, after checking its owner, category, package and fields. */
    private static JSONObject post(Store store, Call call) throws Exception {
        if (store.find("users", "USER_MASTER_ID", call.b("CUSER_ID")) == null) {
            return Reply.fail("User not found");
        }
        if (store.find("classifiedCategories", "CLASS_CAT_ID", call.b("CLASS_CAT_ID")) == null) {
            return Reply.fail("No such category");
        }
        JSONObject rank = store.find("packages", "RANK_ID", call.b("RANK_ID"));
        if (rank == null || !rank.getString("MODULE_NAME").equals("Classifieds")) {
            return Reply.fail("Please select Package");
        }
        for (String key : REQUIRED) {
            if (call.b(key).isEmpty()) {
                return Reply.fail("Missing " + key);
            }
        }
        if (call.b("IMAGE").isEmpty()) {
            return Reply.fail("Please Attach Photo");
        }
        JSONObject product = new JSONObject().put("PRODUCT_ID", store.nextId("classifiedProducts", "PRODUCT_ID"))
                .put("CLASS_CAT_ID", call.b("CLASS_CAT_ID")).put("CUSER_ID", call.b("CUSER_ID")).put("RANK_ID", call.b("RANK_ID"))
                .put("HOLIDAY", call.b("HOLIDAY")).put("PAYMENT_TYPE", call.b("PAYMENT_TYPE"));
        for (String key : DETAIL) {
            if (!key.equals("PRODUCT_ID") && !key.equals("IMAGE_URL")) {
                product.put(key, call.b(key));
            }
        }
        product.put("IMAGE_URL", store.saveImage(call.b("IMAGE")));
        store.table("classifiedProducts").add(product);
        return Reply.ok("Classified posted successfully");
    }

    /** The rows whose name or description holds word; all rows for "None" or no word. */
    private static List<JSONObject> matching(List<JSONObject> rows, String word) {
        if (word.isEmpty() || word.equalsIgnoreCase("None")) {
            return rows;
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows) {
            if ((row.optString("PRODUCT_NAME") + " " + row.optString("DESCRIPTION")).toLowerCase().contains(word.toLowerCase())) {
                found.add(row);
            }
        }
        return found;
    }

    /** Gives each row its 1-based place in the list as "Row". */
    private static List<JSONObject> numbered(List<JSONObject> rows) throws Exception {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("Row", String.valueOf(i + 1));
        }
        return rows;
    }

    private static String saved(Store store, String userId, String productId) {
        for (JSONObject job : store.where("myJobs", "USER_ID", userId)) {
            if (job.optString("CLASS_PRODUCT_ID").equals(productId)) {
                return "Yes";
            }
        }
        return "No";
    }
}
