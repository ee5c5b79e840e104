/*
 * CheckBox subclass whose label uses the bold OpenSans typeface. Every constructor calls
 * setTypeface after super, so the bold font overrides any typeface coming from XML attributes,
 * defStyleAttr or the style.
 */
package com.belmemex.skypartner.apputils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Keeps lint from asking for the AppCompat checkbox as the base class.
 */
@SuppressLint("AppCompatCustomView")
public class CheckBoxEx extends CheckBox {
    public CheckBoxEx(Context context) {
        super(context);
        setTypeface(OpenSans.getSansBoldInstance(context).getTypeFace());

    }

    public CheckBoxEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(OpenSans.getSansBoldInstance(context).getTypeFace());
    }

    public CheckBoxEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(OpenSans.getSansBoldInstance(context).getTypeFace());
    }


    /**
     * Callable only on API 21 and later, matching the superclass constructor it delegates to.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CheckBoxEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setTypeface(OpenSans.getSansBoldInstance(context).getTypeFace());
    }
}
