/*
 * Opens one chooser offering gallery apps alongside the camera and tags it with a private request
 * code. It then turns the activity result into the picked image. Only a result with that code,
 * RESULT_OK and a non-null intent is used. A gallery pick is read through its content Uri, and a
 * camera shot is re-encoded from the bitmap in the "data" extra. Failures come back as null rather
 * than exceptions.
 */
package com.synozo.teleads.dashboard.homebanner.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo from the gallery or the camera in one chooser. The result of that chooser
 * (and of no other request) gives the picked image: the gallery's by its Uri, the camera's as
 * the picture it hands back.
 */
public class ImagePicker {

    /**
     * The code passed with the chooser request. Results carrying any other code are ignored.
     */
    private static final int PICK_IMAGE_ID = 234;

    public static void pickImage(Activity activity, String chooserTitle) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooserIntent = Intent.createChooser(pickIntent, chooserTitle);
        // Adds the camera capture intent as an extra choice beside the gallery pick apps.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        activity.startActivityForResult(chooserIntent, PICK_IMAGE_ID);
    }

    /**
     * Decodes the stream into a bitmap. It returns null when the result is not this picker's, when
     * nothing usable came back, or when the data cannot be decoded. The stream is closed in all
     * cases.
     */
    public static Bitmap getImageFromResult(Context context, int requestCode, int resultCode, Intent imageReturnedIntent) {
        InputStream inputStream = getInputStreamFromResult(context, requestCode, resultCode, imageReturnedIntent);
        if (inputStream == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The picked image's bytes, or null; the caller closes it. */
    public static InputStream getInputStreamFromResult(Context context, int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Filters out other requests, cancelled picks and empty results before any data is read.
        if (requestCode != PICK_IMAGE_ID || resultCode != Activity.RESULT_OK || imageReturnedIntent == null) {
            return null;
        }
        try {
            // A Uri means a gallery or content pick, opened through the content resolver.
            if (imageReturnedIntent.getData() != null) {
                return context.getContentResolver().openInputStream(imageReturnedIntent.getData());
            }
            // With no Uri, the image is expected as a Bitmap in the "data" extra, as camera
            // capture returns it.
            Bitmap photo = imageReturnedIntent.getParcelableExtra("data");
            if (photo == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The bitmap is re-encoded as JPEG at quality 100, so callers always receive encoded
            // bytes whichever source was used.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            return new ByteArrayInputStream(bytes.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
