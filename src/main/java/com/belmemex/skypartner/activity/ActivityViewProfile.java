/*
 * Fetches one member's profile by its unique key and shows it read-only in a collapsing-toolbar
 * screen with three swappable detail tabs. onCreate binds the views, reads the key from the
 * launching Intent and calls onFragmentResume, which asks NetworkUser for the profile when a
 * connection exists. The reply arrives in onResult, which parses it into the shared model field,
 * fills the header, opens the About tab and makes the containers visible. Later tab clicks read
 * that same model and rebuild the single layoutAbout container with one inflated layout per tab.
 * Views must be bound before any reply arrives, because onResult writes to them directly.
 */
package com.belmemex.skypartner.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.apputils.TextViewEx;
import com.belmemex.skypartner.apputils.TextViewExa;
import com.belmemex.skypartner.fragment.FragmentHome;
import com.belmemex.skypartner.interfaces.BackPress;
import com.belmemex.skypartner.model.BannerModel;
import com.belmemex.skypartner.model.GalleryModel;
import com.belmemex.skypartner.model.ProfileViewModel;
import com.belmemex.skypartner.network.NetworkUser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the tab buttons and the photo, and as the NetworkUser
 * callback target, so replies and clicks both go through this activity's methods.
 */
public class ActivityViewProfile extends AppCompatActivity implements MainActivity.FragmentResumeListener, View.OnClickListener, NetworkUser.NetworkResponseListener {
    private TextViewEx tvAge, tvHeight, tvAddr, tvStatus, tvSalary, tvEdu, tvCountry, tvProfession, tvReligion, tvCaste;
    private TextViewEx tv_age, tv_height, tv_addr;
    private LinearLayout llShortlist, llCallNow, llChatNow, layoutAbout, llContact;
    private TextView btnAbout, btnFamilyInfo, btnLookingFor;
    private TextViewExa tvName;
    private ImageView imProfile;
    private CollapsingToolbarLayout toolbar_layout;
    /**
     * Filled from the "status" Intent extra; getStringExtra yields null when the extra is absent,
     * so the empty default can be replaced by null.
     */
    private String status = "";
    private View.OnClickListener listener;
    private BackPress backPress;
    private NestedScrollView layoutContent;
    private AppBarLayout app_bar;
    private CoordinatorLayout layoutViewProfile;
    private ProgressBar progressbarProfile;
    private ArrayList<BannerModel> list;
    /**
     * Key of the profile on display. It is sent with the detail request and forwarded to the image
     * viewer, so both calls see the value read in onCreate.
     */
    private String profileUniqueId = "";
    /**
     * Stays null until a reply with status_code 200 has been parsed. The tab handlers in onClick
     * return early while it or its result is null.
     */
    private ProfileViewModel model;
    /**
     * Indicator views under the three tab buttons; onTabSelection keeps only the selected tab's
     * indicator visible.
     */
    private View vAbout, vFamily, vLooking;
    private GalleryModel galleryModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile_view);
        // initViews requires API 21, so it runs only behind this check. The manifest's
        // minSdkVersion is 21, so it always holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initViews();
        }

        // Without extras no request is ever made, so model stays null and the three tab buttons do
        // nothing. The photo click still opens the viewer with the empty key.
        if (getIntent().getExtras() == null) return;
        status = getIntent().getStringExtra("status");
        // Missing this extra leaves profileUniqueId null rather than empty, and that null is what
        // gets sent in the request.
        profileUniqueId = getIntent().getStringExtra("UniqueKey");
        // Called directly so the first load happens on creation; the same method is the
        // FragmentResumeListener entry point for later refreshes.
        onFragmentResume();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initViews() {
        tvCountry = findViewById(R.id.tvCountry);
        tvReligion = findViewById(R.id.tvReligion);

        imProfile = findViewById(R.id.imProfile);
        tvAge = findViewById(R.id.tvAge);
        tvHeight = findViewById(R.id.tvHeight);
        tvAddr = findViewById(R.id.tvAddr);
        tv_age = findViewById(R.id.tv_age);
        tv_height = findViewById(R.id.tv_height);
        tvCaste = findViewById(R.id.tvCaste);
        tv_addr = findViewById(R.id.tv_addr);
        tvProfession = findViewById(R.id.tvProfession);
        tvSalary = findViewById(R.id.tvSalary);
        tvEdu = findViewById(R.id.tvEdu);
        tvStatus = findViewById(R.id.tvStatus);
        btnAbout = findViewById(R.id.btnAbout);
        btnFamilyInfo = findViewById(R.id.btnFamilyInfo);
        btnLookingFor = findViewById(R.id.btnLookingFor);
        llShortlist = findViewById(R.id.llShortlist);
        llCallNow = findViewById(R.id.llCallNow);
        llChatNow = findViewById(R.id.llChatNow);
        layoutAbout = findViewById(R.id.layoutAbout);
        llContact = findViewById(R.id.llContact);
        toolbar_layout = findViewById(R.id.toolbar_layout);
        layoutContent = findViewById(R.id.layoutContent);
        app_bar = findViewById(R.id.app_bar);
        vLooking = findViewById(R.id.vLooking);
        vAbout = findViewById(R.id.vAbout);
        vFamily = findViewById(R.id.vFamily);
        layoutViewProfile = findViewById(R.id.layoutViewProfile);
        // The contact strip is forced visible here whatever the layout file declares.
        llContact.setVisibility(View.VISIBLE);
        btnAbout.setOnClickListener(this);
        btnFamilyInfo.setOnClickListener(this);
        btnLookingFor.setOnClickListener(this);
        imProfile.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The Toolbar must become the support action bar before getSupportActionBar() returns it;
        // otherwise the next line would dereference null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up navigation starts MainActivity as a new activity instead of finishing this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityViewProfile.this, MainActivity.class));
            }
        });

        // Tapping the toolbar body calls a static MainActivity method to load FragmentHome; it
        // acts on whatever state MainActivity holds, not on this activity.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.replaceFragmentWithBackStack(new FragmentHome(), null);
            }
        });
    }

    @Override
    public void onFragmentResume() {
        // When offline nothing is requested and no message is shown, so the screen keeps its
        // previous content.
        if (CommonUtils.isConnectedToInternet(this))
            new NetworkUser(this, this).getProfileDetail(profileUniqueId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAbout:
                // Each tab case returns early until a successful reply has set model.result. The
                // render methods below dereference model.result without checking it, so this guard
                // is what prevents a crash.
                if (model == null || model.result == null) return;
                onTabSelection(true, false, false);
                getAboutDetail(model);
                break;
            case R.id.btnLookingFor:
                if (model == null || model.result == null) return;
                // Passes only the partner-preference section, which may be null; getLookingFor
                // falls back to "N/A" for every field in that case.
                getLookingFor(model.result.PartnerPreference);
                onTabSelection(false, false, true);
                break;
            case R.id.btnFamilyInfo:
                if (model == null || model.result == null) return;
                onTabSelection(false, true, false);
                getFamilyInfo(model);
                break;
            // Not gated on model, so the viewer can open before or after the profile has loaded,
            // and even when the key is empty or null.
            case R.id.imProfile:
                Intent intent = new Intent(ActivityViewProfile.this, ActivityViewImages.class);
                intent.putExtra("ImageKey", profileUniqueId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the partner-preference values that are present and "N/A" for each missing one,
     * replacing whatever tab content was there.
     */
    private void getLookingFor(ProfileViewModel.ProfileViewData.PartnerPreferenceClass partnerPreference) {
        // Clearing first keeps exactly one tab layout inside layoutAbout; without it each click
        // would stack another copy below the last.
        layoutAbout.removeAllViews();
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_looking_for, null);
        // Inflating with a null parent drops the root's XML layout params, so match-parent width
        // and wrap-content height are set here by hand.
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvLAge = linearLayout.findViewById(R.id.tvLAge);
        // The partner edit icon is hidden because this screen attaches no action to it.
        linearLayout.findViewById(R.id.imPartnerEdit).setVisibility(View.GONE);
        TextView tvLStatus = linearLayout.findViewById(R.id.tvLStatus);
        TextView tvLBodyType = linearLayout.findViewById(R.id.tvLBodyType);
        TextView tvLComplexion = linearLayout.findViewById(R.id.tvLComplexion);
        TextView tvLHeight = linearLayout.findViewById(R.id.tvLHeight);
        TextView tvDosh = linearLayout.findViewById(R.id.tvDosh);
        TextView tvMotherTongue = linearLayout.findViewById(R.id.tvMotherTongue);
        TextView tvReligion = linearLayout.findViewById(R.id.tvReligion);
        TextView tvLCaste = linearLayout.findViewById(R.id.tvLCaste);
        TextView tvLDiet = linearLayout.findViewById(R.id.tvLDiet);
        TextView tvMEducation = linearLayout.findViewById(R.id.tvMEducation);
        TextView tvLSalary = linearLayout.findViewById(R.id.tvMSalary);


        // Each field follows the same rule: a null section, a null value or an empty string shows
        // "N/A", and otherwise the raw string is shown unchanged.
        tvLSalary.setText(partnerPreference != null && partnerPreference.MinimumIncome != null && !partnerPreference.MinimumIncome.isEmpty() ? partnerPreference.MinimumIncome : "N/A");
        tvMEducation.setText(partnerPreference != null && partnerPreference.Education != null && !partnerPreference.Education.isEmpty() ? partnerPreference.Education : "N/A");
        tvLStatus.setText(partnerPreference != null && partnerPreference.MaritalStatus != null && !partnerPreference.MaritalStatus.isEmpty() ? partnerPreference.MaritalStatus : "N/A");
        tvLBodyType.setText(partnerPreference != null && partnerPreference.BodyType != null && !partnerPreference.BodyType.isEmpty() ? partnerPreference.BodyType : "N/A");
        tvMotherTongue.setText(partnerPreference != null && partnerPreference.MotherTongue != null && !partnerPreference.MotherTongue.isEmpty() ? partnerPreference.MotherTongue : "N/A");
        tvLComplexion.setText(partnerPreference != null && partnerPreference.Complexion != null && !partnerPreference.Complexion.isEmpty() ? partnerPreference.Complexion : "N/A");
        tvLDiet.setText(partnerPreference != null && partnerPreference.Diet != null && !partnerPreference.Diet.isEmpty() ? partnerPreference.Diet : "N/A");
        tvDosh.setText(partnerPreference != null && partnerPreference.Manglik != null && !partnerPreference.Manglik.isEmpty() ? partnerPreference.Manglik : "N/A");
        tvLCaste.setText(partnerPreference != null && partnerPreference.Caste != null && !partnerPreference.Caste.isEmpty() ? partnerPreference.Caste : "N/A");
        tvReligion.setText(partnerPreference != null && partnerPreference.Religion != null && !partnerPreference.Religion.isEmpty() ? partnerPreference.Religion : "N/A");
        // Both parts must be non-empty. For example, feet "5" and inch "4" show "5 4", while feet
        // "5" with an empty inch shows "N/A".
        tvLHeight.setText(partnerPreference != null && partnerPreference.HeightMinimumFeet != null && partnerPreference.HeightMinimumInch != null && !partnerPreference.HeightMinimumFeet.isEmpty() && !partnerPreference.HeightMinimumInch.isEmpty() ? partnerPreference.HeightMinimumFeet + " " + partnerPreference.HeightMinimumInch : "N/A");
        // Shows a range such as "25-30" from AgeFrom "25" and AgeTo "30"; if either end is
        // missing, the whole value becomes "N/A".
        tvLAge.setText(partnerPreference != null && partnerPreference.AgeFrom != null && partnerPreference.AgeTo != null && !partnerPreference.AgeFrom.isEmpty() && !partnerPreference.AgeTo.isEmpty() ? partnerPreference.AgeFrom + "-" + partnerPreference.AgeTo : "N/A");
        // The inflated layout joins the window here. Before this call its findViewById lookups
        // searched only its own subtree.
        layoutAbout.addView(linearLayout);
    }

    /**
     * Fills the family tab. Every line tests model for null but reads model.result directly, so
     * callers must have checked result first, as onClick does.
     */
    private void getFamilyInfo(ProfileViewModel model) {
        layoutAbout.removeAllViews();
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_family, null);
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvFatherName = linearLayout.findViewById(R.id.tvFatherName);
        TextView tvFatherOcc = linearLayout.findViewById(R.id.tvFatherOcc);
        TextView tvNoofBro = linearLayout.findViewById(R.id.tvNoofBro);
        TextView tvMotherOcc = linearLayout.findViewById(R.id.tvMotherOcc);
        TextView tvMotherName = linearLayout.findViewById(R.id.tvMotherName);
        TextView tvNoofSis = linearLayout.findViewById(R.id.tvNoofSis);
        // The family edit icon is hidden because this screen wires no action to it.
        linearLayout.findViewById(R.id.imFEdit).setVisibility(View.GONE);

        // A null or empty value shows "N/A". Sibling counts are shown as the raw strings the
        // server sent, so "0" appears as "0" rather than "N/A".
        tvFatherName.setText(model != null && model.result.FatherName != null && !model.result.FatherName.isEmpty() ? model.result.FatherName : "N/A");
        tvMotherName.setText(model != null && model.result.MotherName != null && !model.result.MotherName.isEmpty() ? model.result.MotherName : "N/A");
        tvNoofBro.setText(model != null && model.result.NoOfBrothers != null && !model.result.NoOfBrothers.isEmpty() ? model.result.NoOfBrothers : "N/A");
        tvNoofSis.setText(model != null && model.result.NoOfSisters != null && !model.result.NoOfSisters.isEmpty() ? model.result.NoOfSisters : "N/A");
        tvFatherOcc.setText(model != null && model.result.FatherOccupation != null && !model.result.FatherOccupation.isEmpty() ? model.result.FatherOccupation : "N/A");
        tvMotherOcc.setText(model != null && model.result.MotherOccupation != null && !model.result.MotherOccupation.isEmpty() ? model.result.MotherOccupation : "N/A");

        layoutAbout.addView(linearLayout);
    }

    /**
     * Only GETPROFILEDETAIL replies are handled; any other URL type falls through the switch and
     * is ignored.
     */
    @Override
    public void onResult(NetworkUser.URLTYPE urltype, String result) {
        switch (urltype) {
            case GETPROFILEDETAIL:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws JSONException when status_code is missing or not numeric, so
                    // that case ends in the catch below.
                    if (jsonObject.getInt("status_code") == 200) {
                        // The same body is parsed a second time, by Gson, into the typed model. A
                        // later successful reply replaces the model and resets the tabs.
                        model = new Gson().fromJson(result, ProfileViewModel.class);
                        toolbar_layout.setTitle(model.result.FullName != null && !model.result.FullName.isEmpty() ? model.result.FullName : "N/A");
                        setProfileData(model);
                        // Every successful load reopens the About tab, even if another tab was
                        // selected before a refresh.
                        onTabSelection(true, false, false);
                        getAboutDetail(model);
                        // The containers are shown only after their text has been filled, so the
                        // header never appears half-populated.
                        toolbar_layout.setVisibility(View.VISIBLE);
                        layoutContent.setVisibility(View.VISIBLE);
                        app_bar.setVisibility(View.VISIBLE);
                        layoutViewProfile.setVisibility(View.VISIBLE);
                    } else {
                        // On a non-200 code the server's "result" string is shown. If that key is
                        // absent, getString throws and the generic failure toast below is shown
                        // instead.
                        Toast.makeText(this, jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key shows a failure message, and model keeps
                    // its previous value.
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Fills the header and summary views. Location feeds three views, and age and height feed two
     * each, so a change to one source field affects all of them.
     */
    private void setProfileData(ProfileViewModel model) {
        // The photo loads only when a path is present; otherwise imProfile keeps whatever the
        // layout or an earlier load put there. The path is appended to the host as is, so
        // "/img/a.jpg" becomes host + "/img/a.jpg".
        if (model != null && model.result != null && model.result.PrimaryProfilePic != null && !model.result.PrimaryProfilePic.isEmpty())
            Glide.with(this).load("http://www.profiles-host.example" + model.result.PrimaryProfilePic).into(imProfile);
        // As in the other render methods, null or empty shows "N/A". Only model is null-checked
        // here, so model.result must be non-null on entry.
        tvAge.setText(model != null && model.result.Age != null && !model.result.Age.isEmpty() ? model.result.Age : "N/A");
        // Height joins feet and inches with a single space: "5" and "7" give "5 7", and either
        // part missing gives "N/A".
        tvHeight.setText(model != null && model.result.ProfileHeightFeet != null && model.result.ProfileHeightInch != null && !model.result.ProfileHeightFeet.isEmpty() && !model.result.ProfileHeightInch.isEmpty() ? model.result.ProfileHeightFeet + " " + model.result.ProfileHeightInch : "N/A");
        tvAddr.setText(model != null && model.result.Location != null && !model.result.Location.isEmpty() ? model.result.Location : "N/A");
        tv_age.setText(model != null && model.result.Age != null && !model.result.Age.isEmpty() ? model.result.Age : "N/A");
        tv_height.setText(model != null && model.result.ProfileHeightFeet != null && model.result.ProfileHeightInch != null && !model.result.ProfileHeightFeet.isEmpty() && !model.result.ProfileHeightInch.isEmpty() ? model.result.ProfileHeightFeet + " " + model.result.ProfileHeightInch : "N/A");
        tvCaste.setText(model != null && model.result.Caste != null && !model.result.Caste.isEmpty() ? model.result.Caste : "N/A");
        tv_addr.setText(model != null && model.result.Location != null && !model.result.Location.isEmpty() ? model.result.Location : "N/A");
        tvReligion.setText(model != null && model.result.Religion != null && !model.result.Religion.isEmpty() ? model.result.Religion : "N/A");
        tvCountry.setText(model != null && model.result.Location != null && !model.result.Location.isEmpty() ? model.result.Location : "N/A");
        tvProfession.setText(model != null && model.result.OccupationDetail != null && !model.result.OccupationDetail.isEmpty() ? model.result.OccupationDetail : "N/A");
        tvSalary.setText(model != null && model.result.AnnualIncome != null && !model.result.AnnualIncome.isEmpty() ? model.result.AnnualIncome : "N/A");
        tvEdu.setText(model != null && model.result.Education != null && !model.result.Education.isEmpty() ? model.result.Education : "N/A");
        tvStatus.setText(model != null && model.result.MaritalStatus != null && !model.result.MaritalStatus.isEmpty() ? model.result.MaritalStatus : "N/A");
    }

    /**
     * Callers pass exactly one true value, so exactly one indicator stays visible and the other
     * two are GONE, taking no space.
     */
    private void onTabSelection(boolean about, boolean family, boolean looking) {
        vAbout.setVisibility(about ? View.VISIBLE : View.GONE);
        vFamily.setVisibility(family ? View.VISIBLE : View.GONE);
        vLooking.setVisibility(looking ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the About tab from the full profile: it inflates a fresh layout, hides its edit
     * controls, fills every field with the value or "N/A", and swaps the layout in as the only
     * child of layoutAbout.
     */
    private void getAboutDetail(ProfileViewModel model) {
        layoutAbout.removeAllViews();
        LinearLayout layoutAboutViews = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_about_me, null);
        layoutAboutViews.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextViewEx tvMStatus = layoutAboutViews.findViewById(R.id.tvMStatus);
        TextView tvBodyType = layoutAboutViews.findViewById(R.id.tvBodyType);
        TextView tvPhysicalStatus = layoutAboutViews.findViewById(R.id.tvPhysicalStatus);
        TextView tvComplexion = layoutAboutViews.findViewById(R.id.tvComplexion);
        TextView tvWeight = layoutAboutViews.findViewById(R.id.tvWeight);
        TextView tvMotherTongue = layoutAboutViews.findViewById(R.id.tvMotherTongue);
        TextView tvBloodGrup = layoutAboutViews.findViewById(R.id.tvBloodGrup);
        TextView tvDrink = layoutAboutViews.findViewById(R.id.tvDrink);
        TextView tvSmoke = layoutAboutViews.findViewById(R.id.tvSmoke);
        TextView tvDiet = layoutAboutViews.findViewById(R.id.tvDiet);
        TextView tvDOB = layoutAboutViews.findViewById(R.id.tvDOB);
        TextView tvBirthPlace = layoutAboutViews.findViewById(R.id.tvBirthPlace);
        TextView tvTimeOfBirth = layoutAboutViews.findViewById(R.id.tvTimeOfBirth);
        TextView tvMCaste = layoutAboutViews.findViewById(R.id.tvMCaste);
        TextView tvMReligion = layoutAboutViews.findViewById(R.id.tvMReligion);
        TextView tvRashi = layoutAboutViews.findViewById(R.id.tvRashi);
        TextViewEx tvFirstName = layoutAboutViews.findViewById(R.id.tvFirstName);
        TextViewEx tvLastName = layoutAboutViews.findViewById(R.id.tvLastName);
        // These ids repeat ones bound in initViews, but the lookup runs on the detached inflated
        // layout, so it finds that layout's own views and not the header views.
        TextViewEx aboutAge = layoutAboutViews.findViewById(R.id.tvAge);
        TextViewEx aboutHeight = layoutAboutViews.findViewById(R.id.tvHeight);
        TextViewEx tvQualification = layoutAboutViews.findViewById(R.id.tvQualification);
        TextViewEx aboutProfession = layoutAboutViews.findViewById(R.id.tvProfession);
        TextViewEx aboutSalary = layoutAboutViews.findViewById(R.id.tvSalary);
        ImageView imPersonalEdit = layoutAboutViews.findViewById(R.id.imPersonalEdit);
        ImageView imBasicEdit = layoutAboutViews.findViewById(R.id.imBasicEdit);
        ImageView imReligion = layoutAboutViews.findViewById(R.id.imReligion);
        TextView tvJobLocation = layoutAboutViews.findViewById(R.id.tvJobLocation);
        TextView tvLocation = layoutAboutViews.findViewById(R.id.tvLocation);
        TextView tvManglik = layoutAboutViews.findViewById(R.id.tvManglik);
        TextView tvGender = layoutAboutViews.findViewById(R.id.tvGender);


        // All four edit controls are hidden so the shared layout reads as view-only on this
        // screen.
        imBasicEdit.setVisibility(View.GONE);
        imReligion.setVisibility(View.GONE);
        imPersonalEdit.setVisibility(View.GONE);
        layoutAboutViews.findViewById(R.id.cfEdit).setVisibility(View.GONE);
        tvGender.setText(model != null && model.result.Gender != null && !model.result.Gender.isEmpty() ? model.result.Gender : "N/A");
        tvManglik.setText(model != null && model.result.Manglik != null && !model.result.Manglik.isEmpty() ? model.result.Manglik : "N/A");
        tvLocation.setText(model != null && model.result.Location != null && !model.result.Location.isEmpty() ? model.result.Location : "N/A");
        tvJobLocation.setText(model != null && model.result.CurrentJobLocation != null && !model.result.CurrentJobLocation.isEmpty() ? model.result.CurrentJobLocation : "N/A");
        aboutHeight.setText(model != null && model.result.ProfileHeightFeet != null && model.result.ProfileHeightInch != null && !model.result.ProfileHeightFeet.isEmpty() && !model.result.ProfileHeightInch.isEmpty() ? model.result.ProfileHeightFeet + " " + model.result.ProfileHeightInch : "N/A");
        tvFirstName.setText(model != null && model.result.FirstName != null && !model.result.FirstName.isEmpty() ? model.result.FirstName : "N/A");
        tvLastName.setText(model != null && model.result.LastName != null && !model.result.LastName.isEmpty() ? model.result.LastName : "N/A");
        // "Yrs." is appended with no space, so an age of "27" reads "27Yrs.", while the header
        // fields show the bare "27".
        aboutAge.setText(model != null && model.result.Age != null && !model.result.Age.isEmpty() ? model.result.Age + "Yrs." : "N/A");
        tvQualification.setText(model != null && model.result.Education != null && !model.result.Education.isEmpty() ? model.result.Education : "N/A");
        aboutProfession.setText(model != null && model.result.OccupationDetail != null && !model.result.OccupationDetail.isEmpty() ? model.result.OccupationDetail : "N/A");
        aboutSalary.setText(model != null && model.result.AnnualIncome != null && !model.result.AnnualIncome.isEmpty() ? model.result.AnnualIncome : "N/A");
        tvMStatus.setText(model != null && model.result.MaritalStatus != null && !model.result.MaritalStatus.isEmpty() ? model.result.MaritalStatus : "N/A");
        tvBodyType.setText(model != null && model.result.BodyType != null && !model.result.BodyType.isEmpty() ? model.result.BodyType : "N/A");
        tvPhysicalStatus.setText(model != null && model.result.PhysicalStatus != null && !model.result.PhysicalStatus.isEmpty() ? model.result.PhysicalStatus : "N/A");
        tvDrink.setText(model != null && model.result.Drink != null && !model.result.Drink.isEmpty() ? model.result.Drink : "N/A");
        tvSmoke.setText(model != null && model.result.Smoke != null && !model.result.Smoke.isEmpty() ? model.result.Smoke : "N/A");
        tvMotherTongue.setText(model != null && model.result.MotherTongue != null && !model.result.MotherTongue.isEmpty() ? model.result.MotherTongue : "N/A");
        tvComplexion.setText(model != null && model.result.Complexion != null && !model.result.Complexion.isEmpty() ? model.result.Complexion : "N/A");
        tvWeight.setText(model != null && model.result.Weight != null && !model.result.Weight.isEmpty() ? model.result.Weight : "N/A");
        tvBloodGrup.setText(model != null && model.result.BloodGroup != null && !model.result.BloodGroup.isEmpty() ? model.result.BloodGroup : "N/A");
        tvDiet.setText(model != null && model.result.Diet != null && !model.result.Diet.isEmpty() ? model.result.Diet : "N/A");
        tvDOB.setText(model != null && model.result.DateOfBirth != null && !model.result.DateOfBirth.isEmpty() ? model.result.DateOfBirth : "N/A");
        tvBirthPlace.setText(model != null && model.result.PlaceOfBirthCity != null && !model.result.PlaceOfBirthCity.isEmpty() ? model.result.PlaceOfBirthCity : "N/A");
        tvTimeOfBirth.setText(model != null && model.result.TimeOfBirth != null && !model.result.TimeOfBirth.isEmpty() ? model.result.TimeOfBirth : "N/A");
        tvMCaste.setText(model != null && model.result.Caste != null && !model.result.Caste.isEmpty() ? model.result.Caste : "N/A");
        tvMReligion.setText(model != null && model.result.Religion != null && !model.result.Religion.isEmpty() ? model.result.Religion : "N/A");
        tvRashi.setText(model != null && model.result.Rashi != null && !model.result.Rashi.isEmpty() ? model.result.Rashi : "N/A");

        // Added last, after every field is set, so the tab appears fully populated in one step.
        layoutAbout.addView(layoutAboutViews);
    }
}
