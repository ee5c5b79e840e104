/*
 * Builds a GalleryModel from JSON with Gson, passes it through an Android Parcel under
 * Robolectric, and checks the image list that comes back. Each round trip writes the model,
 * rewinds the parcel to its start, reads it back with the model's class loader and recycles the
 * parcel.
 */
package com.belmemex.skypartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.belmemex.skypartner.model.GalleryModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GalleryModel through a Parcel, as it travels in an Intent or Bundle.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryModelTest {

    private static GalleryModel roundTrip(GalleryModel model) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(model, 0);
        // Rewinding is required because the write leaves the position at the end, and a read from
        // there would find no data.
        parcel.setDataPosition(0);
        // The class loader lets the parcel find GalleryModel's creator from the class name that
        // writeParcelable stored.
        GalleryModel back = parcel.readParcelable(GalleryModel.class.getClassLoader());
        parcel.recycle();
        return back;
    }

    @Test
    public void comesBackWithItsImageAddresses() {
        GalleryModel model = new Gson().fromJson("{\"result\":{\"ProfileImage\":[{\"ImageUrl\":\"/uploads/SP1002/1.png\"},"
                + "{\"ImageUrl\":\"/uploads/SP1002/2.png\"}]}}", GalleryModel.class);
        GalleryModel back = roundTrip(model);
        assertEquals(2, back.result.ProfileImage.size());
        assertEquals("/uploads/SP1002/1.png", back.result.ProfileImage.get(0).ImageUrl);
        assertEquals("/uploads/SP1002/2.png", back.result.ProfileImage.get(1).ImageUrl);
        // A null list comes back empty.
        model.result.ProfileImage = null;
        assertTrue(roundTrip(model).result.ProfileImage.isEmpty());
    }
}
