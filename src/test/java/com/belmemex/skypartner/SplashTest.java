/*
 * Checks what ActivitySplash opens. With the backend answering, it opens ActivityLogin carrying
 * the business name in app_naam, or MainActivity once a member is signed in. A failed call shows
 * the reload view, and clicking it asks again. With no active network the reload view shows as
 * soon as setup returns.
 */
package com.belmemex.skypartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.belmemex.skypartner.activity.ActivityLogin;
import com.belmemex.skypartner.activity.ActivitySplash;
import com.belmemex.skypartner.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.backend.StubBackend;

/**
 * ActivitySplash asks SplashScreen, then opens login (with the business name) or the shell.
 */
public class SplashTest extends AppTestBase {

    /**
     * Waits until an activity has been started, then takes it off the queue, so a later call sees
     * only later starts.
     */
    private static Intent next(ActivitySplash splash) {
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensLoginWithBusinessNameOrMainWhenSignedIn() {
        Intent next = next(Robolectric.setupActivity(ActivitySplash.class));
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        // StubBackend answers SplashScreen with BusinessName from its business record only when
        // the ApplicationKey sent matches the stored one.
        assertEquals("Sky Partner", next.getStringExtra("app_naam"));

        signIn("SP1001");
        next = next(Robolectric.setupActivity(ActivitySplash.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedCallShowsReloadWhichAsksAgain() {
        // With the server stopped, the splash call cannot succeed.
        backend.stop();
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        View reload = splash.findViewById(R.id.tvReload);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);
        // Nothing may be started while the call has failed.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // A fresh server on the same port, loaded again from the seed, lets the next attempt
        // succeed.
        backend = StubBackend.start(8080);
        reload.performClick();
        assertEquals(ActivityLogin.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void offlineShowsReloadAtOnce() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        // Checked right after setup, without waitFor, so the reload view must appear without any
        // call being answered.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tvReload).getVisibility());
    }
}
