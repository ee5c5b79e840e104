package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.zhihu.matisse.Matisse (com.zhihu.android:matisse is not served here), written
 * from its callers. Only obtainResult is kept: it returns the images a multi-pick result carries
 * in its ClipData, in order, or an empty list when there is none.
 */
public final class Matisse {

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        }
        return uris;
    }
}
