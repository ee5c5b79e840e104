package com.belmemex.skypartner.apputils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The framework TextView in Open Sans Bold, used for names and headings.
 */
@SuppressLint("AppCompatCustomView")
public class TextViewExa extends TextView {
    public TextViewExa(Context context) {
        super(context);
        setTypeface(OpenSans.getSansBoldInstance(context).getTypeFace());
    }

    public TextViewExa(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super so it replaces any typeface applied from XML attributes or style.
        setTypeface(OpenSans.getSansBoldInstance(context).getTypeFace());
    }

    public TextViewExa(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(OpenSans.getSansBoldInstance(context).getTypeFace());
    }

    /**
     * The four-argument super constructor exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TextViewExa(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setTypeface(OpenSans.getSansBoldInstance(context).getTypeFace());
    }
}
