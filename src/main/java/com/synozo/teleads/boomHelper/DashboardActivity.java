/*
 * Builds the home screen: it reads the stored user id and push token, fills two image sliders from
 * locally stored big and small banners, shows an eight-tile grid that opens feature screens, and
 * installs a custom action bar with two boom menus and an unread-notification badge. The sliding
 * panel's state, kept in the static flagBanner, decides which slider reports page changes to the
 * banner-view web service: the big slider while collapsed, the small one while expanded. Posting
 * message 0 to the public static handler recounts unread notifications and rebuilds the action
 * bar. Back presses collapse the panel first, then need two presses within two seconds to close
 * the app.
 */
package com.synozo.teleads.boomHelper;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.onesignal.OneSignal;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.synozo.teleads.R;
import com.synozo.teleads.adapter.DashboardGridviewAdapter;
import com.synozo.teleads.beans.Banner;
import com.synozo.teleads.boomHelper.Piece.PiecePlaceEnum;
import com.synozo.teleads.boomHelper.boomButtons.ButtonPlaceEnum;
import com.synozo.teleads.constants.IConstant;
import com.synozo.teleads.dao.DataSourceBigBanner;
import com.synozo.teleads.dao.DataSourceSmallBanner;
import com.synozo.teleads.dashboard.homebanner.BigBannerActivity;
import com.synozo.teleads.dashboard.homebanner.SmallBannerActivity;
import com.synozo.teleads.dashboard.news.NewsActivity;
import com.synozo.teleads.dashboard.offer.OfferActivity;
import com.synozo.teleads.dashboard.teleTubes.TeleTubeActivity;
import com.synozo.teleads.dashboard.teleclassified.ClassifiedMainActivity;
import com.synozo.teleads.dashboard.teleevita.TestActivity;
import com.synozo.teleads.dashboard.teleevita.finalexam.ExamActivity;
import com.synozo.teleads.dashboard.telefriend.TeleFriendTabActivity;
import com.synozo.teleads.dashboard.telesearch.TeleSearchMainActivity;
import com.synozo.teleads.fcm.DataSourceNewNotification;
import com.synozo.teleads.fcm.NotificationActivity;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DashboardActivity is the main activity
 * GridView to  show all services
 * Inside All cards holder and Slider layout
 * slider layout
 */
@SuppressWarnings("ALL")
public class DashboardActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    private GridView gridView;
    /**
     * Unread count shown in the badge; it is copied from count just before each navigation() call,
     * because setupBadge reads it there.
     */
    int mNotificationCount;
    /**
     * Created in each onCreate, so it points at the newest activity instance; message 0 triggers a
     * recount and action bar rebuild on the main thread.
     */
    public static Handler handlerNotification;
    private TextView textViewNotification;
    private String stringMsg, stringCode;
    private FloatingActionButton fabBigBanner, fabSmallBanner, floatingActionButtonExapanded;
    private SlidingUpPanelLayout slidingLayout;
    /**
     * Starts at 1 but is always overwritten in onCreate by parsing the stored user id; a stored id
     * that is not numeric makes Integer.parseInt throw there.
     */
    private int UserId = 1;
    private String UserId1;
    /**
     * Replaced on every banner load; the page listeners index these lists by slider position,
     * which lines up only while each name-and-count key in the banner maps is distinct, since a
     * repeated key keeps one slide.
     */
    public static ArrayList<Banner> arrayListBanners = new ArrayList<>();
    public static ArrayList<Banner> arrayListBannersmall = new ArrayList<>();
    private ArrayList<Integer> listimage, listtext;
    /**
     * 0 while the panel is collapsed, 1 while expanded, set by the slide listener; static, so the
     * value carries over to a new instance until the panel changes state again.
     */
    private static int flagBanner = 0;
    private DashboardGridviewAdapter mAdapter;
    /**
     * When 1, onCreate opens the panel expanded; every exit path in onBackPressed resets it to 0.
     */
    public static int flag = 0;
    /**
     * Last unread count read from the notification store; it keeps its earlier value when the user
     * has no records.
     */
    int count = 0;
    private ProgressDialog prog;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Token stored under the ONESIGNAL key; the value "None" means no token has been saved yet.
     */
    String stringToken = "";
    /**
     * Filled asynchronously by the OneSignal ids callback; stays empty until that callback runs.
     */
    String stringOneSignal = "";
    private String stringUserId, stringType = "Start", stringsmallBanner = "Home";
    private SliderLayout bigslider, smallslider;
    /**
     * LinkedHashMap keeps insertion order so slides follow the database order; keys are
     * "name(viewCount)", for example "Sale(12)", mapped to the image URL.
     */
    HashMap<String, String> bannerMap = new LinkedHashMap<>();
    HashMap<String, String> bannerMapSmall = new LinkedHashMap<>();
    /**
     * Ids of the last banners reported as viewed, overwritten on each page selection.
     */
    private String stringBigBannerId = "", stringSmallBannerId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Permission requests are issued right after the layout is set, before any view is bound.
        verifySMSPermissions(this);//BroadCast reciver
        getSupportActionBar().setTitle("Home");//Title of Actionbar
        //Identify View by id
        bigslider = (SliderLayout) findViewById(R.id.sliderHome);
        smallslider = (SliderLayout) findViewById(R.id.slider);
        floatingActionButtonExapanded = (FloatingActionButton) findViewById(R.id.fab1);
        fabSmallBanner = (FloatingActionButton) findViewById(R.id.fabDashboardSmallBanner);
        fabBigBanner = (FloatingActionButton) findViewById(R.id.fabDashboardBigBanner);
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        //Get login id and token
        sharedPreferenceManager = new SharedPreferenceManager(DashboardActivity.this);
        // The preference store is opened and closed around each group of reads or writes.
        sharedPreferenceManager.connectDB();
        UserId1 = sharedPreferenceManager.getString("USER_MASTER_ID");
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        stringToken = sharedPreferenceManager.getString("ONESIGNAL");
        sharedPreferenceManager.closeDB();
        UserId = Integer.parseInt(UserId1);
        // flag set to 1 elsewhere opens the panel expanded at start; otherwise the expand button
        // stays hidden for 10000 ms (ten seconds) and then appears.
        if (flag == 1) {
            System.out.println("SlideingPanelState----" + slidingLayout.getPanelState().toString());
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        } else {
            floatingActionButtonExapanded.setVisibility(View.GONE);
            Timer buttonTimer = new Timer();
            buttonTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on a background thread, and Android views may only be
                    // touched on the main thread, so the visibility change is posted with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            floatingActionButtonExapanded.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, 10000);
        }
        //BigBanner
        fabBigBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this, BigBannerActivity.class));
            }
        });
        //smallBanner
        fabSmallBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this, SmallBannerActivity.class));

            }
        });

        //Notification
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                // stringOneSignal is only set when a registration id exists; the log line still
                // runs either way.
                if (registrationId != null)
                    stringOneSignal = userId;
                Log.d("debug", "registrationId:" + userId);
            }
        });
        // The token is posted only if the stored token is "None" and the callback above has
        // already filled stringOneSignal by this point; the token is saved locally before the
        // request and again when the server answers with code 0.
        if (stringToken.equalsIgnoreCase("None") && !stringOneSignal.isEmpty()) {
            sharedPreferenceManager.connectDB();
            sharedPreferenceManager.setString("ONESIGNAL", stringOneSignal);
            sharedPreferenceManager.closeDB();
            webserviceCallPostToken(stringUserId, stringOneSignal);
        }
        try {
            DataSourceNewNotification dataSourceNewNotification = DataSourceNewNotification.getInstance(this);
            dataSourceNewNotification.open();
            // count is refreshed only when the user has at least one notification record;
            // otherwise it keeps its earlier value, 0 on a fresh instance.
            if (dataSourceNewNotification.getRecordsByUserId(stringUserId).size() != 0) {
                count = dataSourceNewNotification.getRecordsByIsClicked(stringUserId);
            }
            dataSourceNewNotification.close();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        //  Notification count & Navigation
        mNotificationCount = count;
        navigation();
        // The handler is created on the main thread, so message 0 runs the same recount as above
        // on the UI thread; other message codes do nothing, and returning false leaves the message
        // to the Handler's own handleMessage.
        handlerNotification = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            DataSourceNewNotification dataSourceNewNotification = DataSourceNewNotification.getInstance(DashboardActivity.this);
                            dataSourceNewNotification.open();
                            if (dataSourceNewNotification.getRecordsByUserId(stringUserId).size() != 0) {
                                count = dataSourceNewNotification.getRecordsByIsClicked(stringUserId);
                            }
                            dataSourceNewNotification.close();
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                        mNotificationCount = count;
                        navigation();
                }
                return false;
            }
        });
        // listtext and listimage must exist before the grid adapter is built a few lines below,
        // which receives both lists.
        prepareSlidindPanelTabList();
        setBigBannerData();
        setsmallBannerData();

        ///Adapter for Grid View
        mAdapter = new DashboardGridviewAdapter(DashboardActivity.this, listtext, listimage);
        gridView = (GridView)

                findViewById(R.id.customgrid);

        gridView.setAdapter(mAdapter);
        // Positions follow the order of prepareSlidindPanelTabList: 0 asks for quiz or exam, 1
        // news, 2 share, 3 friends, 4 videos, 5 search, 6 classifieds, 7 offers.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position == 0)
                    selecttelevita();
                if (position == 1)
                    startActivity(new Intent(DashboardActivity.this, NewsActivity.class));
                // Sends the fixed promotional text to any app accepting plain text, then clears
                // the app cache right after the chooser is started.
                if (position == 2) {
                    //share application
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "Teleads \u0939\u0947 \u090f\u0915 \u0938\u094d\u0925\u093e\u0928\u093f\u0915 \u092e\u094b\u092c\u093e\u0908\u0932 \u091a\u0945\u0928\u0932 \u0905\u0938\u0942\u0928 \u0906\u0930\u094d\u0925\u093f\u0915, \u0938\u093e\u092e\u093e\u091c\u093f\u0915, \u0930\u093e\u091c\u0915\u0940\u092f, \u0935 \u0938\u093e\u0902\u0938\u094d\u0915\u0943\u0924\u093f\u0915 \u0918\u091f\u0915\u093e\u0902\u0938\u093e\u0920\u0940 \u0938\u0936\u0915\u094d\u0924 \u0935\u094d\u092f\u093e\u0938\u092a\u0940\u0920 \u0906\u0939\u0947.\u0938\u094d\u0925\u093e\u0928\u093f\u0915 \u0918\u0921\u093e\u092e\u094b\u0921\u0940\u0902\u091a\u0940 \u0928\u093f\u0937\u094d\u092a\u0915\u094d\u0937 \u092e\u093e\u0939\u093f\u0924\u0940, \u0935\u094d\u092f\u0935\u0938\u093e\u092f\u093e\u091a\u094d\u092f\u093e \u0935\u0943\u0926\u094d\u0927\u0940 \u0938\u093e\u0920\u0940 \u091c\u093e\u0939\u093f\u0930\u093e\u0924\u0940\u091a\u093e \u0938\u0930\u094d\u0935\u094b\u0924\u094d\u0924\u092e \u0906\u0927\u0941\u0928\u093f\u0915 \u092a\u0930\u094d\u092f\u093e\u092f \u0935 \u0935\u0947\u0933\u094b\u0935\u0947\u0933\u0940 \u0905\u0928\u0941\u092d\u0935\u0940 \u0924\u091c\u094d\u091e\u093e\u0902\u091a\u0947 \u092a\u094d\u0930\u0936\u093f\u0915\u094d\u0937\u0923, \u0938\u093e\u092e\u093e\u0928\u094d\u092f \u091c\u094d\u091e\u093e\u0928\u093e \u0938\u094b\u092c\u0924\u091a \u092a\u094d\u0930\u0924\u094d\u092f\u0947\u0915\u093e\u0932\u093e \u0906\u0930\u094d\u0925\u093f\u0915 \u0938\u094d\u0924\u0930 \u0909\u0902\u091a\u0935\u093f\u0923\u094d\u092f\u093e\u0938\u093e\u0920\u0940\u091a\u094d\u092f\u093e \u0905\u0928\u0947\u0915 \u0905\u0926\u092d\u0942\u0924 \u0938\u0902\u0927\u0940.\u0926\u0930\u094d\u0936\u0915 Teleads \u0905\u0901\u092a \u091a\u0947   \u0921\u093e\u0909\u0928\u0932\u094b\u0921\u093f\u0902\u0917 \u0935\u093e\u0922\u0941\u0928 \u092a\u094d\u0930\u0924\u094d\u092f\u0947\u0915   \u0921\u093e\u0909\u0928\u0932\u094b\u0921\u093f\u0902\u0917 \u092a\u094d\u0930\u092e\u093e\u0923\u0947 5 \u092a\u0949\u0908\u0902\u091f\u094d\u0938 \u092b\u093e\u092f\u0926\u093e \u0918\u0947\u090a \u0936\u0915\u0924\u093e.\n" +
                            "Teleads app, Your local patented mobile channel for News ,Views, Learn and Earn\n" +
                            "https://play.google.com/store/apps/details?id=com.synozo.teleads");
                    startActivity(Intent.createChooser(share, "Share using"));

                    deleteCache(DashboardActivity.this);
                }
                if (position == 3)
                    startActivity(new Intent(DashboardActivity.this, TeleFriendTabActivity.class));
                if (position == 4)
                    startActivity(new Intent(DashboardActivity.this, TeleTubeActivity.class));
                if (position == 5)
                    startActivity(new Intent(DashboardActivity.this, TeleSearchMainActivity.class));
                if (position == 6)
                    startActivity(new Intent(DashboardActivity.this, ClassifiedMainActivity.class));
                if (position == 7)
                    startActivity(new Intent(DashboardActivity.this, OfferActivity.class));
            }
        });
        //Slideing Layout
        slidingLayout.setPanelSlideListener(onSlideListener());
        floatingActionButtonExapanded.setOnClickListener(onShowListener());//for open slide

    }//end of onCreate()

    //////////////Slideing Layout
    private View.OnClickListener onShowListener() {
        // Toggles the panel: the state is read before expanding, so COLLAPSED becomes EXPANDED,
        // while EXPANDED is set to EXPANDED and then to COLLAPSED.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlidingUpPanelLayout.PanelState panelState = slidingLayout.getPanelState();
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED)
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);


            }
        };
    }

    /**
     * Returns a listener that hides the panel completely.
     */
    private View.OnClickListener onHideListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        };
    }

    /**
     * Only collapsed and expanded events change flagBanner; sliding, anchored and hidden events
     * leave it as it was.
     */
    private SlidingUpPanelLayout.PanelSlideListener onSlideListener() {
        return new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelCollapsed(View panel) {
                flagBanner = 0;

            }

            @Override
            public void onPanelExpanded(View panel) {
                flagBanner = 1;

            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelHidden(View panel) {
            }
        };
    }

/////////////


    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory; for cache/a/b.txt it
     * deletes b.txt, then a, then cache. The first child that cannot be deleted stops the walk and
     * returns false, leaving the rest in place. A null or missing path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * Auto-cycling is stopped while slides are added and restarted three seconds later; the banner
     * list is read from the local big-banner store.
     */
    private void setBigBannerData() {

        DataSourceBigBanner dataSourceBannerdata = DataSourceBigBanner.getInstance(getApplicationContext());
        dataSourceBannerdata.open();
        bigslider.stopAutoCycle();
        arrayListBanners = dataSourceBannerdata.getRecords();
        dataSourceBannerdata.close();
        for (int i = 0; i < arrayListBanners.size(); i++) {
            // Each key joins name and view count, for example a banner "Sale" with count 12 gives
            // the caption "Sale(12)".
            bannerMap.put(arrayListBanners.get(i).getBannerName() + "(" + arrayListBanners.get(i).getViewCount() + ")", arrayListBanners.get(i).getImageUrl());
        }

        for (String name : bannerMap.keySet()) {
            TextSliderView textSliderView = new TextSliderView(DashboardActivity.this);
            // initialize a SliderLayout
            textSliderView.description(name)
                    .image(bannerMap.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(DashboardActivity.this);

            bigslider.addSlider(textSliderView);

        }
        bigslider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports a view only while the panel is collapsed; selections from auto-cycling
                // count as well as swipes.
                if (flagBanner == 0) {
                    stringBigBannerId = arrayListBanners.get(position).getBannerId();
                    webserviceCallBannersView(stringUserId, stringBigBannerId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A Handler created here posts to the main thread, so the slider restarts on the UI thread
        // after 3000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                bigslider.startAutoCycle();
            }
        }, 3000);


        bigslider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        bigslider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays for 3000 ms during auto-cycling.
        bigslider.setDuration(3000);
        // The activity is also registered as a page listener, but its own page callbacks are
        // empty.
        bigslider.addOnPageChangeListener(DashboardActivity.this);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Mirrors setBigBannerData for the small-banner store, except that page changes are reported
     * only while the panel is expanded.
     */
    private void setsmallBannerData() {
        DataSourceSmallBanner dataSourceBannerdata = DataSourceSmallBanner.getInstance(getApplicationContext());
        dataSourceBannerdata.open();
        smallslider.stopAutoCycle();
        arrayListBannersmall = dataSourceBannerdata.getRecords();
        dataSourceBannerdata.close();
        for (int i = 0; i < arrayListBannersmall.size(); i++) {
            // Key format is the same as for the big banners, for example "Offer(3)".
            bannerMapSmall.put(arrayListBannersmall.get(i).getBannerName() + "(" + arrayListBannersmall.get(i).getViewCount() + ")", arrayListBannersmall.get(i).ImageUrl);
        }

        for (String name : bannerMapSmall.keySet()) {
            TextSliderView textSliderView = new TextSliderView(DashboardActivity.this);
            // initialize a SliderLayout
            textSliderView.description(name)
                    .image(bannerMapSmall.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(DashboardActivity.this);

            smallslider.addSlider(textSliderView);

        }

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                smallslider.startAutoCycle();
            }
        }, 3000);


        smallslider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // flagBanner 1 means the panel is expanded, which is when this slider's page
                // changes count as views.
                if (flagBanner == 1) {
                    stringSmallBannerId = arrayListBannersmall.get(position).getBannerId();
                    webserviceCallBannersView(stringUserId, stringSmallBannerId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        smallslider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        smallslider.setCustomAnimation(new DescriptionAnimation());
        smallslider.setDuration(3000);
        smallslider.addOnPageChangeListener(DashboardActivity.this);
    }


    /**
     * The two lists are parallel: index i in each gives the label and icon of tile i, so both must
     * keep the same length and the order that onItemClick expects.
     */
    public void prepareSlidindPanelTabList() {
        listtext = new ArrayList<>();
        listtext.add(R.string.txt_brain_e_vita);
        listtext.add(R.string.txt_post);
        listtext.add(R.string.txt_invite);
        listtext.add(R.string.txt_tele_friend);

        listtext.add(R.string.txt_teletube);
        listtext.add(R.string.txt_telesearch);
        listtext.add(R.string.txt_classified);
        listtext.add(R.string.txt_offers);

        listimage = new ArrayList<>();
        listimage.add(R.drawable.ic_test);
        listimage.add(R.drawable.ic_post);
        listimage.add(R.drawable.ic_discount);
        listimage.add(R.drawable.ic_telechat);

        listimage.add(R.drawable.ic_video);
        listimage.add(R.drawable.ic_file);
        listimage.add(R.drawable.ic_classified);
        listimage.add(R.drawable.ic_discount);

    }

    /**
     * Choices are matched by their label text, so renaming an option also needs the matching
     * equals check changed; Cancel only logs, and tapping any list item closes the dialog.
     */
    private void selecttelevita() {
        final CharSequence[] options = {"Daily Quiz", "Exam", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
        builder.setTitle("Tele E Vita");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Daily Quiz")) {
                    startActivity(new Intent(DashboardActivity.this, TestActivity.class));
                    System.out.println("TestResult Daily");
                } else if (options[item].equals("Exam")) {
                    startActivity(new Intent(DashboardActivity.this, ExamActivity.class));
                    System.out.println("TestResult exam");
                } else if (options[item].equals("Cancel")) {
                    System.out.println("TestResult Daily cancel");
                }

            }
        });
        builder.show();
    }


    /**
     * Does nothing until navigation() has bound the badge view; a count of 0 hides it, and larger
     * counts are capped at 99, so 150 shows "99". Visibility is only changed when it differs.
     */
    private void setupBadge() {
        if (textViewNotification != null) {
            if (mNotificationCount == 0) {
                if (textViewNotification.getVisibility() != View.GONE) {
                    textViewNotification.setVisibility(View.GONE);
                }
            } else {
                textViewNotification.setText(String.valueOf(Math.min(mNotificationCount, 99)));
                if (textViewNotification.getVisibility() != View.VISIBLE) {
                    textViewNotification.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //Web-service for one-signal token
    private void webserviceCallPostToken(String UserId, final String token) {
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(this);
        if (connectionDetector.isConnectionAvailable()) {

            JSONObject jsonObject_Token = new JSONObject();
            try {
                jsonObject_Token.put("USER_ID", UserId);
                jsonObject_Token.put("TOKEN", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("TOKEN_WEBSERVICE_JsonObject: .." + jsonObject_Token.toString());

            String stringUrl_Token = "http://203.0.113.10:8001/api" + "/UpdateTokan";

            JsonObjectRequest jsonObjectRequest_Token = new JsonObjectRequest(Request.Method.POST, stringUrl_Token, jsonObject_Token, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Token_Response", response.toString());
                        String stringMsg = response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");
                        if (stringCode.equalsIgnoreCase("0")) {
                            sharedPreferenceManager = new SharedPreferenceManager(DashboardActivity.this);
                            sharedPreferenceManager.connectDB();
                            sharedPreferenceManager.setString("ONESIGNAL", token);
                            sharedPreferenceManager.closeDB();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest_Token);


        } else {
            Toast.makeText(this, "please check internet", Toast.LENGTH_SHORT).show();
        }

    }

    //Navigation
    private void navigation() {
        final ActionBar mActionBar = getSupportActionBar();
        assert mActionBar != null;
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        final View actionBar = mInflater.inflate(R.layout.custom_actionbar, null);
        ((TextView) actionBar.findViewById(R.id.title_text)).setText(R.string.app_name);
        mActionBar.setCustomView(actionBar);
        mActionBar.setDisplayShowCustomEnabled(true);
        ((Toolbar) actionBar.getParent()).setContentInsetsAbsolute(0, 0);
        final BoomMenuButton leftBmb = (BoomMenuButton) actionBar.findViewById(R.id.action_bar_left_bmb);
        final BoomMenuButton rightBmb = (BoomMenuButton) actionBar.findViewById(R.id.action_bar_right_bmb);
        final AppCompatImageView imageViewNotification = (AppCompatImageView) actionBar.findViewById(R.id.ivCustomActionbarNotification);
        textViewNotification = (AppCompatTextView) actionBar.findViewById(R.id.tvCustomActionbarCount);
        imageViewNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DashboardActivity.this, NotificationActivity.class);
                startActivity(intent);
            }
        });
        setupBadge();
        leftBmb.setButtonEnum(ButtonEnum.TextOutsideCircle);
        leftBmb.setPiecePlaceEnum(PiecePlaceEnum.DOT_9_1);
        leftBmb.setButtonPlaceEnum(ButtonPlaceEnum.SC_9_1);
        // One builder is added per piece the place enum defines, so the button count always
        // matches the layout.
        for (int i = 0; i < leftBmb.getPiecePlaceEnum().pieceNumber(); i++)
            leftBmb.addBuilder(BuilderManager.getTextOutsideCircleButtonBuilderWithDifferentPieceColor());
        rightBmb.setButtonEnum(ButtonEnum.Ham);
        rightBmb.setPiecePlaceEnum(PiecePlaceEnum.HAM_3);
        rightBmb.setButtonPlaceEnum(ButtonPlaceEnum.HAM_3);
        for (int i = 0; i < rightBmb.getPiecePlaceEnum().pieceNumber(); i++)
            rightBmb.addBuilder(BuilderManager.getHamButtonBuilderWithDifferentPieceColor());


    }

    /**
     * Checks one permission and, when it is missing, requests the two permission groups from
     * IConstant, both with request code 2.
     */
    private static void verifySMSPermissions(Activity activity) {
        // Check if we have the SMS broadcast permission
        int permissionReceiveSMS = ActivityCompat.checkSelfPermission(activity, Manifest.permission.BROADCAST_SMS);
        if (permissionReceiveSMS != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, IConstant.ACCESS_LOCATION, 2);
            ActivityCompat.requestPermissions(activity, IConstant.PERMISSIONS_SMS, 2);
        }
    }

    /**
     * Slider clicks and the activity-level page callbacks do nothing; view reporting lives in the
     * anonymous page listeners.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sends a GET with the user and banner ids in the query string; the reply's message and code
     * are kept in fields, code "0" takes no further action, and errors are only printed.
     */
    private void webserviceCallBannersView(String UserId, String BannerId) {

        String stringUrl = "http://203.0.113.10:8001/api/BannerView?USER_ID=" + UserId + "&BANNER_ID=" + BannerId;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    stringMsg = response.getString("ResponseMessage");
                    stringCode = response.getString("ResponseCode");
                    if (stringCode.equalsIgnoreCase("0")) {
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("ERROR VALIDATING DATA" + error.toString());
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }


    /**
     * True during the two seconds after the first back press in the collapsed state.
     */
    private boolean doubleBackPressed = false;

    //Back press event
    @Override
    public void onBackPressed() {

        // An expanded panel is collapsed first, so back never leaves the app straight from the
        // expanded state.
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            // A second press within the two-second window resets flag and finishes every activity
            // in this task.
            if (doubleBackPressed) {
                flag = 0;
                ActivityCompat.finishAffinity(this);
                super.onBackPressed();
                return;
            }
            this.doubleBackPressed = true;
            Toast.makeText(this, "press again to exit", Toast.LENGTH_SHORT).show();
            // Disarms the exit after 2000 ms, so a later press starts the cycle again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackPressed = false;
                }
            }, 2000);

        } else {
            // Any other panel state, such as hidden or anchored, resets flag and closes the task
            // at once.
            flag = 0;
            Toast.makeText(this, "Else", Toast.LENGTH_SHORT).show();
            ActivityCompat.finishAffinity(this);
        }


    }


    /**
     * Fills id, name and image URL from the JSON; a missing key is printed and the banner is
     * returned with the fields read so far, for example id and name without URL. The view count is
     * not set here.
     */
    public Banner parseObjectBanner(JSONObject jsonObjectData) {

        Banner banner = new Banner();
        try {
            banner.BannerId = jsonObjectData.getString("BANNER_ID");
            banner.BannerName = jsonObjectData.getString("BANNER_NAME");
            banner.ImageUrl = jsonObjectData.getString("IMAGE_URL");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return banner;
    }


}
