/*
 * Checks how another member's profile is shown. From the Accepted list it opens as
 * ActivityViewProfile, with about, family and looking-for tabs, an image pager and an up button
 * back to MainActivity. From the New list it opens inside MainActivity as FragmentViewProfile and
 * FragmentClubGalleryImageView. The row's picture opens FragmentProfileGallery's grid, whose items
 * open an image dialog. newMember registers a member straight at the backend so that Priya's row
 * appears under New. The shown and pages helpers wait for a fragment or a pager to be ready.
 */
package com.belmemex.skypartner;

import static com.belmemex.skypartner.HomeTest.home;
import static com.belmemex.skypartner.HomeTest.row;
import static com.belmemex.skypartner.HomeTest.tab;
import static com.belmemex.skypartner.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belmemex.skypartner.activity.ActivityViewImages;
import com.belmemex.skypartner.activity.ActivityViewProfile;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.fragment.FragmentClubGalleryImageView;
import com.belmemex.skypartner.fragment.FragmentProfileGallery;
import com.belmemex.skypartner.fragment.FragmentViewProfile;
import com.belmemex.skypartner.network.NetworkUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Another member's profile as an activity and inside the shell, its images in a pager, and its
 * gallery grid.
 */
public class ViewProfileTest extends AppTestBase {

    /** A newly registered man, whose New list holds Priya (SP1002, two images). */
    private static MainActivity newMember() throws Exception {
        // Gender is sent as an option pkID and stored as its Text. StubBackend gives the new
        // member the key SP plus 1000 plus its position in the member list: with five seeded
        // members that is SP1006.
        HomeTest.post("RegisterProfile", "FirstName=Arjun&LastName=Iyer&MobileNumber=9876500009&EmailId="
                + "&CountryId=1&StateId=11&CityId=111&Gender=42");
        MainActivity main = home("SP1006");
        // With no requests yet, every member whose gender differs appears under New.
        assertEquals("Priya Nair,Anita Rao,Meera Thapa", tab(main, R.id.btnNew));
        return main;
    }

    /** The fragment shown once it is of type, for at most the wait's time. */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // The container holds whichever fragment is on top, so this waits until the transaction
        // has landed.
        waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.flContainer)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.flContainer));
    }

    private static void pages(View root, int count) {
        ViewPager pager = root.findViewById(R.id.vpForGalleryImages);
        // The adapter arrives only once the image list is loaded, so a missing adapter and a short
        // count both keep the wait going.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
    }

    @Test
    public void acceptedRowOpensProfileActivityAndItsImages() {
        MainActivity main = home("SP1001");
        tab(main, R.id.btnAccept);
        row(main, "Priya Nair").performClick();
        // Robolectric only records the started intent, so it is replayed into a real
        // ActivityViewProfile.
        ActivityViewProfile profile = Robolectric.buildActivity(ActivityViewProfile.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View root = profile.findViewById(R.id.layoutViewProfile);
        ViewGroup tabs = profile.findViewById(R.id.layoutAbout);
        // The tab content is added once the profile loads, so an empty layout means it has not
        // arrived yet.
        waitFor(() -> tabs.getChildCount() > 0);
        assertEquals("Priya Nair", ((CollapsingToolbarLayout) profile.findViewById(R.id.toolbar_layout)).getTitle().toString());
        // The address reads city, state and country joined by commas, the same way
        // StubBackend.profile builds Location.
        assertEquals("Nair|MBA|Doctor|5 4|Pune, Maharashtra, India", text(root, R.id.tvCaste) + "|" + text(root, R.id.tvEdu)
                + "|" + text(root, R.id.tvProfession) + "|" + text(root, R.id.tvHeight) + "|" + text(root, R.id.tvAddr));
        assertEquals("Priya|Kochi|Pune", text(tabs, R.id.tvFirstName) + "|" + text(tabs, R.id.tvBirthPlace) + "|" + text(tabs, R.id.tvJobLocation));
        // Another member's profile hides the edit control.
        assertEquals(View.GONE, tabs.findViewById(R.id.cfEdit).getVisibility());
        profile.findViewById(R.id.btnFamilyInfo).performClick();
        // An unset father name is shown as N/A.
        assertEquals("N/A", text(tabs, R.id.tvFatherName));
        profile.findViewById(R.id.btnLookingFor).performClick();
        // The age range shows both ends joined by a dash, here 27-34.
        assertEquals("27-34 B.E. N/A 5-10 Lakh", text(tabs, R.id.tvLAge) + " " + text(tabs, R.id.tvMEducation) + " "
                + text(tabs, R.id.tvLStatus) + " " + text(tabs, R.id.tvMSalary));

        profile.findViewById(R.id.imProfile).performClick();
        Intent images = shadowOf(profile).getNextStartedActivity();
        // The images screen receives the viewed member's key.
        assertEquals("SP1002", images.getStringExtra("ImageKey"));
        pages(Robolectric.buildActivity(ActivityViewImages.class, images).setup().get().findViewById(android.R.id.content), 2);

        Toolbar toolbar = profile.findViewById(R.id.toolbar);
        // The up button is found by type among the toolbar's children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Going up from the profile starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownProfileShowsMessageAndTabsStayEmpty() {
        // SP9999 matches no member, so StubBackend answers each profile call with 404 and the
        // message awaited below.
        ActivityViewProfile profile = Robolectric.buildActivity(ActivityViewProfile.class,
                new Intent().putExtra("status", "1").putExtra("UniqueKey", "SP9999")).setup().get();
        waitFor(() -> "Unknown profile key".equals(ShadowToast.getTextOfLatestToast()));
        profile.findViewById(R.id.btnLookingFor).performClick();
        // Switching tabs without a loaded profile adds no views.
        assertEquals(0, ((ViewGroup) profile.findViewById(R.id.layoutAbout)).getChildCount());
    }

    @Test
    public void newRowOpensProfileInShellAndItsImages() throws Exception {
        MainActivity main = newMember();
        row(main, "Priya Nair").performClick();
        View root = shown(main, FragmentViewProfile.class).getView();
        // The title gains (2) after the name once the profile has loaded, so this text ends the
        // wait.
        waitFor(() -> text(root, R.id.tvName).equals("Priya Nair(2)"));
        assertEquals("View Profile", text(main.findViewById(android.R.id.content), R.id.tvToolBarTitle));
        ViewGroup tabs = root.findViewById(R.id.layoutAbout);
        assertEquals("Kochi", text(tabs, R.id.tvBirthPlace));
        // Here too the edit control is hidden for another member's profile.
        assertEquals(View.GONE, tabs.findViewById(R.id.cfEdit).getVisibility());
        root.findViewById(R.id.btnLookingFor).performClick();
        assertEquals("27-34 Hindu N/A", text(tabs, R.id.tvLAge) + " " + text(tabs, R.id.tvReligion) + " " + text(tabs, R.id.tvLCaste));
        root.findViewById(R.id.btnFamilyInfo).performClick();
        assertEquals("N/A", text(tabs, R.id.tvFatherName));

        root.findViewById(R.id.imProfile).performClick();
        // Inside the shell the picture opens the pager as a fragment rather than starting
        // ActivityViewImages.
        pages(shown(main, FragmentClubGalleryImageView.class).getView(), 2);
    }

    @Test
    public void newRowPictureOpensGalleryGrid() throws Exception {
        MainActivity main = newMember();
        // Tapping the row's picture, rather than the row itself, opens the gallery grid.
        row(main, "Priya Nair").findViewById(R.id.cvProfile).performClick();
        GridView grid = shown(main, FragmentProfileGallery.class).getView().findViewById(R.id.gvGallery);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The click goes to a view built by the adapter for position 1, not to a child of the
        // grid.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.gridImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.iView) != null);

        // With a picture from an earlier tap still held, a failed download says so and does not
        // show that picture.
        Bitmap earlier = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // CLUB_LOGO_BITMAP is static, so a bitmap set here stands for one left over from an
        // earlier tap.
        NetworkUser.CLUB_LOGO_BITMAP = earlier;
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.gridImage).performClick();
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.iView);
        // This tap's download fails, and the failure is reported by a toast.
        waitFor(() -> "Operation Failed".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the dialog must not show the bitmap that was held.
        assertNotSame(earlier, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void imagesScreenWithoutAProfileKeyAsksNothing() {
        // No ImageKey extra is given, so the screen must make no call, and no toast may appear
        // once the queue has settled.
        Robolectric.buildActivity(ActivityViewImages.class).setup();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
