/*
 * Adds no behaviour to Spinner; the constructor only forwards the context and XML attributes.
 */
package com.synozo.teleads.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner for forms.
 */
public class MaterialSpinner extends Spinner {

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
