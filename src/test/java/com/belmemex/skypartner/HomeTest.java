/*
 * Tests FragmentHome's profile lists on MainActivity and provides static helpers that other tests
 * import. home signs a member key in and waits until the first load ends in either a list adapter
 * or the not-found text. list, row and tab then read rows straight from the ListView's adapter and
 * skip its last entry, which is the Load More footer. post sends a form directly to the backend,
 * so a test can change server state behind the app.
 */
package com.belmemex.skypartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmemex.skypartner.activity.ActivityViewProfile;
import com.belmemex.skypartner.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * FragmentHome's three lists, tabs, not-found text and Load More, and the declined rows; the
 * helpers serve RequestsTest and ViewProfileTest too.
 */
public class HomeTest extends AppTestBase {

    /** Signs key in and opens MainActivity once FragmentHome's first load has answered. */
    static MainActivity home(String key) {
        signIn(key);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either outcome ends the wait, so a member with no rows does not stall the test.
        waitFor(() -> list(main).getAdapter() != null || shown(main, R.id.tvDataNotFound));
        return main;
    }

    static ListView list(MainActivity main) {
        return main.findViewById(R.id.lvProfiles);
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean shown(MainActivity main, int id) {
        return shown(main.findViewById(android.R.id.content), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the shown list whose name is name (the footer is not a row). */
    static View row(MainActivity main, String name) {
        ListView lv = list(main);
        // The loop stops one short of the count because the footer is the adapter's last item.
        for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (text(row, R.id.tvName).equals(name)) return row;
        }
        // fail throws AssertionError, so the null return is never reached.
        fail(name + " not listed");
        return null;
    }

    /** Names of the rows the tab shows, joined by ",". */
    static String tab(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        // When a tab's list is hidden, its names are reported as the empty string.
        if (!shown(main, R.id.lvProfiles)) return "";
        ListView lv = list(main);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) {
            // A comma goes before every name except the first, so two rows give "A,B".
            names.append(i > 0 ? "," : "").append(text(lv.getAdapter().getView(i, null, lv), R.id.tvName));
        }
        return names.toString();
    }

    /** Which of a row's accept, decline and pending controls show, e.g. "-DP". */
    static String controls(View row) {
        // One letter per control, or a dash when it is hidden, in the fixed order accept, decline,
        // pending. For example, "A--" means only accept shows.
        return (shown(row, R.id.ivAccept) ? "A" : "-") + (shown(row, R.id.ivDecline) ? "D" : "-")
                + (shown(row, R.id.tvPending) ? "P" : "-");
    }

    /** Posts a form to the stub backend, as another member's app would. */
    static void post(String call, String form) throws Exception {
        // The call name is appended to the backend's root address.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080/" + call).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Only the status code is checked; the response body is not read.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void listsTabsAndLoadMore() throws Exception {
        MainActivity main = home("SP1001");
        View meera = row(main, "Meera Thapa");
        // Rows in the New list offer accept only.
        assertEquals("A--", controls(meera));
        assertEquals("5 7", text(meera, R.id.tvHeight));
        assertEquals("Bagmati (Kathmandu)", text(meera, R.id.tvAddr));
        assertEquals("Priya Nair,Anita Rao", tab(main, R.id.btnAccept));
        assertEquals("-D-", controls(row(main, "Priya Nair")));
        assertEquals("AD-", controls(row(main, "Anita Rao")));
        assertEquals("", tab(main, R.id.btnDecline));
        assertTrue(shown(main, R.id.tvDataNotFound));

        // Load More asks again: a request made elsewhere empties the New list.
        assertEquals("Meera Thapa", tab(main, R.id.btnNew));
        // The request changes the server outside the app, so the list on screen stays stale until
        // Load More asks again.
        post("SendInterestRequestFromNormalUser", "RequestFrom=SP1005&RequestTo=SP1001");
        ListView lv = list(main);
        // The adapter's last item is the footer, and its click triggers the reload.
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
        waitFor(() -> shown(main, R.id.tvDataNotFound) && !shown(main, R.id.lvProfiles));
        // The Accept tab gains, as its third row, the profile that left the New list.
        assertEquals("Priya Nair,Anita Rao,Meera Thapa", tab(main, R.id.btnAccept));
    }

    @Test
    public void unknownMemberShowsNotFound() {
        MainActivity main = home("SP9999");
        assertFalse(shown(main, R.id.lvProfiles));
        assertTrue(shown(main, R.id.tvDataNotFound));
    }

    @Test
    public void declinedRowsOnlyOpenTheProfile() {
        MainActivity main = home("SP1004");
        assertEquals("Priya Nair", tab(main, R.id.btnDecline));
        View priya = row(main, "Priya Nair");
        // A declined row shows no control, so the row click is its only action.
        assertEquals("---", controls(priya));
        priya.performClick();
        // Robolectric records started intents instead of launching them, so the profile screen's
        // key and status extras can be read here.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityViewProfile.class.getName(), next.getComponent().getClassName());
        assertEquals("SP1002", next.getStringExtra("UniqueKey"));
        assertEquals("1", next.getStringExtra("status"));
    }
}
