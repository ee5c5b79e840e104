/*
 * Shows a profile's pictures in a swipeable pager. The profile key arrives as the ImageKey extra,
 * and onStart requests that profile's images through NetworkUser. A 200 reply is parsed into a
 * GalleryModel and handed to ClubGalleryImageViewAdapter, opening on the first page. Other status
 * codes show the server's message, and an unparseable reply shows a generic failure toast.
 */
package com.belmemex.skypartner.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.apputils.TextViewExa;
import com.belmemex.skypartner.fragment.ClubGalleryImageViewAdapter;
import com.belmemex.skypartner.interfaces.BackPress;
import com.belmemex.skypartner.model.GalleryModel;
import com.belmemex.skypartner.network.NetworkUser;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityViewImages extends AppCompatActivity implements NetworkUser.NetworkResponseListener {
    private TextViewExa tvToolBarTitle;
    private ViewPager vpForGalleryImages;
    private GalleryModel clubGalleryModel;
    private int position;
    private String profileKey;
    private BackPress backPress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_club_gallery_image_view);

        tvToolBarTitle = findViewById(R.id.tvToolBarTitle);
        vpForGalleryImages = findViewById(R.id.vpForGalleryImages);
        ImageView ivdrawerIcon = findViewById(R.id.ivdrawerIcon);

        Bundle bundle = getIntent().getExtras();
        // Without extras the screen keeps its layout and the drawer icon gets no listener.
        // profileKey stays null in that case, and onStart then skips the request.
        if (bundle == null) {
            return;
        } else {
            profileKey = bundle.getString("ImageKey");

            // Here the drawer icon shows the launcher icon, and a tap on it only shows a short
            // toast.
            ivdrawerIcon.setImageResource(R.mipmap.ic_launcher);

            ivdrawerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(ActivityViewImages.this, "done", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs every time the screen becomes visible, so returning to it repeats the
        // request and resets the pager to the first image.
        tvToolBarTitle.setText("VIEW GALLERY");
        if (profileKey != null) {
            // With no connection no request is sent and the pager stays as it was, which is empty
            // on first open.
            if (CommonUtils.isConnectedToInternet(this)) {
                new NetworkUser(this, this).getProfileImages(profileKey);
            }
        }
    }


    @Override
    public void onResult(NetworkUser.URLTYPE urlType, String result) {
        switch (urlType) {
            case GETPROFILEIMAGES:

                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status_code");
                    if (status == 200) {
                        clubGalleryModel = new Gson().fromJson(result, GalleryModel.class);
                        // A new adapter replaces any earlier one, so a repeated load rebuilds all
                        // pages.
                        vpForGalleryImages.setAdapter(new ClubGalleryImageViewAdapter(this, clubGalleryModel));
                        vpForGalleryImages.setCurrentItem(0);
                    } else {
                        // Messages on this screen use the long toast duration.
                        Toast.makeText(this, object.getString("result"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.operation_failed), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
