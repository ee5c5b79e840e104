/*
 * Checks three groups of behaviour through NetworkUser and CommonUtils. A saved sign-in must act
 * as the sender when NetworkUser.UNIQUE_ID is null. A failed call must reach only the error
 * listener, on the main thread. The mobile, e-mail and 12-hour helpers must accept and reject as
 * shown. Other tests reuse the static call helper to make one request and wait for its body.
 */
package com.belmemex.skypartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;

import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.network.NetworkUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/**
 * The rules NetworkUser and CommonUtils hold for the screens.
 */
public class NetworkRulesTest extends AppTestBase {

    /** Makes one NetworkUser call and returns the body handed to onResult. */
    static String call(Consumer<NetworkUser> request) {
        // A one-element array is used because the lambda may only capture effectively final
        // locals; the slot stays null until onResult fires, and waitFor polls for that.
        String[] body = new String[1];
        // Each call gets its own NetworkUser whose result listener only stores the body and
        // ignores the type argument.
        request.accept(new NetworkUser(RuntimeEnvironment.getApplication(), (type, result) -> body[0] = result));
        waitFor(() -> body[0] != null);
        return body[0];
    }

    @Test
    public void savedLoginActsForTheSavedKeyWhenUniqueIdIsUnset() throws Exception {
        // With UNIQUE_ID cleared, the sender of the request to SP1005 can only come from the saved
        // sign-in of SP1001.
        NetworkUser.UNIQUE_ID = null;
        signIn("SP1001");
        assertEquals(200, new JSONObject(call(n -> n.sendRequestToUser("SP1005"))).getInt("status_code"));
        JSONArray accepted = new JSONObject(call(n -> n.getCompleteProfileData("SP1005")))
                .getJSONObject("result").getJSONArray("AcceptProfilelist");
        String status = null;
        for (int i = 0; i < accepted.length(); i++) {
            // SP1001 appears in SP1005's Accepted list only because a request now links the two
            // members.
            if (accepted.getJSONObject(i).getString("UniqueKey").equals("SP1001")) {
                status = accepted.getJSONObject(i).getString("ProfileConnectionStatus");
            }
        }
        // SP1005 received the request and did not send it, so StubBackend.homeLists marks the
        // pending row 2; the sender would see 1 and an accepted request 0.
        assertEquals("2", status);
    }

    @Test
    public void failedCallReachesOnlyTheErrorListenerOnTheMainThread() {
        backend.stop();
        // seen[0] is set if onResult ran, seen[1] if the error listener ran, and seen[2] if that
        // listener ran on the main looper.
        boolean[] seen = new boolean[3];
        // This instance has no error listener, and its failed call must not reach onResult either.
        new NetworkUser(RuntimeEnvironment.getApplication(), (type, result) -> seen[0] = true).getCountryList();
        new NetworkUser(RuntimeEnvironment.getApplication(), (type, result) -> seen[0] = true, () -> {
            seen[1] = true;
            seen[2] = Looper.myLooper() == Looper.getMainLooper();
        }).getCountryList();
        waitFor(() -> seen[1]);
        assertTrue(seen[2]);
        assertFalse(seen[0]);
    }

    @Test
    public void mobileMailAndTwelveHourRules() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        assertTrue(CommonUtils.isValidMobile("9876500001", field));
        // A leading +91 is accepted in front of the ten digits.
        assertTrue(CommonUtils.isValidMobile("+919876500001", field));
        // Valid numbers leave the field's error unset; the next, too-short number must set it.
        assertNull(field.getError());
        assertFalse(CommonUtils.isValidMobile("98765", field));
        assertNotNull(field.getError());
        // Letters among the digits are refused even when the length is ten.
        assertFalse(CommonUtils.isValidMobile("98765abc01", field));

        assertTrue(CommonUtils.isValidMail("priya@example.com"));
        assertFalse(CommonUtils.isValidMail("priya@"));
        assertFalse(CommonUtils.isValidMail("priya.example.com"));

        // Hours and minutes may arrive without leading zeros: 21:5 becomes 09:05 PM, hour 0
        // becomes 12 AM and hour 12 stays 12 PM.
        assertEquals("09:05 PM", CommonUtils.get12HourFormat("21:5"));
        assertEquals("12:30 AM", CommonUtils.get12HourFormat("0:30"));
        assertEquals("12:00 PM", CommonUtils.get12HourFormat("12:0"));
    }
}
