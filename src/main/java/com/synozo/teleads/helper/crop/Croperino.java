/*
 * Drives photo capture for cropping. Each step is started with startActivityForResult, so the
 * calling activity's result callback sees request codes 1, 2 and 3. selectImage offers Camera,
 * Gallery and Cancel. The camera writes straight into the file from CroperinoFileUtil.getmFileTemp
 * through a FileProvider URI, while the gallery returns a picked image for the caller to handle.
 * runCropImage then passes the file path and crop settings to CropImage.
 */
package com.synozo.teleads.helper.crop;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import java.io.File;

/**
 * Takes a photo with the camera (result 1) or picks one from the gallery (result 2) into
 * CroperinoFileUtil's file, then crops that file (result 3).
 */
public class Croperino {

    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_PICK_FILE = 2;
    public static final int REQUEST_CROP_PHOTO = 3;
    /**
     * Shares the value 2 with REQUEST_PICK_FILE; the two are told apart because permission results
     * and activity results arrive in different callbacks.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 2;

    /** Lets the user choose between the camera and the gallery. */
    public static void selectImage(final Activity activity) {
        // Each dialog button forwards to the matching method of this object, which keeps the
        // choice logic in one place.
        final AlertInterface.WithNeutral choice = new AlertInterface.WithNeutral() {
            public void PositiveMethod(DialogInterface dialog, int id) {
                // Without camera permission the camera is not started here; a permission request
                // with code 2 is made instead.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    prepareCamera(activity);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
            }

            public void NegativeMethod(DialogInterface dialog, int id) {
                dialog.dismiss();
            }

            public void NeutralMethod(DialogInterface dialog, int id) {
                prepareGallery(activity);
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("Select photo")
                .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        choice.PositiveMethod(dialog, id);
                    }
                })
                .setNeutralButton("Gallery", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        choice.NeutralMethod(dialog, id);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        choice.NegativeMethod(dialog, id);
                    }
                })
                .show();
    }

    public static void prepareCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared by the app, and setupDirectory must
        // have run first, or the temp file is null.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", CroperinoFileUtil.getmFileTemp()));
        // Lets the camera app write to the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public static void prepareGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    /** Opens the crop screen on the file; its frame is fixed, so isScalable has no effect. */
    public static void runCropImage(File file, Activity activity, boolean isScalable, int aspectX, int aspectY, int color, int bgColor) {
        Intent intent = new Intent(activity, CropImage.class);
        intent.putExtra(CropImage.IMAGE_PATH, file.getPath());
        intent.putExtra(CropImage.ASPECT_X, aspectX);
        intent.putExtra(CropImage.ASPECT_Y, aspectY);
        intent.putExtra(CropImage.COLOR, color);
        intent.putExtra(CropImage.BG_COLOR, bgColor);
        activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }
}
