/*
 * Robolectric tests of the friend screens, run as logged-in users against the stub server, whose
 * store each test seeds with users, friend requests and chats and then reads back. The static
 * TeleFriendTabActivity.teleFriendFlag picks the page the tab activity opens on: 0 for friends, 1
 * for adding users and 2 for accepting requests. openTab sets it before each start, and the @After
 * method resets it. The private helpers drive the screens the way a user would: they type into the
 * menu's SearchView, lay out a list at a fixed size so its rows exist, pick entries in popup
 * menus, and send chat messages. Most checks first wait on waitFor until the counted rows or the
 * finished requests show that the asynchronous loads are done.
 */
package com.synozo.teleads.dashboard.telefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.helper.SharedPreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.Reply;

public class TeleFriendTest extends AppTest {

    /**
     * Accepting a request sets the static flag to 2 and openTab sets it too, so without this reset
     * the next test's tab activity would open on whatever page the last test left behind.
     */
    @After
    public void firstTabAgain() {
        TeleFriendTabActivity.teleFriendFlag = 0;
    }

    @Test
    public void sendsAFriendRequestToAUserFoundBySearch() throws Exception {
        // With the seeded user 2 this gives logged-in user 1 two other users to add. Without it
        // the add list holds one row, as the next test shows.
        addUser("3", "Sunil More");
        loginAs("1");
        TeleFriendTabActivity tabs = openTab(1);
        RecyclerView users = tabs.findViewById(R.id.rvTeleFriendAdd);
        waitFor("users", () -> count(users) == 2);

        // A lowercase word still finds "Ravi Joshi", narrowing the two rows to one.
        search(tabs, "ravi");
        waitFor("search", () -> count(users) == 1);
        assertEquals("Ravi Joshi", text(row(users, 0), R.id.tvAllUserName));
        row(users, 0).findViewById(R.id.tvAddFriend).performClick();
        // Clicking Add Friend opens a dialog with a description field, so the latest dialog is
        // that one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAddDescription)).setText("Hello from Asha");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Sending finishes this tab activity and starts a new one on page 1, whose reloaded list
        // marks user 2's row "Already Sent" with its button disabled, while user 3 still offers
        // "Add Friend".
        TeleFriendTabActivity again = next(tabs, TeleFriendTabActivity.class);
        assertTrue(tabs.isFinishing());
        assertEquals("Friend request sent", ShadowToast.getTextOfLatestToast());
        // The typed description is stored as MESSAGE_USER on the request row whose FRIEND_ID is 2.
        assertEquals("Hello from Asha", server.store.find("friendRequests", "FRIEND_ID", "2").getString("MESSAGE_USER"));
        assertEquals(1, ((ViewPager) again.findViewById(R.id.vpTeleFriend)).getCurrentItem());
        RecyclerView after = again.findViewById(R.id.rvTeleFriendAdd);
        waitFor("users again", () -> count(after) == 2);
        TextView button = row(after, 0).findViewById(R.id.tvAddFriend);
        assertEquals("Already Sent", button.getText().toString());
        assertFalse(button.isEnabled());
        assertEquals("Add Friend", text(row(after, 1), R.id.tvAddFriend));
    }

    @Test
    public void anEmptyRequestMessageIsRefused() throws Exception {
        loginAs("1");
        RecyclerView users = openTab(1).findViewById(R.id.rvTeleFriendAdd);
        waitFor("users", () -> count(users) == 1);
        row(users, 0).findViewById(R.id.tvAddFriend).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button with the description left empty must neither close the
        // dialog nor send anything.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted, so the checks below see its end state.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertEquals("Please enter description", ((EditText) dialog.findViewById(R.id.etAddDescription)).getError().toString());
        assertTrue(server.store.table("friendRequests").isEmpty());
    }

    @Test
    public void theOtherUserReadsTheRequestAndAcceptsIt() throws Exception {
        // A pending request from user 1 to user 2 appears on user 2's accept page, page 2.
        request("1", "2", "Pending");
        loginAs("2");
        TeleFriendTabActivity tabs = openTab(2);
        RecyclerView requests = tabs.findViewById(R.id.rvTeleAcceptRequest);
        waitFor("requests", () -> count(requests) == 1);
        assertEquals("Asha Patil", text(row(requests, 0), R.id.tvAcceptName));

        // The dot opens a popup menu, and viewMessage picks its first entry, which shows the
        // request's message in a dialog whose positive button accepts it.
        row(requests, 0).findViewById(R.id.ivCategoryDot).performClick();
        viewMessage();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hello from Asha", text(dialog.getWindow().getDecorView(), R.id.userInputDialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Accepting restarts the tab activity and leaves the flag at 2.
        next(tabs, TeleFriendTabActivity.class);
        assertEquals(2, TeleFriendTabActivity.teleFriendFlag);
        assertEquals("Friend request accepted", ShadowToast.getTextOfLatestToast());
        // Each side then finds the other as its only friend on page 0, first as user 2 and then
        // after logging in again as user 1.
        assertEquals("Asha Patil", text(row(friends(openTab(0), 1), 0), R.id.tvAllUserName));
        loginAs("1");
        assertEquals("Ravi Joshi", text(row(friends(openTab(0), 1), 0), R.id.tvAllUserName));
    }

    @Test
    public void friendsChatBothWaysNewestFirstWithUnreadCounts() throws Exception {
        // An accepted request is what makes the two users friends who may chat.
        request("1", "2", "Accepted");
        loginAs("1");
        ChatActivity asha = openChat(openTab(0));
        send(asha, "Hello Ravi");
        // The toolbar title starts an activity for the friend's id, user 2.
        asha.findViewById(R.id.toolbar_title).performClick();
        assertEquals("2", shadowOf(asha).getNextStartedActivity().getStringExtra("USER_MASTER_ID"));

        // As user 2, the friend row counts Asha's one unread message and shows that count.
        loginAs("2");
        TeleFriendTabActivity ravisTabs = openTab(0);
        TextView unread = row(friends(ravisTabs, 1), 0).findViewById(R.id.tvAllUserCount);
        assertEquals("1", unread.getText().toString());
        assertEquals(View.VISIBLE, unread.getVisibility());
        ChatActivity ravi = openChat(ravisTabs);
        RecyclerView ravisChat = ravi.findViewById(R.id.rvChat);
        waitFor("Asha's message", () -> count(ravisChat) == 1);
        // In Ravi's chat, Asha's message uses the friend layout.
        assertEquals(ChatAdapter.VIEW_FRIEND, ravisChat.getAdapter().getItemViewType(0));
        assertEquals("Hello Ravi", text(row(ravisChat, 0), R.id.tvChatMessage));
        // send checks that each new message goes to position 0 with the own layout, so lists run
        // newest first.
        send(ravi, "Hi Asha");

        RecyclerView ashasChat = asha.findViewById(R.id.rvChat);
        // Advancing the main looper by ten seconds lets Asha's chat, still open, reload by itself
        // and fetch Ravi's reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor("Ravi's reply", () -> count(ashasChat) == 2);
        // Newest first: Ravi's reply is at position 0 with the friend layout, and Asha's own
        // message is at position 1.
        assertEquals("Hi Asha", text(row(ashasChat, 0), R.id.tvChatMessage));
        assertEquals(ChatAdapter.VIEW_FRIEND, ashasChat.getAdapter().getItemViewType(0));
        assertEquals(ChatAdapter.VIEW_OWN, ashasChat.getAdapter().getItemViewType(1));
        loginAs("1");
        // Once Asha's chat has shown Ravi's reply, her friend row shows no unread count.
        assertEquals(View.GONE, row(friends(openTab(0), 1), 0).findViewById(R.id.tvAllUserCount).getVisibility());
    }

    @Test
    public void opensAUserProfileFromTheList() throws Exception {
        loginAs("1");
        TeleFriendTabActivity tabs = openTab(1);
        RecyclerView users = tabs.findViewById(R.id.rvTeleFriendAdd);
        waitFor("users", () -> count(users) == 1);
        // Clicking a user's name opens that user's profile rather than the add dialog.
        row(users, 0).findViewById(R.id.tvAllUserName).performClick();

        UserProfileActivity profile = next(tabs, UserProfileActivity.class);
        // The profile layout is shown only once the load has finished, so the field checks wait
        // for it.
        waitFor("profile", () -> profile.findViewById(R.id.llUserProfile).getVisibility() == View.VISIBLE);
        assertEquals("Ravi Joshi", text(profile.getWindow().getDecorView(), R.id.tvUserProfileName));
        assertEquals("21/07/1986", text(profile.getWindow().getDecorView(), R.id.tvUserProfileDob));
        assertEquals("Male", text(profile.getWindow().getDecorView(), R.id.tvUserProfileGender));
    }

    @Test
    public void anUnknownProfileShowsTheServersRefusal() {
        // The activity is started directly with id 99, which is not in the store.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("USER_MASTER_ID", "99");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // On the server's refusal, the refusal text is shown as a toast and the noInternet view
        // replaces the profile layout.
        waitFor("refusal", () -> profile.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, profile.findViewById(R.id.llUserProfile).getVisibility());
    }

    @Test
    public void teleFriendListSearchesFriendsAndOpensAChat() throws Exception {
        addUser("3", "Sunil More");
        // User 1 sent one of these requests and received the other, so both count as friendships.
        request("1", "2", "Accepted");
        request("3", "1", "Accepted");
        loginAs("1");
        AllUserActivity list = start(AllUserActivity.class);
        RecyclerView friends = list.findViewById(R.id.rvAllUser);
        waitFor("friends", () -> count(friends) == 2);

        search(list, "sunil");
        waitFor("search", () -> count(friends) == 1);
        row(friends, 0).findViewById(R.id.tvAllUserName).performClick();

        // Picking a friend finishes the list, starts ChatActivity and stores the friend's id and
        // name in preferences. The tests that start ChatActivity directly set that same
        // FRIEND_MASTER_ID first.
        assertEquals(ChatActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
        assertEquals("3", preference("FRIEND_MASTER_ID"));
        assertEquals("Sunil More", preference("FRIEND_NAME"));
    }

    @Test
    public void theFriendsTabSearchesByTheTypedName() throws Exception {
        addUser("3", "Sunil More");
        request("1", "2", "Accepted");
        request("1", "3", "Accepted");
        loginAs("1");
        TeleFriendTabActivity tabs = openTab(0);
        // friends() waits for both friends to load before searching, so the search narrows a full
        // list.
        RecyclerView friends = friends(tabs, 2);
        // "joshi" matches the family name, not the first name.
        search(tabs, "joshi");
        waitFor("search", () -> count(friends) == 1);
        assertEquals("Ravi Joshi", text(row(friends, 0), R.id.tvAllUserName));
    }

    @Test
    public void theFlagPicksTheTabWhoseMenuIsShown() throws Exception {
        loginAs("1");
        TeleFriendTabActivity accept = openTab(2);
        // Idling lets the pager settle on the flagged page and the options menu get built before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) accept.findViewById(R.id.vpTeleFriend)).getCurrentItem());
        // The accept page has no search item, while the add page has one.
        assertNull(shadowOf(accept).getOptionsMenu().findItem(R.id.action_search));

        TeleFriendTabActivity add = openTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) add.findViewById(R.id.vpTeleFriend)).getCurrentItem());
        assertNotNull(shadowOf(add).getOptionsMenu().findItem(R.id.action_search));
    }

    @Test
    public void refusalsOfTheServerAreShown() throws Exception {
        request("1", "2", "Pending");
        loginAs("2");
        RecyclerView requests = openTab(2).findViewById(R.id.rvTeleAcceptRequest);
        waitFor("requests", () -> count(requests) == 1);
        // The request is removed after the list has loaded, so the accept reaches the server with
        // nothing to accept, and its refusal is shown as a toast.
        server.store.table("friendRequests").clear();
        row(requests, 0).findViewById(R.id.ivCategoryDot).performClick();
        viewMessage();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("accept refused", () -> "No friend request to accept".equals(ShadowToast.getTextOfLatestToast()));

        // User 2 is still logged in and, with the table cleared, is no longer a friend of user 1,
        // so sending is refused and no chat row is stored.
        setPreference("FRIEND_MASTER_ID", "1");
        ChatActivity chat = start(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.etChatMessage)).setText("Hello?");
        chat.findViewById(R.id.btChatSend).performClick();
        waitFor("chat refused", () -> "You can chat with friends only".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.table("chats").isEmpty());
    }

    @Test
    public void aMessageSentAfterTheChatFailedToLoadIsShown() throws Exception {
        request("1", "2", "Accepted");
        loginAs("1");
        setPreference("FRIEND_MASTER_ID", "2");
        // While offline, the chat's first load fails.
        offline();
        ChatActivity chat = start(ChatActivity.class);
        waitFor("the failed load", () -> requestsDone());
        // Pointing the teleads.server property at the stub server lets the send below reach it.
        System.setProperty("teleads.server", server.baseUrl());
        // send asserts that the message still shows at the top of the list that failed to load.
        send(chat, "Hello Ravi");
    }

    @Test
    public void theChatTellsItsListOfEachClearAndLoadsAgainAfterAPause() throws Exception {
        request("1", "2", "Accepted");
        // Seeds one unread message from user 2, which the chat below loads.
        chat("Hello Asha");
        loginAs("1");
        setPreference("FRIEND_MASTER_ID", "2");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        RecyclerView messages = controller.get().findViewById(R.id.rvChat);
        waitFor("the chat", () -> count(messages) == 1 && requestsDone());
        // The observer goes on the adapter the list has now, so it reports only that adapter's
        // full-change notices.
        AtomicBoolean toldOfReload = told(messages);
        // Ten seconds of main-looper time triggers the chat's own reload, which must notify the
        // adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(toldOfReload.get());
        waitFor("the reload", () -> count(messages) == 1 && requestsDone());

        AtomicBoolean toldOfPause = told(messages);
        // Pausing must also notify the adapter. The message added while paused then appears after
        // resume, which shows the chat loads again.
        controller.pause();
        assertTrue(toldOfPause.get());
        chat("Are you there?");
        controller.resume();
        waitFor("the new message", () -> count(messages) == 2);
    }

    @Test
    public void aPageAskedBeforeTheReloadIsNotAddedToTheNewList() throws Exception {
        // The stub serves rows from start up to the smaller of end and 20. A page starting after
        // row 1 answers two seconds late, and a page with no rows is refused.
        answer("GET", "Chat", call -> {
            int start = call.number("start", 1);
            if (start > 1) {
                Thread.sleep(2000);
            }
            JSONArray rows = new JSONArray();
            for (int i = start; i <= Math.min(call.number("end", 10), 20); i++) {
                rows.put(new JSONObject().put("Row", String.valueOf(i)).put("CHATMSG_USER1", "Message " + i)
                        .put("CHAT_TIME", "10:00").put("m_STATUS", "0"));
            }
            // With 20 rows in all, the request after row 20 gets an empty page and therefore the
            // "No messages" failure.
            return rows.length() == 0 ? Reply.fail("No messages") : Reply.ok("Success", rows);
        });
        loginAs("1");
        setPreference("FRIEND_MASTER_ID", "2");
        RecyclerView messages = start(ChatActivity.class).findViewById(R.id.rvChat);
        waitFor("the first page", () -> count(messages) == 10);
        // Laying out the list shows its rows before the ten-second reload runs.
        row(messages, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A later page asked for before the reload answers after it. If it were appended to the
        // reloaded list, the count would pass 20.
        waitFor("two pages", () -> row(messages, 0) != null && count(messages) >= 20 && requestsDone());
        assertEquals(20, count(messages));
        // The first row is still row 1, so the reloaded list starts from the first page.
        assertEquals("Message 1", text(row(messages, 0), R.id.tvChatMessage));
    }

    @Test
    public void anOlderSearchAnsweringLateDoesNotReplaceTheNewerOne() throws Exception {
        answer("POST", "TelefriendsAdd", call -> {
            JSONArray rows = new JSONArray();
            for (String name : new String[]{"Ravi Joshi", "Sunil More"}) {
                // Only the first page returns rows: every name for the word "None", otherwise the
                // names containing the word. Each row's id is the name's first letter.
                if (call.number("START", 1) == 1 && (call.b("WORD").equals("None") || name.toLowerCase().contains(call.b("WORD")))) {
                    rows.put(new JSONObject().put("USER_MASTER_ID", name.substring(0, 1)).put("FULL_NAME", name)
                            .put("MOBILE_NUMBER", "9800000000").put("EMAIL_ID", "").put("GENDER", "Male")
                            .put("ADDRESS", "").put("STATUS", "No"));
                }
            }
            // The "ravi" search is the one made to answer late.
            if (call.b("WORD").equals("ravi")) {
                server.store.wait(1000);
            }
            return rows.length() == 0 ? Reply.fail("No users found") : Reply.ok("Success", rows);
        });
        loginAs("1");
        TeleFriendTabActivity tabs = openTab(1);
        RecyclerView users = tabs.findViewById(R.id.rvTeleFriendAdd);
        waitFor("users", () -> count(users) == 2 && requestsDone());
        // Volley holds the later calls to the same address until the first is answered, then sends them together.
        search(tabs, "sun");
        search(tabs, "ravi");
        search(tabs, "sunil");
        waitFor("the searches", AppTest::requestsDone);
        assertEquals(1, count(users));
        assertEquals("Sunil More", text(row(users, 0), R.id.tvAllUserName));
    }

    @Test
    public void listsThatCannotLoadShowTheirEmptyView() throws Exception {
        loginAs("1");
        offline();
        // Each page of the tab activity and the all-user list must show its empty view when its
        // load fails.
        emptyView(openTab(0), R.id.rvAllUser);
        emptyView(openTab(1), R.id.rvTeleFriendAdd);
        emptyView(openTab(2), R.id.rvTeleAcceptRequest);
        emptyView(start(AllUserActivity.class), R.id.rvAllUser);
    }

    private static void emptyView(Activity screen, int listId) {
        waitFor("the empty view", () -> screen.findViewById(listId) != null
                && ((View) screen.findViewById(listId).getParent()).findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        // When a load fails, the progress bar and the list are both hidden, leaving only the empty
        // view.
        assertEquals(View.GONE, ((View) screen.findViewById(listId).getParent()).findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, screen.findViewById(listId).getVisibility());
    }

    /** Becomes true when the list's adapter is told that all its rows changed. */
    private static AtomicBoolean told(RecyclerView list) {
        AtomicBoolean told = new AtomicBoolean();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.set(true);
            }
        });
        return told;
    }

    /** A message from user 2 to user 1. */
    private static void chat(String message) throws Exception {
        // READ "No" leaves the message unread, and the CHAT_ID is the store's next id for the
        // chats table.
        server.store.table("chats").add(new JSONObject().put("CHAT_ID", server.store.nextId("chats", "CHAT_ID"))
                .put("CHAT_USER_ID1", "2").put("CHAT_USER_ID2", "1").put("CHATMSG_USER1", message)
                .put("CHAT_DATE", "1 Dec 2026").put("CHAT_TIME", "10:00").put("READ", "No"));
    }

    private static TeleFriendTabActivity openTab(int tab) {
        // The flag must be set before the start, because the activity picks its page from it when
        // it opens.
        TeleFriendTabActivity.teleFriendFlag = tab;
        return start(TeleFriendTabActivity.class);
    }

    /**
     * Waits for exactly the given number of friend rows. Since count is -1 until an adapter
     * exists, a wait for 0 cannot pass early.
     */
    private static RecyclerView friends(Activity tabs, int rows) {
        RecyclerView friends = tabs.findViewById(R.id.rvAllUser);
        waitFor("friends", () -> count(friends) == rows);
        return friends;
    }

    private static ChatActivity openChat(Activity tabs) {
        // Clicks the first friend's name, so it expects exactly one friend.
        row(friends(tabs, 1), 0).findViewById(R.id.tvAllUserName).performClick();
        ChatActivity chat = next(tabs, ChatActivity.class);
        // Waiting for the adapter and for all requests to finish means the chat's first load is
        // complete before messages are sent.
        waitFor("chat", () -> ((RecyclerView) chat.findViewById(R.id.rvChat)).getAdapter() != null && requestsDone());
        return chat;
    }

    private static void send(ChatActivity chat, String message) {
        RecyclerView messages = chat.findViewById(R.id.rvChat);
        // The row count before sending lets the wait below check that exactly one row was added.
        int before = count(messages);
        ((EditText) chat.findViewById(R.id.etChatMessage)).setText(message);
        chat.findViewById(R.id.btChatSend).performClick();
        waitFor("sent", () -> count(messages) == before + 1);
        assertEquals(message, text(row(messages, 0), R.id.tvChatMessage));
        assertEquals(ChatAdapter.VIEW_OWN, messages.getAdapter().getItemViewType(0));
    }

    private static void search(Activity activity, String word) {
        RoboMenuItem item = new RoboMenuItem(R.id.action_search);
        // The activity's handler for this item must give it the SearchView used on the next line.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        ((SearchView) item.getActionView()).setQuery(word, false);
    }

    /** Picks "View message" in the request's popup menu. */
    private static void viewMessage() {
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 0 is the first entry, "View message".
        menu.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(RecyclerView list) {
        // -1 stands apart from an empty list, so waits on a count of 0 cannot pass before the
        // adapter is set.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView makes row views only once laid out, so this measures it at 480 by 800.
        // Positions that do not fit in that area return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void addUser(String id, String name) throws Exception {
        // Round-tripping through a string copies user 2's row, so changing the copy leaves the
        // stored user 2 as it was.
        JSONObject user = new JSONObject(server.store.find("users", "USER_MASTER_ID", "2").toString());
        // The mobile number ends with the id, so "3" gives "9800000003".
        server.store.table("users").add(user.put("USER_MASTER_ID", id).put("FULL_NAME", name).put("MOBILE_NUMBER", "980000000" + id));
    }

    private static void request(String from, String to, String status) throws Exception {
        // Every seeded request carries the message "Hello from Asha", which the request tests
        // check.
        server.store.table("friendRequests").add(new JSONObject().put("USER_ID", from).put("FRIEND_ID", to)
                .put("MESSAGE_USER", "Hello from Asha").put("STATUS", status));
    }

    private static String preference(String key) {
        // Each call opens the preferences and closes them again, so reads and writes do not depend
        // on an open connection from the app.
        SharedPreferenceManager preferences = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.connectDB();
        String value = preferences.getString(key);
        preferences.closeDB();
        return value;
    }

    private static void setPreference(String key, String value) {
        SharedPreferenceManager preferences = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.connectDB();
        preferences.setString(key, value);
        preferences.closeDB();
    }
}
