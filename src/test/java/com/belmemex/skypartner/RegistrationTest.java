/*
 * Drives ActivityUserRegistration under Robolectric. Its country, state and city spinners fill one
 * after another from the backend. Register sends the form and opens ActivityLogin, after which the
 * new member logs in with its mobile number and reads back its profile. Empty or malformed fields
 * are refused locally and checked through the latest toast. A repeated mobile number is refused by
 * the server, whose message is shown.
 */
package com.belmemex.skypartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.belmemex.skypartner.activity.ActivityLogin;
import com.belmemex.skypartner.activity.ActivityUserRegistration;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.apputils.PrefsManager;
import com.belmemex.skypartner.model.CityModel;
import com.belmemex.skypartner.model.StateModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * ActivityUserRegistration's location chain, its checks, RegisterProfile and what the new
 * member can do afterwards.
 */
public class RegistrationTest extends AppTestBase {

    private static ActivityUserRegistration start() {
        return Robolectric.buildActivity(ActivityUserRegistration.class).setup().get();
    }

    /** Fills the form and taps Register. */
    private static void register(ActivityUserRegistration reg, String... fields) {
        // The ids follow the order of the field values: first name, last name, mobile, e-mail. A
        // fifth value, such as the expected toast in the refusal cases, is ignored here.
        int[] ids = {R.id.eFirstName, R.id.etLastName, R.id.etContactNo, R.id.etEmailId};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) reg.findViewById(ids[i])).setText(fields[i]);
        }
        reg.findViewById(R.id.btnRegister).performClick();
    }

    private static String city(Spinner city) {
        // Gives null while the city spinner holds nothing, so waitFor can poll it before the chain
        // has loaded.
        return city.getSelectedItem() == null ? null : ((CityModel.CityList) city.getSelectedItem()).CityName;
    }

    @Test
    public void registersThroughTheLocationChainThenLogsIn() throws Exception {
        ActivityUserRegistration reg = start();
        Spinner country = reg.findViewById(R.id.spnCountry), state = reg.findViewById(R.id.spnState),
                city = reg.findViewById(R.id.spnCity);
        // Bengaluru being selected means states and cities have loaded for the first country, so
        // each spinner can be counted at two entries.
        waitFor(() -> "Bengaluru".equals(city(city)));
        assertEquals(2, country.getCount());
        assertEquals(2, state.getCount());
        assertEquals(2, city.getCount());
        // Choosing the second country reloads its states and then that state's cities; the test
        // waits for the city to settle at Kathmandu.
        country.setSelection(1);
        waitFor(() -> "Kathmandu".equals(city(city)));
        assertEquals("Bagmati", ((StateModel.StateList) state.getSelectedItem()).StateName);

        RadioButton male = reg.findViewById(R.id.rbMale), female = reg.findViewById(R.id.rbFemale);
        // Clicking female must leave male unchecked.
        female.performClick();
        assertFalse(male.isChecked());
        // StubBackend.register stores Gender as the Text of the matching option, which is why the
        // profile later reads Female rather than an id.
        register(reg, "Kavya", "Rao", "9876512345", "kavya@example.com");
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals(ActivityLogin.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        // The new member logs in with its mobile number; its profile has what the form sent.
        ActivityLogin login = LoginTest.logIn("9876512345", "9876512345");
        assertEquals(MainActivity.class.getName(), LoginTest.opened(login));
        // The value saved at login is used as the profile key for GetProfileDetail.
        String key = new PrefsManager(login).getString("INTENT_SAVED_DATA");
        JSONObject profile = new JSONObject(NetworkRulesTest.call(n -> n.getProfileDetail(key))).getJSONObject("result");
        assertEquals("Female", profile.getString("Gender"));
        // The stored CityId comes from the Nepal chain chosen above, and StubBackend.profile turns
        // it back into the city name.
        assertEquals("Kathmandu", profile.getString("CityName"));
        assertEquals("kavya@example.com", profile.getString("EmailId"));

        // A second registration of the same mobile number shows the server's refusal.
        ActivityUserRegistration again = start();
        // The e-mail is left empty, so StubBackend.register skips its e-mail check and only the
        // matching mobile number refuses the form, with code 409.
        register(again, "Kavya", "Rao", "9876512345", "");
        waitFor(() -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        // A refused registration must start no activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void refusesEmptyNamesContactAndBadNumberOrMail() {
        ActivityUserRegistration reg = start();
        // Each row holds first name, last name, mobile, e-mail and the expected toast. A last name
        // of one space counts as empty.
        String[][] cases = {
                {"", "Rao", "9876512345", "", "Please enter ur first name"},
                {"Kavya", " ", "9876512345", "", "Please enter ur last name"},
                {"Kavya", "Rao", "", "", "Please enter ur Contact Number"},
                {"Kavya", "Rao", "98765", "", "Please enter valid number"},
                {"Kavya", "Rao", "9876512345", "kavya@", "Please enter valid Email"}};
        // The same activity is reused. Each toast is read straight after the click, so these
        // checks complete without waiting for any network answer.
        for (String[] c : cases) {
            register(reg, c);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        waitFor(() -> true);
        assertNull(shadowOf(reg).getNextStartedActivity());
    }
}
