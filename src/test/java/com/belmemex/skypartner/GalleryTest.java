/*
 * Drives the member's gallery screens through their widgets under Robolectric, and reuses
 * MyProfileTest's static helpers to start MainActivity, read the top fragment and title, answer
 * the camera/gallery chooser and write small test images. Each test opens the gallery from My
 * Profile and waits until the grid's adapter holds an exact count, which signals that a load has
 * finished. It then clicks cells that are built straight from the adapter. The tests cover delete
 * mode and viewing, multi-pick upload, the full-size viewer, and recreating the activity partway
 * through an upload.
 */
package com.belmemex.skypartner;

import static com.belmemex.skypartner.MyProfileTest.choose;
import static com.belmemex.skypartner.MyProfileTest.main;
import static com.belmemex.skypartner.MyProfileTest.png;
import static com.belmemex.skypartner.MyProfileTest.shoot;
import static com.belmemex.skypartner.MyProfileTest.title;
import static com.belmemex.skypartner.MyProfileTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.fragment.FragmentBitmapImageView;
import com.belmemex.skypartner.fragment.FragmentClubGallery;
import com.belmemex.skypartner.fragment.FragmentCommonAddGalleryImage;
import com.belmemex.skypartner.fragment.FragmentViewGalleryImage;
import com.belmemex.skypartner.model.GalleryModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * My gallery, reached from My Profile's upload button: delete and view, then the
 * multi-pick upload screen. SP1002 starts with two images.
 */
public class GalleryTest extends AppTestBase {

    /** Opens the gallery from My Profile. */
    private static void openGallery(MainActivity a) {
        // openMyProfile returns only after the profile and its option lists have loaded, so the
        // upload button is clicked on a ready screen.
        MyProfileTest.openMyProfile(a).getView().findViewById(R.id.imgUpload).performClick();
    }

    /** The grid of the screen on top, once it holds count cells. */
    private static GridView grid(MainActivity a, int count) {
        // Fragments change and reload asynchronously, so the view, the grid and its adapter may
        // each be missing during the wait. Only the exact count shows that the expected reload has
        // finished.
        waitFor(() -> {
            GridView grid = top(a).getView() == null ? null : top(a).getView().findViewById(R.id.gvGallery);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == count;
        });
        // The grid is looked up again after the wait, because the one found inside the lambda is
        // not kept.
        return top(a).getView().findViewById(R.id.gvGallery);
    }

    private static View cell(GridView grid, int i) {
        // Passing no recycled view makes the adapter build a fresh cell that reflects its state at
        // call time. A cell built before a change keeps its old click handlers.
        return grid.getAdapter().getView(i, null, grid);
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 100 ms, so fragment transactions queued
        // by a click commit before the top fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void deleteToggleRemovesAndTapOpensImage() {
        MainActivity a = main("SP1002");
        openGallery(a);
        GridView grid = grid(a, 2);
        assertEquals("Gallery", title(a));
        // Outside delete mode, each cell's delete icon is hidden.
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.ivDelete).getVisibility());
        // The add button puts the delete toggle in the toolbar.
        top(a).getView().findViewById(R.id.fabAddImage).performClick();
        // The chooser that the add button opens is dismissed unused; only the toolbar change is
        // needed.
        ShadowDialog.getLatestDialog().dismiss();
        // llAction2 turns delete mode on, so cells built from now on show their delete icons.
        a.findViewById(R.id.llAction2).performClick();
        // Cell 1 is built while two images still exist, so its later delete click names a position
        // the server no longer has.
        View stale = cell(grid, 1);
        View first = cell(grid, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivDelete).getVisibility());
        first.findViewById(R.id.ivDelete).performClick();
        // After the delete, the reload leaves one image, and the former second image is now at
        // position 0.
        grid = grid(a, 1);
        assertEquals("Image removed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("/uploads/SP1002/2.png", ((GalleryModel.GalleryImagesModel.ProfileImage) grid.getAdapter().getItem(0)).ImageUrl);
        // A position that is gone: the server's message, the grid stays.
        stale.findViewById(R.id.ivDelete).performClick();
        // This toast comes from the server's reply, so the test waits for it instead of asserting
        // at once.
        waitFor(() -> "No image at this position".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, grid(a, 1).getCount());

        // The reload left delete mode: a tap opens the image, Back brings the gallery back.
        cell(grid, 0).findViewById(R.id.gridImage).performClick();
        idle();
        assertTrue(top(a) instanceof FragmentViewGalleryImage);
        // The viewer receives the stored relative path joined to the server's base address.
        assertEquals("http://www.partner-portal.example/uploads/SP1002/2.png", top(a).getArguments().getString("IMAGE"));
        assertEquals("View Photo", title(a));
        a.onBackPressed();
        // Back pops the viewer, and grid waits for the gallery to show its one image again.
        grid(a, 1);
        assertEquals("Gallery", title(a));
    }

    @Test
    public void pickedImagesAreShownTrimmedAndUploaded() throws IOException {
        MainActivity a = main("SP1002");
        openGallery(a);
        grid(a, 2);
        top(a).getView().findViewById(R.id.fabAddImage).performClick();
        // Item 1 of the chooser is the gallery picker; the request it started is kept so its
        // result can be delivered.
        ShadowActivity.IntentForResult pick = choose(a, 1);
        assertEquals(CommonUtils.REQUEST_GALLERY_PICK, pick.requestCode);
        // The names hold "content": the screen keeps only picker Uris whose text has it, as
        // Matisse's content Uris do.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(png(new File(a.getCacheDir(), "content1.png"))));
        clip.addItem(new ClipData.Item(Uri.fromFile(png(new File(a.getCacheDir(), "content2.png")))));
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivers the pick as if the picker had returned it, which moves the app to the upload
        // screen.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);
        idle();
        assertTrue(top(a) instanceof FragmentCommonAddGalleryImage);
        assertEquals("image upload", title(a));
        GridView grid = grid(a, 2);

        // A tap shows the picture; back returns to the same two.
        cell(grid, 0).findViewById(R.id.gridImage).performClick();
        idle();
        assertTrue(top(a) instanceof FragmentBitmapImageView);
        assertEquals("View Photo", title(a));
        // A non-null drawable shows that the picked file was decoded into the view.
        assertNotNull(((ImageView) top(a).getView().findViewById(R.id.tivCourt)).getDrawable());
        a.onBackPressed();
        idle();
        // Back rebuilds the upload screen's view, so the grid is looked up again; it still holds
        // both picks.
        grid = grid(a, 2);

        // Remove one, add one from the camera.
        cell(grid, 1).findViewById(R.id.ivDelete).performClick();
        // Removal on the upload screen is local: the count drops at once, with no server wait.
        assertEquals(1, grid.getAdapter().getCount());
        a.findViewById(R.id.llAction2).performClick();
        // Item 0 is the camera. shoot must follow it, because it writes to the Uri that this
        // request set.
        ShadowActivity.IntentForResult camera = choose(a, 0);
        assertEquals(CommonUtils.REQUEST_GALLERY_CAMERA, camera.requestCode);
        shoot();
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The camera result is added to the same adapter before receiveResult returns.
        assertEquals(2, grid.getAdapter().getCount());

        // Upload, Yes: both go up, the message shows and the gallery comes back with four.
        a.findViewById(R.id.llAction1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After Yes, the upload runs against the backend and the gallery becomes the top fragment
        // again once it completes.
        waitFor(() -> top(a) instanceof FragmentClubGallery);
        assertEquals("Your images are uploaded within 24 hours", ShadowToast.getTextOfLatestToast());
        // The two earlier images plus the two uploaded ones make four.
        grid(a, 4);
        // The toolbar follows the gallery: Upload and Add More are gone, and reach nothing.
        assertEquals(View.GONE, a.findViewById(R.id.llAction1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llAction2).getVisibility());
        // performClick returns false when no click listener is set, so the hidden actions also
        // have no handler.
        assertFalse(a.findViewById(R.id.llAction1).performClick());
    }

    @Test
    public void photoViewerShowsTheWholeImage() throws IOException {
        MainActivity a = main("SP1002");
        File photo = new File(a.getCacheDir(), "photo.png");
        // The drawable's intrinsic size is checked against 400×300 below, so the viewer must load
        // this file without scaling it.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        Bundle image = new Bundle();
        // The viewer reads the image location from the IMAGE argument; here it is given a plain
        // file path.
        image.putString("IMAGE", photo.getPath());
        // The viewer is placed directly with MainActivity's static helper, without navigating from
        // the gallery.
        MainActivity.replaceFragmentWithBackStack(new FragmentViewGalleryImage(), image);
        idle();
        ImageView view = top(a).getView().findViewById(R.id.tivCourt);
        // The drawable arrives asynchronously, so the wait comes before the size checks.
        waitFor(() -> view.getDrawable() != null);
        assertEquals(400, view.getDrawable().getIntrinsicWidth());
        assertEquals(300, view.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void uploadScreensAreMadeAgainAfterARestore() throws IOException {
        signIn("SP1002");
        // The controller is kept so that recreate can be called later; main() would return only
        // the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        openGallery(a);
        grid(a, 2);
        top(a).getView().findViewById(R.id.fabAddImage).performClick();
        ShadowActivity.IntentForResult pick = choose(a, 1);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(new File(a.getCacheDir(), "content1.png")))));
        idle();
        // Opens the preview so that the restore must rebuild it on top of the upload screen.
        cell(grid(a, 1), 0).findViewById(R.id.gridImage).performClick();
        idle();

        // A rotation makes the activity and its fragments again from the saved state.
        MainActivity b = controller.recreate().get();
        assertTrue(top(b) instanceof FragmentBitmapImageView);
        b.onBackPressed();
        idle();
        assertTrue(top(b) instanceof FragmentCommonAddGalleryImage);
        // The first batch went with the old screen; images added now still show and go up.
        b.findViewById(R.id.llAction2).performClick();
        pick = choose(b, 1);
        shadowOf(b).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(new File(b.getCacheDir(), "content2.png")))));
        // Only the image added after the restore shows, so the grid holds one cell.
        grid(b, 1);
        b.findViewById(R.id.llAction1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> top(b) instanceof FragmentClubGallery);
        // The two existing images plus the one uploaded from the restored screen make three.
        grid(b, 3);
    }
}
