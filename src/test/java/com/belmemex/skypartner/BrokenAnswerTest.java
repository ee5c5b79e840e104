/*
 * Replaces the stub backend, through serveBroken, with a server that answers every call with 200
 * and an HTML page. Each test then checks that the screen reports the failure with an "Operation
 * Failed" toast, an empty-state view or a reload view. Where a screen must first be reached with
 * real data, the server is broken only after that data has loaded.
 */
package com.belmemex.skypartner;

import static com.belmemex.skypartner.HomeTest.home;
import static com.belmemex.skypartner.HomeTest.row;
import static com.belmemex.skypartner.HomeTest.shown;
import static com.belmemex.skypartner.MyProfileTest.choose;
import static com.belmemex.skypartner.MyProfileTest.main;
import static com.belmemex.skypartner.MyProfileTest.openMyProfile;
import static com.belmemex.skypartner.MyProfileTest.png;
import static com.belmemex.skypartner.MyProfileTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.belmemex.skypartner.activity.ActivitySplash;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.fragment.FragmentClubGallery;
import com.belmemex.skypartner.fragment.FragmentClubGalleryImageView;
import com.belmemex.skypartner.fragment.FragmentCommonAddGalleryImage;
import com.belmemex.skypartner.fragment.FragmentHome;
import com.belmemex.skypartner.fragment.FragmentProfileGallery;
import com.belmemex.skypartner.fragment.FragmentViewProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * A server that answers with an error page instead of JSON: each screen shows that the call failed
 * and offers a way on, instead of staying as it was.
 */
public class BrokenAnswerTest extends AppTestBase {

    /**
     * The toast is reset after it is seen, so the next failed() call must see a new toast and
     * can't pass on the old one.
     */
    private static void failed() {
        waitFor(() -> "Operation Failed".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void splashOffersReloadAndLoginSaysItFailed() throws Exception {
        // Broken before the splash starts, so its very first request meets the error page.
        serveBroken();
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        waitFor(() -> shown(splash.findViewById(android.R.id.content), R.id.tvReload));
        LoginTest.logIn("9876500001", "rahul123");
        failed();
    }

    @Test
    public void homeAndProfileScreensShowTheirFailure() throws Exception {
        // Home loads from the stub first, so Meera's row exists before the server breaks.
        MainActivity main = home("SP1001");
        View meera = row(main, "Meera Thapa");
        serveBroken();
        meera.findViewById(R.id.cvProfile).performClick();
        waitFor(() -> top(main) instanceof FragmentProfileGallery && shown(top(main).getView(), R.id.tvNoDataAvaiable));
        // The profile screen still opens; only its data load fails.
        meera.performClick();
        failed();
        assertTrue(top(main) instanceof FragmentViewProfile);
        Bundle key = new Bundle();
        key.putString("UniqueKey", "SP1005");
        // Opened straight through the static helper, with the same UniqueKey bundle a screen would
        // pass, so that this screen's load also meets the broken server.
        MainActivity.replaceFragmentWithBackStack(new FragmentClubGalleryImageView(), key);
        failed();
        // Back on Home, its reload hides the list and says nothing was found.
        main.findViewById(R.id.tvDrawerHome).performClick();
        waitFor(() -> top(main) instanceof FragmentHome && shown(main, R.id.tvDataNotFound) && !shown(main, R.id.lvProfiles));
    }

    @Test
    public void galleryShowsItsEmptyStateAndUploadSaysItFailed() throws Exception {
        MainActivity a = main("SP1002");
        // My Profile loads from the stub before the server breaks; the gallery opened by this
        // click is expected to make its own load against the error page.
        openMyProfile(a).getView().findViewById(R.id.imgUpload).performClick();
        serveBroken();
        waitFor(() -> top(a) instanceof FragmentClubGallery && shown(top(a).getView(), R.id.tvNoDataAvaiable));
        top(a).getView().findViewById(R.id.fabAddImage).performClick();
        ShadowActivity.IntentForResult pick = choose(a, 1);
        Uri image = Uri.fromFile(png(new File(a.getCacheDir(), "content1.png")));
        // Hands back a real PNG file's Uri as the picked image, as a picker would.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        // Runs the main-looper tasks posted within the next 100 ms, so the switch to the add-image
        // screen takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(top(a) instanceof FragmentCommonAddGalleryImage);
        a.findViewById(R.id.llAction1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        failed();
        // After the failed upload the screen stays where it is, with its action still visible, so
        // the user can try again.
        assertTrue(top(a) instanceof FragmentCommonAddGalleryImage);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llAction1).getVisibility());
    }
}
