package com.belmemex.skypartner.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.apputils.TouchImageView;

/**
 * Shows one bitmap in a zoomable view and can also set the header title.
 */
public class FragmentBitmapImageView extends Fragment {

    private Bitmap image;
    private String backgroundStatus;
    private String title;


    public FragmentBitmapImageView(){

    }

    /**
     * The bitmap and title reach the fragment only through this constructor. An instance made with
     * the empty constructor has null fields and shows no picture.
     */
    @SuppressLint("ValidFragment")
    public FragmentBitmapImageView(Bitmap image, String backgroundStatus, String title) {
        this.image = image;
        this.backgroundStatus = backgroundStatus;
        this.title = title;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_court_image, container, false);

        // A null title (the framework made this again with the empty constructor) or an empty one
        // leaves the current header text unchanged.
        if (title != null && !title.equals("")) {
            MainActivity.setHeaderTitle(title);
        }

        TouchImageView tiv = rootView.findViewById(R.id.tivCourt);

        tiv.setImageBitmap(image);

        return rootView;
    }


}
