package com.synozo.teleads.helper;

import android.app.Dialog;
import android.content.Context;

/**
 * A progress dialog without a frame.
 */
public class TransparentProgressDialog extends Dialog {

    public TransparentProgressDialog(Context context) {
        super(context);
    }
}
