/*
 * Part of the stand-in server (see StubServer.java): the lists the app keeps locally, banners,
 * registration with OTP, login, profile, forgotten password and the push token.
 */
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class CoreApi {

    /** The profile keys the app reads, in the order it reads them. */
    static final String[] PROFILE = {"USER_MASTER_ID", "USER_ID", "FULL_NAME", "MOBILE_NUMBER", "ALTERNATE_MOBILE",
            "EMAIL_ID", "GENDER", "AGE", "PASSWORD", "DOB", "TALUKA_ID", "SECTION_ID", "PRABHAH_ID", "ADDRESS",
            "OCCUPATION_ID", "CITY_ID", "SUB_OCCUPATION_ID", "VEHICAL_ID"};

    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        final Store store = server.store;
        list(server, "GetTaluka", "talukas");
        list(server, "GetSection", "sections");
        list(server, "GetPrabhag", "prabhags");
        list(server, "GetVehicleType", "vehicleTypes");
        list(server, "GetOccupation", "occupations");
        list(server, "GetSubOccupation", "subOccupations");
        list(server, "GetPackage", "packages");

        server.on("GET", "Banners", call -> Reply.list(store.where("banners", "TYPE", call.q("TYPE")), "No banners"));
        server.on("GET", "BannerView", call -> {
            JSONObject banner = store.find("banners", "BANNER_ID", call.q("BANNER_ID"));
            if (banner == null) {
                return Reply.fail("No such banner");
            }
            banner.put("VCNT", String.valueOf(Integer.parseInt(banner.optString("VCNT", "0")) + 1));
            store.table("bannerViews").add(new JSONObject().put("USER_ID", call.q("USER_ID")).put("BANNER_ID", call.q("BANNER_ID")));
            return Reply.ok("View recorded");
        });

        server.on("POST", "OTP_Mobile", call -> sendOtp(store, call.b("MOBILE_NUMBER"), "OTP sent to your mobile number"));
        server.on("POST", "OTP_OtpMatch", call -> sendOtp(store, call.b("MOBILE_NUMBER"), "OTP sent again"));
        server.on("POST", "User_Registration", call -> {
            String mobile = call.b("MOBILE_NUMBER");
            if (!mobile.matches("[0-9]{10}")) {
                return Reply.fail("Please enter 10 digit mobile no");
            }
            if (store.find("users", "MOBILE_NUMBER", mobile) != null) {
                return Reply.fail("Mobile number already registered");
            }
            JSONObject user = new JSONObject();
            for (String key : PROFILE) {
                user.put(key, call.b(key));
            }
            if (user.getString("CITY_ID").isEmpty()) {
                user.put("CITY_ID", "0");
            }
            String id = store.nextId("users", "USER_MASTER_ID");
            user.put("USER_MASTER_ID", id).put("USER_ID", "TA" + id)
                    .put("REFERANCE_ID", call.b("REFERANCE_ID")).put("TOKEN", "");
            store.table("users").add(user);
            return Reply.ok("Registration successful");
        });
        server.on("POST", "User_Login", call -> {
            JSONObject user = store.find("users", "MOBILE_NUMBER", call.b("MOBILE_NUMBER"));
            if (user == null) {
                return Reply.fail("Mobile number is not registered");
            }
            if (!user.getString("PASSWORD").equals(call.b("PASSWORD"))) {
                return Reply.fail("Invalid password");
            }
            user.put("TOKEN", call.b("TOKEN"));
            return Reply.list(rows(profile(user)), "");
        });
        server.on("GET", "User_Login", call -> {
            JSONObject user = store.find("users", "USER_MASTER_ID", call.q("USER_ID"));
            return user == null ? Reply.fail("User not found") : Reply.list(rows(profile(user)), "");
        });
        server.on("GET", "ForgotPasswordUsernew", call -> {
            JSONObject user = store.find("users", "MOBILE_NUMBER", call.q("MOBILE_NUMBER"));
            if (user == null) {
                return Reply.fail("Mobile number is not registered");
            }
            store.table("sms").add(new JSONObject().put("MOBILE_NUMBER", user.getString("MOBILE_NUMBER"))
                    .put("TEXT", "Your Teleads password is " + user.getString("PASSWORD")));
            return Reply.ok("Password sent to your mobile number")
                    .put("key", new JSONObject().put("MOBILE_NUMBER", user.getString("MOBILE_NUMBER")));
        });
        server.on("POST", "UpdateTokan", call -> {
            JSONObject user = store.find("users", "USER_MASTER_ID", call.b("USER_ID"));
            if (user == null) {
                return Reply.fail("User not found");
            }
            user.put("TOKEN", call.b("TOKEN"));
            return Reply.ok("Token updated");
        });
    }

    private static void list(StubServer server, String name, final String table) {
        server.on("GET", name, call -> Reply.list(server.store.table(table), "No data"));
    }

    private static JSONObject sendOtp(Store store, String mobile, String message) throws Exception {
        if (!mobile.matches("[0-9]{10}")) {
            return Reply.fail("Please enter 10 digit mobile no").put("ID", "");
        }
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        store.table("sms").add(new JSONObject().put("MOBILE_NUMBER", mobile).put("TEXT", "Your Teleads OTP is " + otp));
        return Reply.ok(message).put("ID", otp);
    }

    /** A user's public profile: the stored row without its token and reference. */
    static JSONObject profile(JSONObject user) throws Exception {
        JSONObject profile = new JSONObject();
        for (String key : PROFILE) {
            profile.put(key, user.optString(key, "0"));
        }
        return profile;
    }

    static List<JSONObject> rows(JSONObject row) {
        List<JSONObject> rows = new ArrayList<>();
        rows.add(row);
        return rows;
    }
}
