/*
 * Holds an ACProgressCustom progress dialog built from two drawable frames, which callers show and
 * dismiss through the public dialog field.
 */
package com.synozo.teleads.helper;

import android.content.Context;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.synozo.teleads.R;

public class AcProgressdialog {
    private Context context;
    public ACProgressCustom dialog;

    public AcProgressdialog(Context context) {
        this.context = context;
        dialog = new ACProgressCustom.Builder(context)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();
    }
}
