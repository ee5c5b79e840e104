/*
 * Shows the photos of one profile in a grid. The profile key and a status flag come from the
 * fragment arguments; onFragmentResume sets the header and, when online, requests the images for
 * that key through a new NetworkUser. onResult turns a 200 reply into a GalleryModel, wraps it in
 * AdapterProfileGallery and attaches it to the grid, and otherwise shows the no-data text.
 */
package com.belmemex.skypartner.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.Gson;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.adapter.AdapterProfileGallery;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.apputils.TextViewExa;
import com.belmemex.skypartner.interfaces.BackPress;
import com.belmemex.skypartner.model.GalleryModel;
import com.belmemex.skypartner.model.ProfileViewModel;
import com.belmemex.skypartner.network.NetworkUser;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentProfileGallery extends Fragment implements MainActivity.FragmentResumeListener, NetworkUser.NetworkResponseListener {
    private GridView gvGallery;
    private AdapterProfileGallery gallery;
    private int position = 0;
    /**
     * Stays "" when no arguments are given, and that empty key is still sent in the request.
     */
    private String UniqueKey = "";
    private String status = "";
    private BackPress backPress;
    private TextViewExa tvNoDataAvaiable;
    private ProfileViewModel.ProfileViewData.PartnerPreferenceClass clubGalleryModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_gallery, container, false);

        if (getArguments() != null) {
            UniqueKey = getArguments().getString("UniqueKey");
            status = getArguments().getString("status");
        }
        // The request starts before initUI runs, while onResult uses gvGallery and
        // tvNoDataAvaiable, which only initUI assigns.
        onFragmentResume();
        initUI(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement BackPress; attaching to any other context throws at
        // once.
        if (context instanceof BackPress) {
            backPress = (BackPress) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement Backpress");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setOnClickListener makes the root clickable even with a null listener, so taps on empty
        // areas are consumed here instead of reaching views underneath.
        view.setOnClickListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initUI(View view) {
        gvGallery = view.findViewById(R.id.gvGallery);
        tvNoDataAvaiable = view.findViewById(R.id.tvNoDataAvaiable);
    }

    @Override
    public void onFragmentResume() {
        // Both branches set the same title, so status does not change what is shown.
        if (status.equals("1"))
        {
            MainActivity.setHeaderTitle(" Profile Gallery");
        }else {
            MainActivity.setHeaderTitle(" Profile Gallery");
        }

        if (CommonUtils.isConnectedToInternet(getContext())) {
            // A new NetworkUser is made on each call, each reporting back to this fragment's
            // onResult.
            new NetworkUser(getActivity(), this).getProfileImages(UniqueKey);
        }
    }

    @Override
    public void onResult(NetworkUser.URLTYPE type, String response) {
        switch (type) {

            case GETPROFILEIMAGES:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A non-200 code or unparsable JSON leaves the grid with whatever adapter it
                    // already had, and shows the no-data text.
                    if (jsonObject.getInt("status_code") == 200) {
                        // Any 200 reply hides the no-data text, whatever the parsed model holds.
                        gallery = new AdapterProfileGallery(getActivity(), new Gson().fromJson(response, GalleryModel.class));
                        gvGallery.setAdapter(gallery);
                        tvNoDataAvaiable.setVisibility(View.GONE);
                    } else {
                        tvNoDataAvaiable.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tvNoDataAvaiable.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


}
