/*
 * Static credits screen: onCreate loads the layout, sets the title and up arrow, and attaches a
 * staggered slide animation to the root RelativeLayout so that its children animate in. The up
 * arrow and back both finish the activity.
 */
package com.synozo.teleads.dashboard.navigation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import com.synozo.teleads.R;

public class DevelopByActivity extends AppCompatActivity {
      private RelativeLayout relativeLayout_develop_by;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop_by);
        setTitle("Develop By");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        relativeLayout_develop_by=(RelativeLayout)findViewById(R.id.activity_develop_by);
        Animation animation= AnimationUtils.loadAnimation(this,R.anim.moveslide);
        // The children start one after another, each delayed by 0.2 of the moveslide duration
        // relative to the one before.
        LayoutAnimationController controller=new LayoutAnimationController(animation,0.2f);
        relativeLayout_develop_by.setLayoutAnimation(controller);
    }
    /**
     * The up arrow is routed through onBackPressed; any other item goes to the default handler.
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
     * finish is called after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
