/*
 * Shows the profile images for the UniqueKey argument as swipeable full pages. onViewCreated calls
 * onFragmentResume, which sets the header and, when online, asks NetworkUser for the images.
 * onResult parses a 200 reply into GalleryModel, hands it to a new ClubGalleryImageViewAdapter and
 * opens on the first page. Other replies and parse errors end in a toast.
 */
package com.belmemex.skypartner.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.model.GalleryModel;
import com.belmemex.skypartner.network.NetworkUser;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentClubGalleryImageView extends Fragment implements MainActivity.FragmentResumeListener, NetworkUser.NetworkResponseListener {
    private ViewPager vpForGalleryImages;
    private GalleryModel clubGalleryModel;
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_club_gallery_image_view, container, false);

        initUI(rootView);

        return rootView;
    }

    private void initUI(View rootView) {
        vpForGalleryImages = rootView.findViewById(R.id.vpForGalleryImages);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(null);
        // The load starts only after onCreateView has found vpForGalleryImages, which onResult
        // writes to.
        onFragmentResume();
    }

    @Override
    public void onFragmentResume() {
        MainActivity.setHeaderTitle(getString(R.string.gallery));
        if (CommonUtils.isConnectedToInternet(getContext())) {
            // Arguments holding UniqueKey must be set before this screen is shown. Without
            // arguments, this line throws NullPointerException.
            new NetworkUser(getContext(), this).getProfileImages(getArguments().getString("UniqueKey"));
        }
    }

    @Override
    public void onResult(NetworkUser.URLTYPE urlType, String result) {
        switch (urlType) {
            case GETPROFILEIMAGES:
                try {
                    JSONObject jsonRoot = new JSONObject(result);
                    int statuscode = jsonRoot.getInt("status_code");
                    if (statuscode == 200) {

                        clubGalleryModel = new Gson().fromJson(result, GalleryModel.class);

                        // A new adapter per reply replaces all pages shown before.
                        vpForGalleryImages.setAdapter(new ClubGalleryImageViewAdapter(getActivity(), clubGalleryModel));

                        vpForGalleryImages.setCurrentItem(0);
                    } else {
                        Toast.makeText(getActivity(), jsonRoot.getString("result"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON or lacks status_code gets the generic failure text
                    // instead of a server message.
                    Toast.makeText(getActivity(), getString(R.string.operation_failed), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
