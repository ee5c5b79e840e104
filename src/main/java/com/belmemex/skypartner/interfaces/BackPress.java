/*
 * Callback for passing a back-press event to whoever implements it.
 */
package com.belmemex.skypartner.interfaces;

public interface BackPress {
    void onBackPress();
}
