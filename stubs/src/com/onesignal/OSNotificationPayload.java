/*
 * Stand-in for the OneSignal push client's notification content (see OneSignal.java).
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public String title;
    public String body;
    public String bigPicture;
    public JSONObject additionalData;
}
