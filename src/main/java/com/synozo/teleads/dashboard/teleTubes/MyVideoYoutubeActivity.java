/*
 * Plays one YouTube video in a WebView. The embed address is built from the id passed in the
 * VIDEO_URL extra, and autoplay is requested. The WebView is torn down with the activity.
 */
package com.synozo.teleads.dashboard.teleTubes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.synozo.teleads.R;

/**
 * Plays the YouTube video whose id comes in VIDEO_URL, on YouTube's embed page.
 */
public class MyVideoYoutubeActivity extends AppCompatActivity {

    private WebView webViewYoutube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video_youtube);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Tele Tube");

        // The extra must hold the video id alone, not a full link, because it is placed directly
        // into the embed path.
        String stringVideoUrl = getIntent().getStringExtra("VIDEO_URL");

        webViewYoutube = (WebView) findViewById(R.id.wvYoutube);
        // The embed player needs JavaScript to run. The chrome client lets the page use features
        // such as full-screen video.
        webViewYoutube.getSettings().setJavaScriptEnabled(true);
        webViewYoutube.setWebChromeClient(new WebChromeClient());
        // For an id "abc123", this loads the embed page path /embed/abc123?autoplay=1.
        webViewYoutube.loadUrl("https://www.youtube.com/embed/" + stringVideoUrl + "?autoplay=1");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity goes away so that its page and playback stop.
        webViewYoutube.destroy();
        super.onDestroy();
    }
}
