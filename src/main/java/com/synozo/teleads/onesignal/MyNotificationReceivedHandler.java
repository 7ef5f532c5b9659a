/*
 * Stores each incoming OneSignal push in a local notification table and tells the dashboard that a
 * new row exists. The callback reads the title, body and big picture from the payload and, if
 * there is a title, saves them. Saving reads the user id from SharedPreferenceManager, inserts a
 * row through the DataSourceNewNotification singleton, and then messages DashboardActivity's
 * handler. The static isInsert field exposes the last insert result to other code.
 */
package com.synozo.teleads.onesignal;

import android.content.Context;
import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.fcm.BeanDatabase;
import com.synozo.teleads.fcm.DataSourceNewNotification;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MyNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    private String stringTitle;
    private String stringBody,stringUserId;
    private String stringimageUri,stringBigPicture;
    private Context context;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Static, so it holds the result of the most recent insert across all handler instances.
     */
    public static boolean isInsert=false;

    public static String ss;

    @Override
    public void notificationReceived(OSNotification notification) {
        JSONObject data = notification.payload.additionalData;

     stringTitle = notification.payload.title;
     stringBody = notification.payload.body;

      stringBigPicture=notification.payload.bigPicture;

        // A notification without a title is not stored, but its additional data is still checked
        // below.
        if (stringTitle != null) {

            SetDatatoSql(stringTitle,stringBody);

        }

        // log the optional "customkey" value from the additional data
        if (data != null) {
            String customKey = data.optString("customkey", null);
            if (customKey != null)
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
        }
    }

    private void SetDatatoSql(String notificationTitle,String notificationBody) {

        // set current date and time
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        // The timestamp is the time of receipt, formatted as day-month-year hours:minutes, not a
        // time taken from the payload.
        String currentDateandTime = sdf.format(new Date());

        sharedPreferenceManager = new SharedPreferenceManager(AppController.getContext());
        // The preferences store is connected only for this one read and closed straight away.
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();
        DataSourceNewNotification dataSourceNewNotification;
        dataSourceNewNotification = DataSourceNewNotification.getInstance(AppController.getContext());
        // The data source is opened before the insert and closed after it.
        dataSourceNewNotification.open();

        BeanDatabase beanDatabase=new BeanDatabase("1", notificationTitle, notificationBody, currentDateandTime,
                "False", stringBigPicture, stringUserId);

       isInsert= dataSourceNewNotification.insert(beanDatabase);
        System.out.println("isInsert:"+isInsert);
        System.out.println("stringUserId:"+stringUserId);
        dataSourceNewNotification.close();
        // The dashboard is notified only when a user id is stored and the insert succeeded. Any
        // exception from sending the message is caught and printed, so the saved row is kept.
        if(!stringUserId.equals("")){
            try {
                if (isInsert){
                    DashboardActivity.handlerNotification.sendEmptyMessage(0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
