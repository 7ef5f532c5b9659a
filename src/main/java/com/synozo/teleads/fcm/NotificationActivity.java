/*
 * Lists the signed-in user's stored notifications, or sends the user to login when no credentials
 * are saved. onCreate reads the user id and password through SharedPreferenceManager and loads
 * that user's rows through DataSourceNewNotification. It reverses those rows and gives the
 * reversed list to a NotificationRecyclerAdapter. The static handlerDeleteNotification lets other
 * code ask the activity to check again whether that list is empty and to show or hide the no-data
 * layout. initialization must run before the preference read, because it creates the manager.
 */
package com.synozo.teleads.fcm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.synozo.teleads.R;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.login.LoginActivity;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {

    RecyclerView myRecyclerView;
    ActionBar mActionBar;
    NotificationRecyclerAdapter myAdapter;
    ArrayList<BeanDatabase> arrayListNotification = new ArrayList<>();
    /**
     * The list given to the adapter. The handler's empty check reads this same object, so removals
     * made on it elsewhere show up in that check.
     */
    ArrayList<BeanDatabase> arrayListNotificationReversed = new ArrayList<>();
    /**
     * Static so that code outside the activity can send messages to it. It is replaced on each
     * creation and is set only on the signed-in path.
     */
    public static Handler handlerDeleteNotification;
    RelativeLayout relativeLayoutNoData;
    String stringUserId = "", stringPassword = "";
    SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        mActionBar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("Notification");

        initialization();

        // The two preference reads are bracketed by connectDB and closeDB.
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        stringPassword = sharedPreferenceManager.getString("PASSWORD");
        sharedPreferenceManager.closeDB();

        // Only when both values are empty is the user treated as signed out; an id without a
        // password still loads notifications.
        if (stringUserId.equals("") && stringPassword.equals("")) {

            Intent intenttoLogin = new Intent(NotificationActivity.this, LoginActivity.class);
            startActivity(intenttoLogin);
            finish();

            Toast.makeText(this, "You are not login", Toast.LENGTH_SHORT).show();
        } else {

            DataSourceNewNotification dataSourceNewNotification = DataSourceNewNotification.getInstance(this);
            // open is needed before querying, because the data source's handle is null until then.
            // The activity leaves the handle open.
            dataSourceNewNotification.open();

            arrayListNotification = dataSourceNewNotification.getRecordsByUserId(stringUserId);
            System.out.println("SizeA" + arrayListNotification);

            System.out.println("SizeA" + arrayListNotification);

            // Copies the rows in reverse; for example, rows A, B, C from the query are shown as C,
            // B, A.
            for (int i = arrayListNotification.size() - 1; i >= 0; i--) {
                arrayListNotificationReversed.add(arrayListNotification.get(i));
            }

            if (arrayListNotificationReversed.size() == 0) {

                relativeLayoutNoData.setVisibility(View.VISIBLE);
            } else {

                relativeLayoutNoData.setVisibility(View.GONE);
            }


            myRecyclerView.setAdapter(myAdapter);
            myRecyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager MyLayoutManager = new LinearLayoutManager(this);
            ((LinearLayoutManager) MyLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
            // The notification adapter is attached only when there is at least one row. With none,
            // only the no-data layout is shown.
            if (arrayListNotificationReversed.size() > 0 & myRecyclerView != null) {
                myRecyclerView.setAdapter(new NotificationRecyclerAdapter(arrayListNotificationReversed, this));
            }
            myRecyclerView.setLayoutManager(MyLayoutManager);


            handlerDeleteNotification = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    switch (msg.what) {
                        // Message 0 only refreshes the empty-state view; it does not reload rows
                        // from the database.
                        case 0:

                            if (arrayListNotificationReversed.size() == 0) {

                                relativeLayoutNoData.setVisibility(View.VISIBLE);
                            } else {

                                relativeLayoutNoData.setVisibility(View.GONE);
                            }

                            break;
                    }
                    return false;
                }
            });
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Signed-out users are sent to login on back as well.
        if (stringUserId.equals("") && stringPassword.equals("")) {

            Intent intenttoLogin = new Intent(NotificationActivity.this, LoginActivity.class);
            startActivity(intenttoLogin);
            finish();

        } else {

            finish();
        }

    }


    public void initialization() {

        myRecyclerView = (RecyclerView) findViewById(R.id.rvNotification);
        relativeLayoutNoData = (RelativeLayout) findViewById(R.id.rlNotificationNoDataAvailable);
        sharedPreferenceManager = new SharedPreferenceManager(this);
    }


}
