/*
 * Shows a two-person chat: user ids and the friend's name come from shared preferences, messages
 * are fetched in pages of ten from the Chat web service into a reversed RecyclerView, and typed
 * text is posted to the same service. A Runnable posted on resume reloads the first page every ten
 * seconds. It clears the list and installs an endless-scroll listener that requests further pages,
 * and pause and stop remove it. Every fetch and post callback writes into the single arrayListChat
 * that the adapter reads. A reload counter lets next-page responses requested before the latest
 * reload be dropped.
 */
package com.synozo.teleads.dashboard.telefriend;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.ChatMessage;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.fastscroll.EndlessRecyclerOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends AppCompatActivity {

    private String stringWord = "None";
    private String stringUserMasterid1;
    private String stringUserMasteridfriend;
    private String stringFriendName;
    private EditText editTextMessage;
    private Button buttonSubmit;
    /**
     * Text read from the input field at send time; it is reset to an empty string only after the
     * server accepts the post.
     */
    private String message;
    RecyclerView recyclerViewChat;
    private ACProgressCustom prog;
    ChatAdapter myAdapter;
    private RelativeLayout noInternet;
    private RelativeLayout progress;
    private ArrayList<ChatMessage> arrayListChat;
    LinearLayoutManager linearLayoutManager;
    /**
     * Start index of the page to request. Being static, it is shared by every instance of this
     * activity rather than held per screen.
     */
    private static int intValue;
    /**
     * End index of the page to request, sent with intValue as the start and end query parameters,
     * so the first page asks for 1 to 10.
     */
    private static int intLoadLimit;
    /**
     * Counts timed reloads. Each next-page request records the value current when it was sent and
     * ignores its response if a reload has happened since.
     */
    private int intReload;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Runs timedTask on the main thread. Its callbacks are removed on pause and stop, so polling
     * halts while the screen is not in front.
     */
    private Handler  handler;
    public static Handler handlerNotification ;
    private Runnable timedTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Must run first: buttonSubmit, arrayListChat, myAdapter and linearLayoutManager used
        // below are created there, and a null buttonSubmit would fail at setOnClickListener.
        intilization();

        //related with paging
        intValue = 1;
        // Initial window is 1 to 10. timedTask resets both values again before each first-page
        // fetch, so these matter only until onResume runs it.
        intLoadLimit = 10;


        TeleFriendTabActivity.teleFriendFlag =0;
        //call toolbar id
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        //Call class of sharedpreference file
        sharedPreferenceManager = new SharedPreferenceManager(this);
        // The preference store is opened before the three reads and closed right after them.
        sharedPreferenceManager.connectDB();

        //Get & Set Data
        stringUserMasterid1 = sharedPreferenceManager.getString("USER_MASTER_ID");
        stringUserMasteridfriend = sharedPreferenceManager.getString("FRIEND_MASTER_ID");
        stringFriendName = sharedPreferenceManager.getString("FRIEND_NAME");
        sharedPreferenceManager.closeDB();

        //convert to toolbar
        TextView textViewTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView imageViewbackArrow = (ImageView) toolbar.findViewById(R.id.toolbarArrow);


        //Set Text Here
        textViewTitle.setText(stringFriendName);


        //Call different Activity On Click Listener

        //CALL USER PROFILE
        textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, UserProfileActivity.class);
                // Opens the profile of the friend, not the signed-in user, by passing the friend's
                // id.
                intent.putExtra("USER_MASTER_ID", stringUserMasteridfriend);
                startActivity(intent);
            }
        });

        //BACK TO FRIEND LIST
        imageViewbackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //SEND BUTTON CALL
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message = editTextMessage.getText().toString();
                // Only non-empty text is posted. The field is left as typed until the server
                // replies with success.
                if (!TextUtils.isEmpty(message)|| message.length() != 0) {

                    webservicePostMessage(stringUserMasterid1, stringUserMasteridfriend, message);
                }
            }
        });


        //place your task inside Handler Runnable
        handler = new Handler();
        // Full reload cycle: it resets the page window to 1..10, bumps intReload, empties the
        // list, fetches the first page and rebinds scrolling, then reschedules itself ten seconds
        // later. Once posted, it keeps repeating until the handler's callbacks are removed.
        timedTask = new Runnable()
        {
            @Override
            public void run()
            {
                //place your code inside run method which want to execute multiple times with timer
                intValue = 1;
                intLoadLimit = 10;
                // Bumping the counter makes any next-page response still in flight discard itself,
                // so old pages are not appended to the fresh list.
                intReload++;
                // The list is emptied before the refetch because webserviceCallChat appends to it;
                // without this, each cycle would duplicate the conversation.
                arrayListChat.clear();
                myAdapter.notifyDataSetChanged();
                clear();
                recyclerViewChat.removeAllViewsInLayout();
                recyclerViewChat.setNestedScrollingEnabled(false);
                webserviceCallChat(stringUserMasterid1, stringUserMasteridfriend,intValue,intLoadLimit);
                // A fresh listener replaces the old one on each cycle, so its own page tracking
                // starts over along with intValue and intLoadLimit.
                recyclerViewChat.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {

                        // Worked example: after the first page 1..10, the first load-more asks for
                        // 11..20 and the next one asks for 21..30.
                        intValue = intLoadLimit + 1;

                        intLoadLimit = intLoadLimit+10;
                        webserviceCallChatNext(stringUserMasterid1, stringUserMasteridfriend, intValue,intLoadLimit);
                    }
                });
                //repeat the code after 10 seconds
                handler.postDelayed(timedTask, 10000);
            }
        };
        //onResume starts the handler by calling post method
    }

    private void loadChatData() {
        new AsyncTask() {


            @Override
            protected Object doInBackground(Object[] params) {


                intValue = 1;
                intLoadLimit = 10;
                arrayListChat.clear();
                clear();
                recyclerViewChat.removeAllViewsInLayout();
                recyclerViewChat.setNestedScrollingEnabled(false);
                webserviceCallChat(stringUserMasterid1, stringUserMasteridfriend,intValue,intLoadLimit);
                recyclerViewChat.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {

                        intValue = intLoadLimit + 1;

                        intLoadLimit = intLoadLimit+10;
                        webserviceCallChatNext(stringUserMasterid1, stringUserMasteridfriend, intValue,intLoadLimit);
                    }
                });



                return true;
            }
        };
    }

    /**
     * Removes every item from the front of the list and then reports the whole removed range at
     * once. Size is captured first because the list shrinks in the loop; for 3 items it removes
     * index 0 three times, then notifies range 0..3.
     */
    public void clear() {
        int size = arrayListChat.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                arrayListChat.remove(0);
            }

            myAdapter.notifyItemRangeRemoved(0, size);
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, TeleFriendTabActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        arrayListChat.clear();
        myAdapter.notifyDataSetChanged();
        // A null token removes every pending callback, including the scheduled ten-second rerun of
        // timedTask.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        arrayListChat.clear();
        myAdapter.notifyDataSetChanged();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        arrayListChat.clear();
        myAdapter.notifyDataSetChanged();
        // Runs timedTask at once, which loads the first page and then re-posts itself every ten
        // seconds.
        handler.post(timedTask);
    }

    //Initialize value
    private void intilization() {

        recyclerViewChat = (RecyclerView) findViewById(R.id.rvChat);
        editTextMessage = (EditText) findViewById(R.id.etChatMessage);
        buttonSubmit = (Button) findViewById(R.id.btChatSend);
        arrayListChat = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewChat.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reversed layout, index 0 is drawn at the bottom. A message inserted at position 0
        // therefore appears as the lowest row, and scrolling to 0 shows it.
        linearLayoutManager.setReverseLayout(true);
        recyclerViewChat.setLayoutManager(linearLayoutManager);
        // The adapter reads arrayListChat directly, so changes to the list show only after a
        // notify call.
        myAdapter = new ChatAdapter(arrayListChat, ChatActivity.this);
        recyclerViewChat.setAdapter(myAdapter);

        // Dialog shown while a message is being posted. It is dismissed in the success, failure,
        // error and offline branches of webservicePostMessage.
        prog = new ACProgressCustom.Builder(ChatActivity.this)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();


    }



    //////////////// WEBSERVICE CALL HERE //////////////////
    /**
     * Call Next Volley webserviceCallChat method to get data.
     */
    private void webserviceCallChatNext(String Userid1,String Userid2, int Value,int Loadlimit) {
        // Offline, nothing is requested and the list stays as it is.
        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {

            String stringURL = "http://203.0.113.10:8001/api/Chat?CHAT_USER_ID1=" +Userid1+ "&CHAT_USER_ID2=" +Userid2+ "&start=" + Value + "&end=" + Loadlimit;
            System.out.println("Video Category " + stringURL);
            // Snapshot of the reload counter at request time, compared in the response against the
            // current value.
            final int intReloadAsked = intReload;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Parsing json
                        Log.e("Video Category", response.toString());
                        String strResponseMessage = response.getString("ResponseMessage");
                        String strReponseCode = response.getString("ResponseCode");

                        //a page asked before the last reload belongs to the old list
                        if (intReloadAsked != intReload) {
                            return;
                        }
                        if (strReponseCode.equalsIgnoreCase("0")) {
                            //Parsing Json Array
                            JSONArray jsonarrayData = response.getJSONArray("Data");

                            // An entry that is not a JSON object is logged and skipped, and the
                            // rest of the page is still added.
                            for (int i = 0; i < jsonarrayData.length(); i++) {
                                try {
                                    arrayListChat.add(parseObjectChat(jsonarrayData.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonarrayData.toString());
                        }
                        // The whole data set is re-notified even when the response code is not
                        // success, in which case nothing was added.
                        myAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }

    }


    /**
     * Call Volley method to get data.
     */
    private void webserviceCallChat(String Userid1,String Userid2, int Value,int Loadlimit) {

        // Fetches the first page and appends it to the list. Unlike the next-page call, it does
        // not check intReload.
        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {

            String stringURL = "http://203.0.113.10:8001/api/Chat?CHAT_USER_ID1=" +Userid1+ "&CHAT_USER_ID2=" +Userid2+ "&start=" + Value + "&end=" + Loadlimit;
            System.out.println("Video Category " + stringURL);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Parsing json
                        Log.e("Video Category", response.toString());
                        String strResponseMessage = response.getString("ResponseMessage");
                        String strReponseCode = response.getString("ResponseCode");

                        if (strReponseCode.equalsIgnoreCase("0")) {
                            //Parsing Json Array
                            JSONArray jsonarrayData = response.getJSONArray("Data");

                            for (int i = 0; i < jsonarrayData.length(); i++) {
                                try {
                                    arrayListChat.add(parseObjectChat(jsonarrayData.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonarrayData.toString());
                        }

                        // A new adapter is built over the same list and set on the view, so the
                        // RecyclerView rebinds from scratch to the freshly loaded first page.
                        myAdapter = new ChatAdapter(arrayListChat, ChatActivity.this);
                        recyclerViewChat.setAdapter(myAdapter);
                        myAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }

    }


    /**
     * Parsing the Next feed JSONObject in ChatMessage List.
     *
     * @param jsonObject Object sent from Json array response.
     * @return chat object.
     */
    public ChatMessage parseObjectChat(JSONObject jsonObject) {
        // Fields are read in order. The first key that is missing makes getString throw, which
        // leaves that field and all later ones unset, and the partly filled object is still
        // returned. The chat date is not read here; only locally posted messages get one.
        ChatMessage chatMessage = new ChatMessage();
        try {
            chatMessage.setRow(jsonObject.getString("Row"));
            chatMessage.setChatmsguser1(jsonObject.getString("CHATMSG_USER1"));

            chatMessage.setChattime(jsonObject.getString("CHAT_TIME"));
            chatMessage.setMstatus(jsonObject.getString("m_STATUS"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chatMessage;
    }

    /**
     * Posts the chat message to the webservice.
     *
     * @param Message The message entered in editText View.
     */
    private void webservicePostMessage(String UserId1, String UserId2,String Message) {
        // Shown before the connectivity check, so the offline branch below has to dismiss it too.
        prog.show();
        String utl_webservice_chat = "http://203.0.113.10:8001/api/Chat";
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(this);
        if (connectionDetector.isConnectionAvailable()) {


            // The body carries both user ids and the text. If a put fails, it is logged and the
            // request goes out with the fields added so far.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CHAT_USER_ID1",UserId1);
                jsonObject.put("CHAT_USER_ID2",UserId2);
                jsonObject.put("CHATMSG_USER1",Message);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, utl_webservice_chat, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Chat message", response.toString());
                        String strResponseMessage = response.getString("ResponseMessage");
                        String strReponseCode = response.getString("ResponseCode");

                        // A response code of "0" is treated as success. Any other code shows the
                        // server's message and leaves the typed text in place.
                        if (strReponseCode.equalsIgnoreCase("0")) {
                            //Dismiss Progress Bar
                            prog.dismiss();

                            //set view value
                            editTextMessage.setText("");

                            //Pass Date
                            Calendar cal = Calendar.getInstance();
                            // Date and time are taken on the device at the moment the server
                            // confirms, not from the server response.
                            SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
                            String FormattedDate = sdf.format(cal.getTime());

                            Calendar calander = Calendar.getInstance();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                            String time = simpleDateFormat.format(calander.getTime());

                            //clear the recycled view pool
                            recyclerViewChat.getRecycledViewPool().clear();
                            //create the chat message model
                            ChatMessage chatMessage = new ChatMessage();
                            //set the coming value
                            chatMessage.setChatmsguser1(Message);
                            chatMessage.setMstatus("1");
                            chatMessage.setChatDate(FormattedDate);
                            chatMessage.setChattime(time);
                            //reset the message
                            message = "";
                            //add all value on array
                            arrayListChat.add(0, chatMessage);
                            myAdapter.notifyItemInserted(0);
                            // Scrolling to position 0 brings the bottom of the reversed list,
                            // where the new message sits, into view.
                            recyclerViewChat.smoothScrollToPosition(0);

                        } else {
                            //Dismiss Progress Bar
                            prog.dismiss();
                            Toast.makeText(ChatActivity.this, strResponseMessage, Toast.LENGTH_LONG).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prog.dismiss();
                    // On a network or server error, the dialog closes and the Volley error text is
                    // shown, and the typed message stays in the field for another try.
                    Toast.makeText(ChatActivity.this, error.toString(), Toast.LENGTH_LONG).show();

                }
            });

            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);

        } else {
            // No request is built when offline, and the typed text stays in the field.
            Toast.makeText(ChatActivity.this, "please check internet", Toast.LENGTH_LONG).show();
            prog.dismiss();

        }

    }
}
