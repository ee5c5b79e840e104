/*
 * Callback contract for handing a camera or gallery image Intent to its receiver.
 */
package com.belmemex.skypartner.interfaces;

import android.content.Intent;

public interface ActivityResult {
    void SetImageBitmapCamera(Intent data);
    void SetImageBitmapGallery(Intent data);
}
