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

    private static void failed() {
        waitFor(() -> "Operation Failed".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void splashOffersReloadAndLoginSaysItFailed() throws Exception {
        serveBroken();
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        waitFor(() -> shown(splash.findViewById(android.R.id.content), R.id.tvReload));
        LoginTest.logIn("9876500001", "rahul123");
        failed();
    }
}
