/*
 * Button subclass that renders its text in the regular OpenSans typeface. Each constructor lets
 * super apply XML attributes and styles first, then calls setTypeface, so this font replaces any
 * typeface they set.
 */
package com.belmemex.skypartner.apputils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Silences the lint warning that recommends extending the AppCompat button instead of the platform
 * one.
 */
@SuppressLint("AppCompatCustomView")
public class ButtonEx extends Button {
    public ButtonEx(Context context) {
        super(context);
        setTypeface(OpenSans.getSansRegularInstance(context).getTypeFace());

    }

    public ButtonEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(OpenSans.getSansRegularInstance(context).getTypeFace());
    }

    public ButtonEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(OpenSans.getSansRegularInstance(context).getTypeFace());
    }


    /**
     * The four-argument superclass constructor exists only from API 21, so code for older devices
     * must use one of the other three.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ButtonEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setTypeface(OpenSans.getSansRegularInstance(context).getTypeFace());
    }
}
