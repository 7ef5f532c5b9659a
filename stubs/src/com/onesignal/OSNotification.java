/*
 * Stand-in for the OneSignal push client's received notification (see OneSignal.java).
 */
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;

    public OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
