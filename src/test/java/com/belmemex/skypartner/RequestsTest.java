/*
 * Checks the home screen's interest flow for member SP1001. It covers sending interest from the
 * New list, declining and accepting from the Accepted list, and the server's refusal when a
 * request already exists. ask taps a row's control and answers its confirmation dialog.
 * toastThenReload waits for the success toast and then for the lists to be rebuilt. After each
 * answer the tabs are read again, and they show how the next GetCompleteProfileData groups the
 * members.
 */
package com.belmemex.skypartner;

import static com.belmemex.skypartner.HomeTest.controls;
import static com.belmemex.skypartner.HomeTest.home;
import static com.belmemex.skypartner.HomeTest.list;
import static com.belmemex.skypartner.HomeTest.row;
import static com.belmemex.skypartner.HomeTest.shown;
import static com.belmemex.skypartner.HomeTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.model.ProfileModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Interest requests from the New list and answers from the Accepted list, each
 * changing what the next GetCompleteProfileData returns.
 */
public class RequestsTest extends AppTestBase {

    /** Taps the control of name's row and answers its dialog; returns the dialog's question. */
    private static String ask(MainActivity main, String name, int control, int button) {
        // control is the id of the accept or decline image inside the row found by name.
        row(main, name).findViewById(control).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question is read before the button is clicked, while the dialog is still the latest
        // one.
        String question = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(button).performClick();
        return question;
    }

    /** Waits for the toast, then for the lists that the success reloads. */
    private static void toastThenReload(MainActivity main, String toast) {
        // The adapter is taken first, so that a new adapter set by the reload can be told from the
        // old one.
        ListAdapter before = list(main).getAdapter();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // An empty list may show the not-found view instead of a new adapter, so either ends the
        // wait.
        waitFor(() -> list(main).getAdapter() != before || shown(main, R.id.tvDataNotFound));
    }

    @Test
    public void sentInterestMovesTheMemberToAcceptedAsPending() {
        MainActivity main = home("SP1001");
        assertEquals("Are you sure to send the request?",
                ask(main, "Meera Thapa", R.id.ivAccept, DialogInterface.BUTTON_POSITIVE));
        toastThenReload(main, "Interest request sent");
        // Meera was the only New entry. A request now links her to SP1001, so
        // StubBackend.homeLists leaves her out of New.
        assertEquals("", tab(main, R.id.btnNew));
        assertEquals("Priya Nair,Anita Rao,Meera Thapa", tab(main, R.id.btnAccept));
        // Status 1 marks a pending request that SP1001 sent; the receiver would see 2, and an
        // accepted request shows 0.
        assertEquals("1", ((ProfileModel.ProfileResult.CompleteData) list(main).getAdapter().getItem(2)).ProfileConnectionStatus);
        assertEquals("-DP", controls(row(main, "Meera Thapa")));
    }

    @Test
    public void refusedInterestShowsTheMessageAndKeepsTheList() throws Exception {
        MainActivity main = home("SP1001");
        // SP1005 asks first. The backend looks for a request in either direction and answers 409
        // with the text awaited below.
        HomeTest.post("SendInterestRequestFromNormalUser", "RequestFrom=SP1005&RequestTo=SP1001");
        ask(main, "Meera Thapa", R.id.ivAccept, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "A request between you and this member already exists".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves Meera under New.
        assertEquals("Meera Thapa", tab(main, R.id.btnNew));
    }

    @Test
    public void acceptAndDeclineAfterYesOnly() {
        MainActivity main = home("SP1001");
        // Opens the Accepted tab; the names it returns are not needed here.
        tab(main, R.id.btnAccept);
        assertEquals("Are you sure to decline the request?",
                ask(main, "Anita Rao", R.id.ivDecline, DialogInterface.BUTTON_NEGATIVE));
        ask(main, "Priya Nair", R.id.ivDecline, DialogInterface.BUTTON_POSITIVE);
        toastThenReload(main, "Request declined");
        // Anita's decline was answered No, so only Priya is declined.
        assertEquals("Priya Nair", tab(main, R.id.btnDecline));
        // Priya's decline moved her to the Decline list, so only Anita is left under Accepted.
        assertEquals("Anita Rao", tab(main, R.id.btnAccept));

        assertEquals("Are you sure to accept the request?",
                ask(main, "Anita Rao", R.id.ivAccept, DialogInterface.BUTTON_POSITIVE));
        toastThenReload(main, "Request accepted");
        assertEquals("Anita Rao", tab(main, R.id.btnAccept));
        // Accepting turns Anita's received-pending status 2 into 0.
        assertEquals("0", ((ProfileModel.ProfileResult.CompleteData) list(main).getAdapter().getItem(0)).ProfileConnectionStatus);
        assertEquals("-D-", controls(row(main, "Anita Rao")));
    }

    @Test
    public void answerWithNoNewProfilesLeavesTheNewTabSelected() throws Exception {
        // The request is made before the home screen loads, so SP1001's New list is already empty
        // when it opens.
        HomeTest.post("SendInterestRequestFromNormalUser", "RequestFrom=SP1005&RequestTo=SP1001");
        MainActivity main = home("SP1001");
        tab(main, R.id.btnAccept);
        ask(main, "Anita Rao", R.id.ivAccept, DialogInterface.BUTTON_POSITIVE);
        toastThenReload(main, "Request accepted");
        // After the reload the New tab stays selected, and because it is empty the list itself is
        // hidden.
        assertTrue(shown(main, R.id.vNew));
        assertFalse(shown(main, R.id.vAccept));
        assertFalse(shown(main, R.id.lvProfiles));
    }
}
