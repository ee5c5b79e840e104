/*
 * Collects images from camera or gallery picks into one list shown in a grid, and uploads the
 * whole list on request. FragmentClubGallery builds it with the first pick's Intent and a type.
 * initUI adds that batch once, then binds the grid adapter to imagesList. The toolbar's Add More
 * reopens the picker, and later picks arrive in SetImageBitmapGallery or SetImageBitmapCamera,
 * which append and notify. onDeleteAdd removes entries. Upload asks for confirmation, sends
 * imagesList through NetworkUser, and on a 200 reply closes the screen through the BackPress.
 */
package com.belmemex.skypartner.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.adapter.UploadMultipleImagesAdapter;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.interfaces.ActivityResult;
import com.belmemex.skypartner.interfaces.BackPress;
import com.belmemex.skypartner.network.NetworkUser;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentCommonAddGalleryImage extends Fragment implements MainActivity.FragmentResumeListener, ActivityResult,NetworkUser.NetworkResponseListener,
        UploadMultipleImagesAdapter.onImageDeleteAdd {

    private GridView gvForUploadGallery;
    private BackPress backPressCommunicator;
    private Intent intent;
    private UploadMultipleImagesAdapter uploadMultipleImagesAdapter;
    /**
     * The grid adapter holds this same list instance, so each add or remove after the adapter
     * exists must be followed by notifyDataSetChanged.
     */
    private ArrayList<String> imagesList = new ArrayList<>();
    private View.OnClickListener onAddMoreClick = null;
    private View.OnClickListener onUploadClick = null;
    /**
     * "0" for a camera batch or "1" for a gallery batch. It is set to empty after being read, and
     * any other value adds nothing.
     */
    private String intentType;

    /**
     * Used by the framework when it makes this screen again after a restore. The first batch is
     * gone then, and the host activity takes the back press.
     */
    public FragmentCommonAddGalleryImage() {
        this(null, null, "");
    }

    public FragmentCommonAddGalleryImage(BackPress backPressCommunicator, Intent data, String type) {
        this.backPressCommunicator = backPressCommunicator;
        this.intent = data;
        this.intentType = type;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_common_add_gallery_image, container, false);
        ((MainActivity) getActivity()).setListener(this);
        // Without a BackPress from the constructor, the host activity is used. A host that is not
        // a BackPress throws ClassCastException here.
        if (backPressCommunicator == null) backPressCommunicator = (BackPress) getActivity();

        initUI(rootview);

        onFragmentResume();

        return rootview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null listener still makes the root clickable, so touches do not fall through to views
        // below.
        view.setOnClickListener(null);
    }

    @SuppressLint("NewApi")
    private void initUI(View rootView) {

        gvForUploadGallery = rootView.findViewById(R.id.gvGallery);
        // The adapter is built over imagesList even when the first batch added nothing, so later
        // batches can notify it.
        callToViewImage(intentType, intent);
        // The first batch is read once: a view made again on Back must not add it a second time.
        intentType = "";
        setGalleryImagesAdapter();

    }


    // "0" = camera capture, "1" = gallery selection
    private void callToViewImage(String selectionType, Intent data) {
        // A switch on a String uses equals, so a null type throws NullPointerException. The empty
        // string from the no-argument constructor matches no case.
        switch (selectionType) {
            case "0":
                getCameraImage(data);
                break;

            case "1":
                getGalleryImages(data);
                break;
        }
    }


    private void uploadGalleryImages() {

        if (CommonUtils.isConnectedToInternet(getContext())) {
            // The whole list goes in one request. The reply returns to onResult as
            // UPDATEPROFILEIMAGES.
            new NetworkUser(getActivity(), this).updateProfileImg(imagesList);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        onFragmentResume();
    }

    @Override
    public void onFragmentResume() {

        View.OnClickListener onAddMoreClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.dialogMultiplePhotoWithoutView(getActivity(), null);
            }
        };

        // Upload shows a non-cancelable Yes/No dialog first. Only Yes sends the list.
        MainActivity.setToolBar(0, R.drawable.upload_white, R.drawable.plus, true, true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(getContext())
                        .setMessage("U want to upload")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        uploadGalleryImages();
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                }).show();
            }
        }, onAddMoreClick, null, true, "", "Upload", "Add More");

        MainActivity.setHeaderTitle("image upload");
    }


    @Override
    public void SetImageBitmapGallery(Intent data) {
        getGalleryImages(data);
        // Needed because the adapter reads imagesList directly and is not told about appends
        // otherwise.
        uploadMultipleImagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetImageBitmapCamera(Intent data) {
        getCameraImage(data);
        uploadMultipleImagesAdapter.notifyDataSetChanged();
    }

    private void getGalleryImages(Intent data) {
        ArrayList<String> mSelected = new ArrayList<String>();
        // A single pick comes back in getData() and is stored as the raw URI string. Otherwise the
        // Intent is read as a Matisse multi-selection, and each URI is converted to a path. For
        // example, with two content URIs and one file URI selected, only two paths are added.
        if (data.getData() != null) {
            mSelected.add(String.valueOf(data.getData()));
        } else {
            List<Uri> mList = Matisse.obtainResult(data);

            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).toString().contains("content")) {
                    mSelected.add(CommonUtils.getUriImage(getActivity(), mList.get(i)));
                }
            }
        }
        callAddGallery(mSelected);
    }

    private void getCameraImage(Intent data) {
        ArrayList<String> mSelected = new ArrayList<String>();
        // The Intent is not read. The image is taken from CommonUtils.requestedFileUri, so that
        // field must point at the capture.
        mSelected.add(CommonUtils.getUriImage(getActivity(), CommonUtils.requestedFileUri));
        callAddGallery(mSelected);
    }

    private void callAddGallery(ArrayList<String> mSelected) {
        // Appends only, and the same image picked twice is kept twice.
        imagesList.addAll(mSelected);
    }

    private void setGalleryImagesAdapter() {
        uploadMultipleImagesAdapter = new UploadMultipleImagesAdapter(imagesList, getActivity(),this);
        gvForUploadGallery.setAdapter(uploadMultipleImagesAdapter);
    }

    @Override
    public void onResult(NetworkUser.URLTYPE urlType, String result) {
        switch (urlType) {
            case UPDATEPROFILEIMAGES:
                try {
                    JSONObject jsonRoot = new JSONObject(result);
                    int statuscode = jsonRoot.getInt("status_code");
                    if (statuscode == 200) {

                        Toast.makeText(getActivity(), "Your images are uploaded within 24 hours", Toast.LENGTH_LONG).show();

                        // Closes this screen through the BackPress given at construction or taken
                        // from the host.
                        backPressCommunicator.onBackPress();

                    } else {
                        Toast.makeText(getActivity(), jsonRoot.getString("result"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getString(R.string.operation_failed), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onDeleteAdd(int i) {
        // i is a grid position, which matches a list index because the adapter shows this same
        // list. An index outside the list throws IndexOutOfBoundsException.
        imagesList.remove(i);
        uploadMultipleImagesAdapter.notifyDataSetChanged();
    }
}
