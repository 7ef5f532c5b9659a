/*
 * Static contact screen: onCreate loads the layout, sets the title and up arrow, and attaches a
 * slide layout animation to the root LinearLayout so that its children animate in one after
 * another. The up arrow and back both finish the activity.
 */
package com.synozo.teleads.dashboard.navigation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import com.synozo.teleads.R;

public class ContactusActivity extends AppCompatActivity {
     private LinearLayout linearLayout_contactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        setTitle("Contact Us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        linearLayout_contactUs = (LinearLayout) findViewById(R.id.ll_contact_us);
        // Each child gets the moveslide animation in turn, and each one starts 0.2 of the
        // animation's duration after the one before it.
        Animation animation=AnimationUtils.loadAnimation(this,R.anim.moveslide);
        LayoutAnimationController controller=new LayoutAnimationController(animation,0.2f);
        linearLayout_contactUs.setLayoutAnimation(controller);

    }

    /**
     * The up arrow goes through onBackPressed; other items use the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnvalue;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                returnvalue = true;
                break;
            default:
                returnvalue = super.onOptionsItemSelected(item);
                break;
        }
        return returnvalue;
    }

    /**
     * The default back handling runs first, and then finish is called.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
