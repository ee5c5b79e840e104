package com.belmemex.skypartner.apputils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The two Open Sans faces from assets/fonts. Each is loaded once, on the first request, and
 * shared by every widget after that.
 */
public class OpenSans {
    private static OpenSans regular, bold;
    private final Typeface typeface;

    private OpenSans(Context context, String path) {
        typeface = Typeface.createFromAsset(context.getAssets(), path);
    }

    public static OpenSans getSansRegularInstance(Context context) {
        if (regular == null) regular = new OpenSans(context, "fonts/OpenSans-Regular.ttf");
        return regular;
    }

    public static OpenSans getSansBoldInstance(Context context) {
        if (bold == null) bold = new OpenSans(context, "fonts/OpenSans-Bold.ttf");
        return bold;
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
