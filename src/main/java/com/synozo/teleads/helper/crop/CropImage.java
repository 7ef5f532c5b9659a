/*
 * Reads the image path and aspect ratio from the launching intent and cuts a centred crop once, in
 * onCreate. The crop is kept in a field so the Crop button can write it as JPEG over the source
 * file. A file that cannot be decoded ends the screen at once with RESULT_CANCELED.
 */
package com.synozo.teleads.helper.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The crop screen: shows the largest centred part of the photo with the asked aspect ratio;
 * Crop writes that part back to the file and answers RESULT_OK, Cancel leaves the file as it was.
 */
public class CropImage extends Activity {

    public static final String IMAGE_PATH = "image-path";
    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";
    public static final String COLOR = "color";
    public static final String BG_COLOR = "bgColor";

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra(IMAGE_PATH);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Values below 1 become 1, so the divisions below never divide by zero.
        int aspectX = Math.max(1, getIntent().getIntExtra(ASPECT_X, 1));
        int aspectY = Math.max(1, getIntent().getIntExtra(ASPECT_Y, 1));
        // The width is as wide as the height allows for the ratio, and the height then follows
        // from that width; a 4000x3000 photo at 1:1 gives width min(4000, 3000) = 3000 and height
        // 3000.
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectX / aspectY);
        int height = Math.min(bitmap.getHeight(), width * aspectY / aspectX);
        // The offsets centre the crop, giving (4000 - 3000) / 2 = 500 from the left and 0 from the
        // top; Math.max keeps both sizes at least one pixel.
        cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                Math.max(1, width), Math.max(1, height));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getIntent().getIntExtra(BG_COLOR, 0));
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(cropped);
        imageView.setBackgroundColor(getIntent().getIntExtra(COLOR, 0));
        // Weight 1 with zero height lets the image take all the space left above the buttons.
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the source path at quality 90; a write failure is reported as
                // RESULT_CANCELED.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(crop);
        layout.addView(cancel);
        setContentView(layout);
    }
}
