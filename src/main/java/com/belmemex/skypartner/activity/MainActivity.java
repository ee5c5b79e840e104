package com.belmemex.skypartner.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmemex.skypartner.R;
import com.belmemex.skypartner.apputils.CommonParams;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.fragment.FragmentContactUs;
import com.belmemex.skypartner.fragment.FragmentHome;
import com.belmemex.skypartner.fragment.FragmentMyProfile;
import com.belmemex.skypartner.interfaces.ActivityImageResult;
import com.belmemex.skypartner.interfaces.ActivityResult;
import com.belmemex.skypartner.interfaces.BackPress;

/**
 * The signed-in shell: a toolbar row, a fragment container (FragmentHome first) and a drawer with
 * Home, My Profile and Contact Us. The static helpers act on the running instance and do nothing
 * when there is none. Camera and gallery results go to the listener the fragment on screen set.
 */
public class MainActivity extends AppCompatActivity implements BackPress, View.OnClickListener {

    /**
     * Told when its fragment comes back to the top of the back stack.
     */
    public interface FragmentResumeListener {
        void onFragmentResume();
    }

    private static MainActivity instance;
    private DrawerLayout drawerLayout;
    private TextView tvToolBarTitle;
    private LinearLayout llHomeAction, llAction1, llAction2;
    private ActivityResult listener;
    private ActivityImageResult imageListener;
    private int backStackCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        drawerLayout = findViewById(R.id.drawerLayout);
        tvToolBarTitle = findViewById(R.id.tvToolBarTitle);
        llHomeAction = findViewById(R.id.llHomeAction);
        llAction1 = findViewById(R.id.llAction1);
        llAction2 = findViewById(R.id.llAction2);
        findViewById(R.id.ivdrawerIcon).setOnClickListener(this);
        findViewById(R.id.tvDrawerHome).setOnClickListener(this);
        findViewById(R.id.tvDrawerMyProfile).setOnClickListener(this);
        findViewById(R.id.tvDrawerContactUs).setOnClickListener(this);

        // Only a pop resumes: a fragment that is pushed loads from its own onCreateView. A pop
        // first clears the toolbar slots, so the fragment that comes back sets what shows.
        // A restored back stack is counted too, so the first pop after a restore also resumes.
        backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                Fragment top = getSupportFragmentManager().findFragmentById(R.id.flContainer);
                if (count < backStackCount) {
                    setToolBar(0, 0, 0, false, false, false, null, null, null, false, "", "", "");
                    if (top instanceof FragmentResumeListener) {
                        ((FragmentResumeListener) top).onFragmentResume();
                    }
                }
                backStackCount = count;
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, new FragmentHome()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivdrawerIcon:
                drawerLayout.openDrawer(GravityCompat.START);
                return;
            case R.id.tvDrawerHome:
                // Home is the first screen, at the bottom of the back stack.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.tvDrawerMyProfile:
                replaceFragmentWithBackStack(new FragmentMyProfile(), null);
                break;
            case R.id.tvDrawerContactUs:
                replaceFragmentWithBackStack(new FragmentContactUs(), null);
                break;
        }
        drawerLayout.closeDrawers();
    }

    public static void setHeaderTitle(String title) {
        if (instance != null) instance.tvToolBarTitle.setText(title);
    }

    /**
     * Fills the three toolbar slots. The home slot sits before the title and takes the first icon
     * and label but the third flag and listener; action slots 1 and 2 sit after the title and take
     * the second and third icon and label with the first and second flag and listener. An icon of
     * 0 shows none; showLabels shows or hides all three labels.
     */
    public static void setToolBar(int homeIcon, int icon1, int icon2, boolean show1, boolean show2, boolean showHome,
                                  View.OnClickListener listener1, View.OnClickListener listener2, View.OnClickListener homeListener,
                                  boolean showLabels, String homeLabel, String label1, String label2) {
        if (instance == null) return;
        setSlot(instance.llHomeAction, homeIcon, showHome, homeListener, showLabels, homeLabel);
        setSlot(instance.llAction1, icon1, show1, listener1, showLabels, label1);
        setSlot(instance.llAction2, icon2, show2, listener2, showLabels, label2);
    }

    private static void setSlot(LinearLayout slot, int icon, boolean shown, View.OnClickListener listener, boolean showLabel, String label) {
        ImageView ivIcon = (ImageView) slot.getChildAt(0);
        TextView tvLabel = (TextView) slot.getChildAt(1);
        slot.setVisibility(shown ? View.VISIBLE : View.GONE);
        slot.setOnClickListener(listener);
        ivIcon.setImageResource(icon);
        ivIcon.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
        tvLabel.setText(label);
        tvLabel.setVisibility(showLabel ? View.VISIBLE : View.GONE);
    }

    /**
     * State loss is allowed because callers may run while this activity is in the background
     * (ActivityViewProfile's toolbar, or a result handler posted from onActivityResult).
     */
    public static void replaceFragmentWithBackStack(Fragment fragment, Bundle bundle) {
        if (instance == null) return;
        if (bundle != null) fragment.setArguments(bundle);
        instance.getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    public void setListener(ActivityResult listener) {
        this.listener = listener;
    }

    public void setListenerImage(ActivityImageResult imageListener) {
        this.imageListener = imageListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case CommonUtils.REQUEST_GALLERY_CAMERA:
                listener.SetImageBitmapCamera(data);
                break;
            case CommonUtils.REQUEST_GALLERY_PICK:
                listener.SetImageBitmapGallery(data);
                break;
            case CommonUtils.REQUEST_PICTURE_CAMERA:
                imageListener.SetImgBitmapCamera(data);
                break;
            case CommonUtils.REQUEST_PICTURE_PICK:
                imageListener.SetImgBitmapGallery(data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onBackPress();
    }

    /**
     * Goes back one fragment; on the first screen it asks before closing the app.
     */
    @Override
    public void onBackPress() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        new AlertDialog.Builder(this).setMessage(CommonParams.ARE_YOU_SURE)
                .setPositiveButton(CommonParams.YES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton(CommonParams.NO, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
