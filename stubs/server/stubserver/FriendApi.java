/*
 * Part of the stand-in server (see StubServer.java): Tele Friend's friend requests, friends and chats.
 * Table "friendRequests": USER_ID (sender), FRIEND_ID (receiver), MESSAGE_USER, STATUS "Pending" or
 * "Accepted" (an accepted request is a friendship). Table "chats": CHAT_ID, CHAT_USER_ID1 (sender),
 * CHAT_USER_ID2 (receiver), CHATMSG_USER1, CHAT_DATE, CHAT_TIME, READ "Yes" or "No".
 */
package stubserver;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class FriendApi {

    static void register(StubServer server) {
        final Store store = server.store;

        // The lists (USER_ID and TYPE in the query) and the actions (ACTION in the body) share one name.
        server.on("POST", "TelefriendsAdd", call -> call.has("TYPE") ? list(store, call) : action(store, call));

        server.on("GET", "Chat", call -> {
            String me = call.q("CHAT_USER_ID1");
            String friend = call.q("CHAT_USER_ID2");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject chat : store.table("chats")) {
                boolean mine = chat.getString("CHAT_USER_ID1").equals(me) && chat.getString("CHAT_USER_ID2").equals(friend);
                boolean theirs = chat.getString("CHAT_USER_ID1").equals(friend) && chat.getString("CHAT_USER_ID2").equals(me);
                if (mine || theirs) {
                    rows.add(new JSONObject().put("CHATMSG_USER1", chat.getString("CHATMSG_USER1"))
                            .put("CHAT_DATE", chat.getString("CHAT_DATE")).put("CHAT_TIME", chat.getString("CHAT_TIME"))
                            .put("m_STATUS", mine ? "1" : "0"));
                }
                if (theirs) {
                    chat.put("READ", "Yes");
                }
            }
            Collections.reverse(rows);
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("Row", String.valueOf(i + 1));
            }
            return Reply.list(Reply.page(rows, call.number("start", 1), call.number("end", 10)), "No messages");
        });

        server.on("POST", "Chat", call -> {
            String me = call.b("CHAT_USER_ID1");
            String friend = call.b("CHAT_USER_ID2");
            if (call.b("CHATMSG_USER1").isEmpty()) {
                return Reply.fail("Please enter message");
            }
            if (!"Accepted".equals(request(store, me, friend).optString("STATUS"))) {
                return Reply.fail("You can chat with friends only");
            }
            Date now = new Date();
            store.table("chats").add(new JSONObject().put("CHAT_ID", store.nextId("chats", "CHAT_ID"))
                    .put("CHAT_USER_ID1", me).put("CHAT_USER_ID2", friend).put("CHATMSG_USER1", call.b("CHATMSG_USER1"))
                    .put("CHAT_DATE", new SimpleDateFormat("d MMM yyyy").format(now))
                    .put("CHAT_TIME", new SimpleDateFormat("HH:mm").format(now)).put("READ", "No"));
            return Reply.ok("Message sent");
        });
    }

    /** HOME: the user's friends with their unread counts; ADD: users who may be asked; ACCEPT: requests to the user. */
    private static JSONObject list(Store store, Call call) throws Exception {
        String me = call.q("USER_ID");
        String type = call.q("TYPE");
        String word = call.b("WORD").toLowerCase();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject user : store.table("users")) {
            String id = user.getString("USER_MASTER_ID");
            if (id.equals(me) || (!word.equals("none") && !user.getString("FULL_NAME").toLowerCase().contains(word))) {
                continue;
            }
            JSONObject request = request(store, me, id);
            String status = request.optString("STATUS");
            String messageUser = "";
            int unread = 0;
            if (type.equals("HOME")) {
                if (!status.equals("Accepted")) {
                    continue;
                }
                for (JSONObject chat : store.where("chats", "CHAT_USER_ID1", id)) {
                    if (chat.getString("CHAT_USER_ID2").equals(me) && chat.getString("READ").equals("No")) {
                        unread++;
                    }
                }
            } else if (type.equals("ADD")) {
                if (status.equals("Accepted") || (status.equals("Pending") && request.getString("USER_ID").equals(id))) {
                    continue;
                }
            } else if (type.equals("ACCEPT")) {
                if (!status.equals("Pending") || !request.getString("USER_ID").equals(id)) {
                    continue;
                }
                messageUser = request.getString("MESSAGE_USER");
            } else {
                return Reply.fail("Unknown TYPE " + type);
            }
            rows.add(new JSONObject().put("Row", String.valueOf(rows.size() + 1)).put("USER_MASTER_ID", id)
                    .put("FULL_NAME", user.getString("FULL_NAME")).put("MOBILE_NUMBER", user.getString("MOBILE_NUMBER"))
                    .put("EMAIL_ID", user.getString("EMAIL_ID")).put("GENDER", user.getString("GENDER"))
                    .put("ADDRESS", user.getString("ADDRESS")).put("STATUS", status.isEmpty() ? "No" : "Yes")
                    .put("ChatMgsCnt", String.valueOf(unread)).put("MESSAGE_USER", messageUser));
        }
        return Reply.list(Reply.page(rows, call.number("START", 1), call.number("END", 10)), "No users found");
    }

    /** ADD sends a request with its message (in STATUS); ACCEPT makes the sender and the user friends. */
    private static JSONObject action(Store store, Call call) throws Exception {
        String me = call.b("USER_ID");
        String friend = call.b("FRIEND_ID");
        if (store.find("users", "USER_MASTER_ID", me) == null || store.find("users", "USER_MASTER_ID", friend) == null || me.equals(friend)) {
            return Reply.fail("User not found");
        }
        JSONObject request = request(store, me, friend);
        if (call.b("ACTION").equals("ADD")) {
            if (call.b("STATUS").isEmpty()) {
                return Reply.fail("Please enter description");
            }
            if (request.has("STATUS")) {
                return Reply.fail(request.getString("STATUS").equals("Accepted") ? "You are already friends" : "Friend request already sent");
            }
            store.table("friendRequests").add(new JSONObject().put("USER_ID", me).put("FRIEND_ID", friend)
                    .put("MESSAGE_USER", call.b("STATUS")).put("STATUS", "Pending"));
            return Reply.ok("Friend request sent");
        }
        if (call.b("ACTION").equals("ACCEPT")) {
            if (!request.optString("STATUS").equals("Pending") || !request.getString("FRIEND_ID").equals(me)) {
                return Reply.fail("No friend request to accept");
            }
            request.put("STATUS", "Accepted");
            return Reply.ok("Friend request accepted");
        }
        return Reply.fail("Unknown ACTION " + call.b("ACTION"));
    }

    /** The request between two users, either way, or an empty row when there is none. */
    private static JSONObject request(Store store, String one, String other) {
        for (JSONObject request : store.table("friendRequests")) {
            String from = request.optString("USER_ID");
            String to = request.optString("FRIEND_ID");
            if ((from.equals(one) && to.equals(other)) || (from.equals(other) && to.equals(one))) {
                return request;
            }
        }
        return new JSONObject();
    }
}
