/*
 * Shows the profile images for the UniqueKey argument in a grid, with a toggleable delete mode,
 * and starts adding new images. onCreateView reads the arguments, builds the views and calls
 * onFragmentResume, which sets the header, registers with MainActivity and, when online, requests
 * the images. NetworkUser answers in onResult. A good reply is parsed into GalleryModel and passed
 * to onDeleteClick, which rebuilds the grid adapter. Picked photos open
 * FragmentCommonAddGalleryImage after a short delay. A delete from the adapter sends removeImages
 * and reloads the list on success.
 */
package com.belmemex.skypartner.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.adapter.ClubGalleryAdapter;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.apputils.TextViewExa;
import com.belmemex.skypartner.interfaces.ActivityResult;
import com.belmemex.skypartner.interfaces.BackPress;
import com.belmemex.skypartner.model.GalleryModel;
import com.belmemex.skypartner.network.NetworkUser;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentClubGallery extends Fragment implements ClubGalleryAdapter.onImageDelete, ActivityResult,
        MainActivity.FragmentResumeListener,NetworkUser.NetworkResponseListener{
    private GridView gvGallery;
    private ClubGalleryAdapter gallery;
    private TextViewExa tvNoDataAvaiable;
    private  BackPress backPress;
    private GalleryModel model;
    /**
     * Flipped by every onDeleteClick call, including the one each successful load makes. Starting
     * at true, the first load builds the adapter with false. The toolbar button then builds it
     * with true, and later calls alternate from there.
     */
    private boolean isDeleteClick = true;
    private CoordinatorLayout content;
    private View.OnClickListener onImageDeleteclickListener;
    private int position=0;
    /**
     * Replaced by the argument values when arguments exist, which are null for a missing key.
     * UniqueKey is sent as-is with getProfileImages.
     */
    private String UniqueKey="",status="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_club_gallery, container, false);
        if (getArguments()!=null){
            UniqueKey = getArguments().getString("UniqueKey");
            status = getArguments().getString("status");
        }
        initUI(rootView);
        // The first request is made here at view creation, in addition to any call MainActivity
        // makes through the listener registered in onFragmentResume.
        onFragmentResume();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a BackPress because backPress is handed to
        // FragmentCommonAddGalleryImage, whose upload success calls onBackPress. Any other host
        // fails at attach time.
        if (context instanceof BackPress) {
            backPress = (BackPress) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement Backpress");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setOnClickListener marks the root clickable even with a null listener. Touches then stop
        // at this fragment instead of reaching views stacked beneath it.
        view.setOnClickListener(null);

    }

    private void initUI(View rootView) {

        gvGallery = rootView.findViewById(R.id.gvGallery);
        tvNoDataAvaiable = rootView.findViewById(R.id.tvNoDataAvaiable);
        content = rootView.findViewById(R.id.content);
        FloatingActionButton fabAddImage = rootView.findViewById(R.id.fabAddImage);
        fabAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gallery != null gates the delete-related flag and listener, so before any
                // successful load no delete listener reaches the toolbar.
                MainActivity.setToolBar(0, 0, 0, false, gallery !=null, false, null, gallery !=null ? onImageDeleteclickListener : null, null, false, "", "", "");
                callAddImageFragment();
            }
        });

        content.setVisibility(View.VISIBLE);
        // model is read when the click happens, so the toggle uses the most recently loaded list.
        onImageDeleteclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(model);
            }
        };
    }

    private void callAddImageFragment() {
        CommonUtils.dialogMultiplePhotoWithoutView(getActivity(), null);
    }

    @Override
    public void onFragmentResume() {

        MainActivity.setHeaderTitle("Gallery");
        ((MainActivity) getActivity()).setListener(this);
        // Offline, nothing is requested and the grid keeps its current state.
        if (CommonUtils.isConnectedToInternet(getContext())) {
            new NetworkUser(getActivity(),this).getProfileImages(UniqueKey);
        }

    }

    // Toggles delete mode and rebuilds the grid adapter accordingly
    private void onDeleteClick(GalleryModel model) {
        if (isDeleteClick) {
            isDeleteClick = false;
            gallery = new ClubGalleryAdapter(getActivity(), model, isDeleteClick,this);
        } else {
            isDeleteClick = true;
            gallery = new ClubGalleryAdapter(getActivity(), model, isDeleteClick,this);
        }
        gvGallery.setAdapter(gallery);
    }

    @Override
    public void SetImageBitmapGallery(final Intent data) {
        // The switch to the upload screen runs 70 ms later on this thread's looper, not inside the
        // result callback itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // "1" selects the gallery branch and "0" the camera branch of callToViewImage in
                // FragmentCommonAddGalleryImage.
                callAddGallery(data,"1");
            }
        }, 70);
    }

    private void callAddGallery(Intent data, String type){
        // The intent and type travel through the constructor, not through arguments. backPress
        // lets the upload screen close itself after success.
        MainActivity.replaceFragmentWithBackStack(new FragmentCommonAddGalleryImage(backPress, data, type), null);
    }


    @Override
    public void SetImageBitmapCamera(final Intent data) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callAddGallery(data,"0");
            }
        }, 70);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDelete(int i) {
        position = i+1;
        if (CommonUtils.isConnectedToInternet(getContext())) {
            // The adapter index i is sent as the image identifier. The reply is handled under
            // REMOVEPROFILEIMG.
            new NetworkUser(getActivity(),this).removeImages(String.valueOf(i));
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

                        // Gson maps the whole response body, not just its result field, onto
                        // GalleryModel.
                        model = new Gson().fromJson(result, GalleryModel.class);

                        onDeleteClick(model);

                    } else {
                        // The server's result text becomes the empty-state message.
                        tvNoDataAvaiable.setText(jsonRoot.getString("result"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Visibility depends on whether any adapter has ever been built, so a failed
                // reload after a successful one keeps the old grid on screen. A body that is not
                // JSON or lacks status_code shows the same empty state.
                tvNoDataAvaiable.setVisibility(gallery != null ? View.GONE : View.VISIBLE);
                gvGallery.setVisibility(gallery != null ? View.VISIBLE : View.GONE);
                break;
            case REMOVEPROFILEIMG:
                try {

                    JSONObject jsonRoot = new JSONObject(result);
                    int statuscode = jsonRoot.getInt("status_code");
                    if (statuscode == 200) {

                        // The refetched list arrives under GETPROFILEIMAGES, which rebuilds the
                        // adapter through onDeleteClick and so flips the delete mode again.
                        new NetworkUser(getActivity(),this).getProfileImages(UniqueKey);
                        Toast.makeText(getContext(),jsonRoot.getString("result"),Toast.LENGTH_LONG).show();

                    }else {
                        Toast.makeText(getContext(),jsonRoot.getString("result"),Toast.LENGTH_LONG).show();
                    }
                }catch (JSONException e){
                    // A reply that is not JSON or lacks status_code is only logged, and no toast
                    // is shown.
                    e.printStackTrace();
                }
        }
    }


}
