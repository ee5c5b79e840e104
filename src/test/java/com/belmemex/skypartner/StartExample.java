package com.belmemex.skypartner;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belmemex.skypartner.activity.ActivitySplash;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the README's start command runs this. It launches the manifest's launcher activity
 * against the stub backend and prints which screen opened next and what it carried.
 */
public class StartExample extends AppTestBase {

    @Test
    public void start() {
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).peekNextStartedActivity();
        if (next == null) {
            System.out.println("ActivitySplash opened nothing");
            return;
        }
        System.out.println("ActivitySplash opened " + next.getComponent().getShortClassName());
        if (next.getExtras() != null) {
            for (String key : next.getExtras().keySet()) {
                System.out.println("  " + key + " = " + next.getExtras().get(key));
            }
        }
    }
}
