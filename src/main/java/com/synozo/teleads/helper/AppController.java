package com.synozo.teleads.helper;

import android.app.Application;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;
import com.synozo.teleads.onesignal.MyNotificationReceivedHandler;

/**
 * The Application: owns the Volley request queue and registers the push handler.
 * The code names its server as "http://203.0.113.10:8001/"; when the system property
 * "teleads.server" is set (e.g. "http://127.0.0.1:8001/"), every request goes there instead.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    private static final String SERVER = "http://203.0.113.10:8001/";
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new MyNotificationReceivedHandler())
                .init();
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance.getApplicationContext();
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    String server = System.getProperty("teleads.server");
                    if (server != null && originalUrl.startsWith(SERVER)) {
                        return server + originalUrl.substring(SERVER.length());
                    }
                    return originalUrl;
                }
            }));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * For uploads and slow calls: a long timeout and no retry, so a post is not sent twice.
     */
    public <T> void addToRequestQueueMax(Request<T> req) {
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        addToRequestQueue(req);
    }
}
