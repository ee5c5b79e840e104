/*
 * Drives the login screen through its widgets and reads the outcome from toasts, started intents,
 * PrefsManager and NetworkUser's static key. logIn and opened are static so that other tests can
 * sign in through the UI. opened waits for a started activity, because the server's reply arrives
 * asynchronously.
 */
package com.belmemex.skypartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.belmemex.skypartner.activity.ActivityLogin;
import com.belmemex.skypartner.activity.ActivityUserRegistration;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.apputils.OpenSans;
import com.belmemex.skypartner.apputils.PrefsManager;
import com.belmemex.skypartner.network.NetworkUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * ActivityLogin checks the fields, sends ValidateAccount and keeps the session on 200.
 */
public class LoginTest extends AppTestBase {

    /** Starts ActivityLogin, types the credentials and taps Login. */
    static ActivityLogin logIn(String user, String password) {
        // setup() takes the activity to the resumed state, so the fields exist before typing.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        type(login, user, password);
        return login;
    }

    private static void type(ActivityLogin login, String user, String password) {
        ((EditText) login.findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        // Every call clicks Login, so type also serves as the retry step for another attempt on
        // the same screen.
        login.findViewById(R.id.bLogin).performClick();
    }

    /** The screen the activity opened, once it has opened one. */
    static String opened(ActivityLogin login) {
        // peek leaves the intent in place for the following get; using get inside the wait would
        // consume it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logsInSavesSessionAndOffersRegistration() {
        // The key is cleared first, so the later check shows that this login set it.
        NetworkUser.UNIQUE_ID = null;
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // The app's widgets carry the Open Sans face from its assets.
        assertSame(OpenSans.getSansRegularInstance(login).getTypeFace(), ((EditText) login.findViewById(R.id.etUserName)).getTypeface());
        login.findViewById(R.id.llNewUser).performClick();
        assertEquals(ActivityUserRegistration.class.getName(), opened(login));

        type(login, "9876500001", "rahul123");
        assertEquals(MainActivity.class.getName(), opened(login));
        PrefsManager prefs = new PrefsManager(login);
        assertTrue(prefs.getBoolean("PLAYER_LOGIN_RESPONSE"));
        // A good login stores the member key both in preferences and in NetworkUser's static
        // field.
        assertEquals("SP1001", prefs.getString("INTENT_SAVED_DATA"));
        assertEquals("SP1001", NetworkUser.UNIQUE_ID);
        assertTrue(prefs.getString("user_name").startsWith("Rahul"));
        // The login screen finishes itself once MainActivity has been started.
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusesEmptyFieldsAndShowsServerRefusal() {
        ActivityLogin login = logIn("", "rahul123");
        // The empty field is caught before any request is sent, so the toast is already there.
        assertEquals("Please Enter User Name", ShadowToast.getTextOfLatestToast());
        type(login, "9876500001", "");
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        type(login, "9876500001", "wrong");
        // The refusal comes from the server's reply, so the test waits for it.
        waitFor(() -> "Invalid user id or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login stores no session flag.
        assertFalse(new PrefsManager(login).getBoolean("PLAYER_LOGIN_RESPONSE"));
    }
}
