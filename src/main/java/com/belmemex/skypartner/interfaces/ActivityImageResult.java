/*
 * Callback contract for handing a camera or gallery image result, as an Intent, to its receiver.
 */
package com.belmemex.skypartner.interfaces;

import android.content.Intent;

public interface ActivityImageResult {
    void SetImgBitmapCamera(Intent data);
    void SetImgBitmapGallery(Intent data);
}
