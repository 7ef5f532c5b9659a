/*
 * Shows one notification in full. onCreate reads the title, date, message and image address from
 * the launching intent's extras, fills the views that initialization looks up, and loads the image
 * with Picasso. The list adapter finishes the list screen when it opens this one, so going back
 * from here starts NotificationActivity again and then closes this screen.
 */
package com.synozo.teleads.fcm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.MenuItem;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;

public class NotificationDetailActivity extends AppCompatActivity {
    AppCompatTextView textViewDate, textViewTitle, textViewMessage, textViewUrl;
    CardView cardViewNotification;
    AppCompatImageView imageViewNotificationImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notification Detail");

        // Must come after setContentView and before the setText calls below, because it fills the
        // view fields from that layout; until it runs they are null.
        initialization();
        Intent intent = getIntent();

        String stringNotificationTitle = intent.getStringExtra("notificationTitle");
        String stringNotificationDate = intent.getStringExtra("notificationDate");
        String stringNotificationMessage = intent.getStringExtra("notificationMessage");
        String stringBigPicture = intent.getStringExtra("notificationMainPicture");


        try {
            Picasso.with(this).load(stringBigPicture).into(imageViewNotificationImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textViewDate.setText(stringNotificationDate);
        textViewTitle.setText(stringNotificationTitle);
        // The adapter builds this extra with String.valueOf, so a missing body arrives as the
        // four-letter text "null", and the message view is hidden instead of showing that word.
        if (stringNotificationMessage.equals("null")) {
            textViewMessage.setVisibility(View.GONE);
        } else if (!stringNotificationMessage.equals("null")) {
            textViewMessage.setVisibility(View.VISIBLE);
            textViewMessage.setText(stringNotificationMessage);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow takes the same route as the back key, so both of them
                // reopen the list.
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity. The list is started again here because it
        // was finished when this screen was opened.
        startActivity(new Intent(this, NotificationActivity.class));
        this.finish();
    }

    public void initialization() {
        textViewDate = (AppCompatTextView) findViewById(R.id.tvNotificationDetailDate);
        textViewTitle = (AppCompatTextView) findViewById(R.id.tvNotificationDetailTitle);
        textViewMessage = (AppCompatTextView) findViewById(R.id.tvNotificationDetailMessage);
        textViewUrl = (AppCompatTextView) findViewById(R.id.tvNotificationDetailUrl);
        imageViewNotificationImage = (AppCompatImageView) findViewById(R.id.ivNotificationDetailImage);
        cardViewNotification = (CardView) findViewById(R.id.cvNotificationDetail);
    }
}
