/*
 * Models a gallery response as a chain of Parcelable objects so it can be passed between Android
 * components. GalleryModel holds one GalleryImagesModel, which holds a list of ProfileImage
 * entries, each carrying an image URL. At each level, writeToParcel writes the fields and the
 * Parcel constructor reads them back in the same order. Each level also exposes a CREATOR that
 * Parcel uses to rebuild it.
 */
package com.belmemex.skypartner.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GalleryModel implements Parcelable {

    public GalleryImagesModel result;

    @Override
    public int describeContents() {
        // Returns 0 because none of these objects holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the object. A null result is written as a
        // null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.result, flags);
    }

    public GalleryModel() {
    }

    protected GalleryModel(Parcel in) {
        // The class loader lets readParcelable find the CREATOR of GalleryImagesModel.
        this.result = in.readParcelable(GalleryImagesModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<GalleryModel> CREATOR = new Parcelable.Creator<GalleryModel>() {
        @Override
        public GalleryModel createFromParcel(Parcel source) {
            return new GalleryModel(source);
        }

        @Override
        public GalleryModel[] newArray(int size) {
            return new GalleryModel[size];
        }
    };

    public static class GalleryImagesModel implements Parcelable{

        public List<ProfileImage> ProfileImage;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList stores the size and then each element. ProfileImage entries are
            // Parcelable, so each is written through its own writeToParcel.
            dest.writeList(this.ProfileImage);
        }

        public GalleryImagesModel() {
        }

        protected GalleryImagesModel(Parcel in) {
            // readList appends into an existing list, so the list must be created first. A list
            // written as null reads back here as an empty list, not null.
            this.ProfileImage = new ArrayList<GalleryModel.GalleryImagesModel.ProfileImage>();
            in.readList(this.ProfileImage, GalleryModel.GalleryImagesModel.ProfileImage.class.getClassLoader());
        }

        public static final Parcelable.Creator<GalleryImagesModel> CREATOR = new Parcelable.Creator<GalleryImagesModel>() {
            @Override
            public GalleryImagesModel createFromParcel(Parcel source) {
                return new GalleryImagesModel(source);
            }

            @Override
            public GalleryImagesModel[] newArray(int size) {
                return new GalleryImagesModel[size];
            }
        };

        public static class ProfileImage implements Parcelable {
            public String ImageUrl;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null and readString returns it as null, so a missing
                // ImageUrl survives the round trip.
                dest.writeString(this.ImageUrl);
            }

            public ProfileImage() {
            }

            protected ProfileImage(Parcel in) {
                this.ImageUrl = in.readString();
            }

            public static final Parcelable.Creator<ProfileImage> CREATOR = new Parcelable.Creator<ProfileImage>() {
                @Override
                public ProfileImage createFromParcel(Parcel source) {
                    return new ProfileImage(source);
                }

                @Override
                public ProfileImage[] newArray(int size) {
                    return new ProfileImage[size];
                }
            };
        }
    }
}
