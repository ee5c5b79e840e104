/*
 * Shows one image, passed as the "IMAGE" argument, at full size inside a zoomable TouchImageView
 * and titles the header "View Photo".
 */
package com.belmemex.skypartner.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.apputils.TouchImageView;

public class FragmentViewGalleryImage extends Fragment {
    private String image;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_court_image, container, false);
        if (getArguments() != null) {
            // Without arguments image stays null and is handed to Glide as it is.
            image = getArguments().getString("IMAGE");
        }
        // The header title is set once here, when the view is created.
        MainActivity.setHeaderTitle("View Photo");
        TouchImageView tivCourt = view.findViewById(R.id.tivCourt);

        // Glide decodes the whole image at its own size, so zooming shows its full detail.
        Glide.with(getActivity())
                .load(image)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .fitCenter()
                .into(tivCourt);

        return view;
    }
}
