/*
 * Replaces the typeface of a plain EditText with the shared Open Sans Regular face in each of the
 * four framework constructors, so fields built from XML or from code look alike.
 */
package com.belmemex.skypartner.apputils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The framework EditText in Open Sans Regular.
 */
@SuppressLint("AppCompatCustomView")
public class EditTextEx extends EditText {
    /**
     * The first widget to ask loads the font file from assets, and later widgets reuse that one
     * Typeface.
     */
    public EditTextEx(Context context) {
        super(context);
        setTypeface(OpenSans.getSansRegularInstance(context).getTypeFace());
    }

    public EditTextEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super so it replaces any typeface applied from XML attributes or style.
        setTypeface(OpenSans.getSansRegularInstance(context).getTypeFace());
    }

    public EditTextEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(OpenSans.getSansRegularInstance(context).getTypeFace());
    }

    /**
     * The four-argument super constructor exists only from Lollipop (API 21), so callers on older
     * versions must use the other constructors.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EditTextEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setTypeface(OpenSans.getSansRegularInstance(context).getTypeFace());
    }
}
