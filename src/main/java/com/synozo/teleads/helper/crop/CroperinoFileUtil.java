package com.synozo.teleads.helper.crop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The one photo file that the camera writes, a gallery pick is copied to, and the crop overwrites.
 */
public class CroperinoFileUtil {

    public static final int REQUEST_STORAGE_PERMISSION = 1;
    private static File mFileTemp;

    public static void setupDirectory(Context context) {
        File directory = new File(Environment.getExternalStorageDirectory(), CroperinoConfig.sDirectory);
        if (!directory.mkdirs() && !directory.isDirectory()) {
            directory = context.getCacheDir();
        }
        mFileTemp = new File(directory, CroperinoConfig.sImageName);
    }

    public static File getmFileTemp() {
        return mFileTemp;
    }

    /** True when storage may be used; otherwise asks for it (request code 1) and answers false. */
    public static boolean verifyStoragePermissions(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        return false;
    }

    /** Copies the picture picked from the gallery into the photo file. */
    public static void newGalleryFile(Intent data, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(mFileTemp)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
