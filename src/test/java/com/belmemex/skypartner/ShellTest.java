package com.belmemex.skypartner;

import static com.belmemex.skypartner.MyProfileTest.main;
import static com.belmemex.skypartner.MyProfileTest.text;
import static com.belmemex.skypartner.MyProfileTest.title;
import static com.belmemex.skypartner.MyProfileTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.fragment.FragmentContactUs;
import com.belmemex.skypartner.fragment.FragmentHome;
import com.belmemex.skypartner.fragment.FragmentMyProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/**
 * The signed-in shell: the drawer, the toolbar that follows the fragment shown,
 * Back through the back stack and the exit question.
 */
public class ShellTest extends AppTestBase {

    /** Runs the looper for a second; the drawer slides only as it is drawn, so it is stepped here. */
    private static void idle(MainActivity a) {
        for (int i = 0; i < 50; i++) {
            ((DrawerLayout) a.findViewById(R.id.drawerLayout)).computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static int shown(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void contactUsShowsCareLineAndHours() {
        MainActivity a = main("SP1001");
        a.findViewById(R.id.tvDrawerContactUs).performClick();
        idle(a);
        View v = top(a).getView();
        assertEquals("Contact Us", title(a));
        assertEquals("Sample Matrimony Customer Care", text(v, R.id.tvContact));
        assertEquals("Monday To Saturday 10:00 AM to 5:00 PM\n\n+91 5550100001\n+91 5550100002", text(v, R.id.tvContactDetail));
    }

    @Test
    public void drawerToolbarAndBackStack() throws Exception {
        MainActivity a = main("SP1001");
        assertTrue(top(a) instanceof FragmentHome);
        assertEquals("Notification", text(a.findViewById(R.id.llAction1), R.id.tvAction1));
        assertEquals(View.VISIBLE, shown(a, R.id.llHomeAction));
        DrawerLayout drawer = a.findViewById(R.id.drawerLayout);
        a.findViewById(R.id.ivdrawerIcon).performClick();
        idle(a);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        MyProfileTest.openMyProfile(a);
        idle(a);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("My Profile", title(a));
        assertEquals(View.GONE, shown(a, R.id.llAction1));
        a.findViewById(R.id.tvDrawerContactUs).performClick();
        idle(a);
        assertTrue(top(a) instanceof FragmentContactUs);
        assertEquals("Contact Us", title(a));

        // The profile changes meanwhile; Back brings My Profile back and it reloads.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080/ManageProfile").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("ProfileUniqueKey=SP1001&MaritalStatus=3".getBytes());
        assertEquals(200, c.getResponseCode());
        a.onBackPressed();
        waitFor(() -> top(a) instanceof FragmentMyProfile && "Widowed".equals(text(top(a).getView(), R.id.tvStatus)));
        assertEquals("My Profile", title(a));
        // The pop and the new view each load the profile; both answers land before it is left.
        settle();

        // Home pops to the first screen, whose toolbar comes back.
        a.findViewById(R.id.tvDrawerHome).performClick();
        idle(a);
        assertTrue(top(a) instanceof FragmentHome);
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("", title(a));
        assertEquals(View.VISIBLE, shown(a, R.id.llAction1));

        // Back there asks first: No stays, Yes leaves.
        a.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit ?", text(exit.getWindow().getDecorView(), android.R.id.message));
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(a);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(a);
        assertTrue(a.isFinishing());
    }
}
