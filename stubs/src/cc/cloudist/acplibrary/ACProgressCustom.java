/*
 * Stand-in for the ACProgress library's custom progress dialog (not served by any registry here):
 * a dialog without a title that shows its images one after another.
 */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;

public class ACProgressCustom extends Dialog {

    private ACProgressCustom(Context context, int[] images) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AnimationDrawable frames = new AnimationDrawable();
        for (int image : images) {
            frames.addFrame(context.getResources().getDrawable(image), 200);
        }
        frames.setOneShot(false);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(frames);
        setContentView(imageView);
        setCancelable(false);
        frames.start();
    }

    public static class Builder {
        private final Context context;
        private int[] images = new int[0];

        public Builder(Context context) {
            this.context = context;
        }

        public Builder useImages(int... images) {
            this.images = images;
            return this;
        }

        public ACProgressCustom build() {
            return new ACProgressCustom(context, images);
        }
    }
}
