/*
 * Tests FragmentMyProfile inside MainActivity: loading the header and tabs, the edit dialogs that
 * send ManageProfile and reload, and the profile picture upload. Its static helpers start a
 * signed-in MainActivity, read the fragment in the container and the toolbar title, read private
 * fields by reflection, answer the camera/gallery chooser, and write tiny PNG files for pickers
 * and the camera. Most checks wait for a change the server triggers, such as a toast or reloaded
 * text, because replies arrive asynchronously.
 */
package com.belmemex.skypartner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.apputils.PrefsManager;
import com.belmemex.skypartner.fragment.FragmentClubGallery;
import com.belmemex.skypartner.fragment.FragmentMyProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/**
 * My Profile: the load, the edit dialogs and the picture upload, against the stub
 * backend. The static helpers are shared with GalleryTest and ShellTest.
 */
public class MyProfileTest extends AppTestBase {

    static MainActivity main(String key) {
        signIn(key);
        // setup() takes the activity to the resumed state before it is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment top(MainActivity a) {
        // The fragment in the main container is the current screen.
        return a.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String title(MainActivity a) {
        // The toolbar title is in the activity's window, outside any fragment view, so the search
        // starts at the decor view.
        return text(a.getWindow().getDecorView(), R.id.tvToolBarTitle);
    }

    /** Text in the tab section, whose ids repeat some of the header's. */
    static String tab(Fragment f, int id) {
        // Limiting the search to layoutAbout keeps it from finding the header's view that has the
        // same id.
        return text(f.getView().findViewById(R.id.layoutAbout), id);
    }

    /** Opens My Profile from the drawer and waits for the profile and the option lists. */
    static FragmentMyProfile openMyProfile(MainActivity a) {
        a.findViewById(R.id.tvDrawerMyProfile).performClick();
        // spinnerModel is read by reflection; it becomes non-null once the option lists that the
        // dialogs need have loaded.
        waitFor(() -> top(a) instanceof FragmentMyProfile && field(top(a), "spinnerModel") != null);
        return (FragmentMyProfile) top(a);
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so the field must be declared
            // there and not in a superclass.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an assertion instead of surfacing as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Picks an item of the latest camera / gallery list dialog; the request it started. */
    static ShadowActivity.IntentForResult choose(MainActivity a, int item) {
        // Clicking an item of the latest dialog starts an activity for result, and that request is
        // returned.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    static File png(File f) throws IOException {
        f.getParentFile().mkdirs();
        // The parent folder is created first, because ImageIO does not create missing directories.
        // A 3×2 RGB image is enough for a decodable PNG.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Writes a picture where the camera would: to CommonUtils.requestedFileUri. */
    static void shoot() throws IOException {
        // The app sets requestedFileUri when it starts the camera request, so shoot must come
        // after choose(a, 0).
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(CommonUtils.requestedFileUri)) {
            ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", out);
        }
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper lets the button's effects, such as a dialog closing or a posted
        // task, run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsHeaderAndTabs() {
        MainActivity a = main("SP1001");
        FragmentMyProfile f = openMyProfile(a);
        View v = f.getView();
        assertEquals("My Profile", title(a));
        assertEquals(View.VISIBLE, v.findViewById(R.id.scrollViewMyProfile).getVisibility());
        assertEquals("Rahul Sharma", text(v, R.id.tvName));
        assertEquals("Never Married", text(v, R.id.tvStatus));
        assertEquals("B.E.", text(v, R.id.tvEdu));
        assertEquals("14/03/1992", tab(f, R.id.tvDOB));
        v.findViewById(R.id.btnFamilyInfo).performClick();
        assertEquals("Suresh Sharma", tab(f, R.id.tvFatherName));
        v.findViewById(R.id.btnLookingFor).performClick();
        assertEquals("Minimum Age 24-30", tab(f, R.id.tvLAge));
        assertEquals(View.VISIBLE, v.findViewById(R.id.vLooking).getVisibility());
        // Only the selected tab's indicator is visible.
        assertEquals(View.GONE, v.findViewById(R.id.vAbout).getVisibility());
    }

    @Test
    public void unknownMemberShowsServerMessageAndNoProfile() {
        MainActivity a = main("SP9999");
        a.findViewById(R.id.tvDrawerMyProfile).performClick();
        waitFor(() -> "Unknown profile key".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, top(a).getView().findViewById(R.id.scrollViewMyProfile).getVisibility());
        // The tabs do nothing without a profile.
        top(a).getView().findViewById(R.id.btnFamilyInfo).performClick();
        // layoutAbout has no children, so no tab content was added.
        assertEquals(0, ((ViewGroup) top(a).getView().findViewById(R.id.layoutAbout)).getChildCount());
    }

    @Test
    public void editDialogsSendManageProfileAndReload() {
        MainActivity a = main("SP1001");
        FragmentMyProfile f = openMyProfile(a);
        // Religious background, with its date and time pickers.
        f.getView().findViewById(R.id.imReligion).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.imCalendar).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2000, 0, 2);
        press(DialogInterface.BUTTON_POSITIVE);
        d.findViewById(R.id.imTime).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(21, 5);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("02/01/2000", text(d.getWindow().getDecorView(), R.id.etDOB));
        assertEquals("09:05 PM", text(d.getWindow().getDecorView(), R.id.etTOB));
        d.findViewById(R.id.tvSubmitReligion).performClick();
        // The tab text changes only after the reload that follows the server's reply.
        waitFor(() -> "02/01/2000".equals(tab(f, R.id.tvDOB)));
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("09:05 PM", tab(f, R.id.tvTimeOfBirth));
        // The place of birth was prefilled and sent back under its own name, so it stays.
        assertEquals("Bengaluru", tab(f, R.id.tvBirthPlace));

        // The critical field's edit icon opens the marital-status dialog (editCriticalField).
        f.getView().findViewById(R.id.cfEdit).performClick();
        Dialog cf = ShadowDialog.getLatestDialog();
        Spinner status = cf.findViewById(R.id.spnMaterialStatus);
        // The spinner starts on index 0; after index 1 is submitted, the reload shows Divorced.
        assertEquals(0, status.getSelectedItemPosition());
        status.setSelection(1);
        cf.findViewById(R.id.tvSubmitCriticalField).performClick();
        // The header status and the tab both update from the same reload.
        waitFor(() -> "Divorced".equals(text(f.getView(), R.id.tvStatus)));
        assertEquals("Divorced", tab(f, R.id.tvMStatus));
    }

    @Test
    public void jobLocationAndPartnerIncomeAreShownAndPrefilledUnderTheirNames() {
        MainActivity a = main("SP1001");
        FragmentMyProfile f = openMyProfile(a);
        f.getView().findViewById(R.id.imPersonalEdit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.etCurrentJob)).setText("Mysuru");
        d.findViewById(R.id.tvSubmitPersonalInfo).performClick();
        waitFor(() -> "Mysuru".equals(tab(f, R.id.tvJobLocation)));
        f.getView().findViewById(R.id.imPersonalEdit).performClick();
        // Reopening the dialog prefills the saved value, so the prefill reads the same field the
        // value was sent under.
        assertEquals("Mysuru", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.etCurrentJob));

        // Looking for: the partner's income is its own row, and the dialog leaves the header alone.
        f.getView().findViewById(R.id.btnLookingFor).performClick();
        f.getView().findViewById(R.id.imPartnerEdit).performClick();
        Dialog lf = ShadowDialog.getLatestDialog();
        ((Spinner) lf.findViewById(R.id.spnReligion)).setSelection(2);
        ((Spinner) lf.findViewById(R.id.spnSalary)).setSelection(2);
        lf.findViewById(R.id.tvSubmitLookingFor).performClick();
        // Each poll clicks the tab so it is rebuilt from the latest data. performClick returns
        // true, so the text check decides the outcome.
        waitFor(() -> f.getView().findViewById(R.id.btnLookingFor).performClick() && "Above 10 Lakh".equals(tab(f, R.id.tvMSalary)));
        assertEquals("Christian", tab(f, R.id.tvReligion));
        f.getView().findViewById(R.id.imPartnerEdit).performClick();
        // The fragment's private tvReligion still shows the member's own religion, not the partner
        // choice that was just sent.
        assertEquals("Hindu", ((TextView) field(f, "tvReligion")).getText().toString());
    }

    @Test
    public void dialogsBindEachListOnceAndSubmitAValueTheListLacks() throws Exception {
        // A diet stored from elsewhere that the option list does not hold.
        HomeTest.post("ManageProfile", "ProfileUniqueKey=SP1001&Diet=Jain");
        MainActivity a = main("SP1001");
        FragmentMyProfile f = openMyProfile(a);
        // Back from the gallery makes the view again; the gender options are not added twice.
        f.getView().findViewById(R.id.imgUpload).performClick();
        waitFor(() -> top(a) instanceof FragmentClubGallery);
        a.onBackPressed();
        settle();
        f.getView().findViewById(R.id.imPersonalEdit).performClick();
        // Two entries mean the gender list was bound once, even though the view was made twice.
        assertEquals(2, ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spnGender)).getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();
        // The unlisted diet leaves the first option selected, and the dialog still submits.
        f.getView().findViewById(R.id.imBasicEdit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // No option matches the stored diet, so index 0 stays selected.
        assertEquals(0, ((Spinner) d.findViewById(R.id.spnDiet)).getSelectedItemPosition());
        d.findViewById(R.id.tvSubmitAboutMe).performClick();
        // Submitting sends the selected first option, which the reload shows as Vegetarian.
        waitFor(() -> "Vegetarian".equals(tab(f, R.id.tvDiet)));
    }

    @Test
    public void pictureIsPreviewedAndUploadedOnYes() throws IOException {
        MainActivity a = main("SP1001");
        FragmentMyProfile f = openMyProfile(a);
        // Camera, then No: nothing is sent.
        f.getView().findViewById(R.id.btnGallery).performClick();
        // Item 0 is the camera; its request code distinguishes it from the gallery pick.
        ShadowActivity.IntentForResult camera = choose(a, 0);
        assertEquals(CommonUtils.REQUEST_PICTURE_CAMERA, camera.requestCode);
        // The camera result carries no data, so the app reads the picture from its own Uri, which
        // shoot has filled.
        shoot();
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Are you sure to Upload?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // No closes the confirmation and sends nothing.
        press(DialogInterface.BUTTON_NEGATIVE);
        // Gallery, then Yes: uploaded, and the reload has the new picture.
        f.getView().findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = choose(a, 1);
        assertEquals(CommonUtils.REQUEST_PICTURE_PICK, pick.requestCode);
        Uri file = Uri.fromFile(png(new File(a.getCacheDir(), "me.png")));
        // A gallery pick returns its Uri as the Intent's data.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(file));
        press(DialogInterface.BUTTON_POSITIVE);
        PrefsManager prefs = new PrefsManager(a);
        // The new picture's server path, stored under intent_image, shows that the upload and the
        // reload have finished.
        waitFor(() -> prefs.getString("intent_image").startsWith("/uploads/SP1001/"));
        assertEquals("Your profile image  is uploaded within 24 hours", ShadowToast.getTextOfLatestToast());
        // The gallery now lists that one image.
        f.getView().findViewById(R.id.imgUpload).performClick();
        waitFor(() -> top(a) instanceof FragmentClubGallery
                && ((GridView) top(a).getView().findViewById(R.id.gvGallery)).getAdapter() != null);
        assertEquals(1, ((GridView) top(a).getView().findViewById(R.id.gvGallery)).getAdapter().getCount());
    }
}
