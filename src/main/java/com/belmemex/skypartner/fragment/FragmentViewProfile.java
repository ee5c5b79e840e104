/*
 * Shows one profile fetched from the server by its unique key. onCreateView binds the views, reads
 * the "status" and "UniqueKey" arguments and calls onFragmentResume, which asks NetworkUser for
 * the profile detail. When the reply comes back, onResult maps it into the model field, fills the
 * header views and puts the About panel into layoutAbout. Until a detail reply succeeds, model
 * stays null and the three tab buttons do nothing. Each tab empties layoutAbout and inflates a new
 * panel into it. Tapping the picture requests the images and, on success, opens the gallery
 * fragment on the back stack.
 */
package com.belmemex.skypartner.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.apputils.TextViewEx;
import com.belmemex.skypartner.apputils.TextViewExa;
import com.belmemex.skypartner.interfaces.BackPress;
import com.belmemex.skypartner.model.BannerModel;
import com.belmemex.skypartner.model.GalleryModel;
import com.belmemex.skypartner.model.ProfileViewModel;
import com.belmemex.skypartner.network.NetworkUser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentViewProfile extends Fragment implements MainActivity.FragmentResumeListener, NetworkUser.NetworkResponseListener, View.OnClickListener {

    /**
     * Both start as empty strings, so they keep a value even when the fragment is created without
     * arguments.
     */
    private String status = "", profileUniqueId = "";
    private ArrayList<BannerModel> list;
    private BackPress backPress;
    /**
     * Assigned only in onFragmentResume, and only when status is "2".
     */
    private View.OnClickListener listener;
    /**
     * Holds the last successful GETPROFILEDETAIL reply. onClick reads it, so the tab buttons
     * return early while it is null or has no result.
     */
    private ProfileViewModel model;
    /**
     * Set from a GETPROFILEIMAGES reply with status_code 200, just before the gallery fragment is
     * opened.
     */
    private GalleryModel galleryModel;
    private TextViewEx tvCountry, tvReligion, tvAddr, tvAge, tvHeight, tv_addr,
            tv_age, tv_height, tvCaste, tvProfession,
            tvSalary, tvEdu, tvStatus;
    private TextViewExa tvName;
    private ImageView imProfile;
    private Button btnAbout, btnFamilyInfo, btnLookingFor;
    /**
     * llContact is forced visible in initViews. layoutAbout is the single container that every tab
     * panel is swapped into.
     */
    private LinearLayout llShortlist, llCallNow, llChatNow, layoutAbout,
            llContact;
    /**
     * These three are set to VISIBLE only after a successful profile detail reply. Until then they
     * keep the visibility the layout gives them.
     */
    private CollapsingToolbarLayout toolbar_layout;
    private NestedScrollView layoutContent;
    private AppBarLayout app_bar;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with attachToRoot false returns the fragment's root view. The container adds
        // it later.
        View v = inflater.inflate(R.layout.fragment_profile_view, container, false);
        // Views are bound before the arguments are read and before onFragmentResume starts the
        // request. This way every field onResult touches is already set.
        initViews(v);
        // Without arguments, status and profileUniqueId keep their empty defaults. The detail
        // request is then made with an empty key.
        if (getArguments() != null) {
            status = getArguments().getString("status");
            profileUniqueId = getArguments().getString("UniqueKey");
        }
        // The profile request starts directly from view creation. Calling onFragmentResume again,
        // for example from the activity, sends a new request and redraws the screen when the reply
        // comes.
        onFragmentResume();
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement BackPress. Any other host fails with a RuntimeException
        // as soon as the fragment is attached.
        if (context instanceof BackPress) backPress = (BackPress) context;
        else throw new RuntimeException(context.toString() + " must implement Backpress");
    }

    private void initViews(View v) {
        tvCountry = v.findViewById(R.id.tvCountry);
        tvReligion = v.findViewById(R.id.tvReligion);
        imProfile = v.findViewById(R.id.imProfile);
        tvName = v.findViewById(R.id.tvName);
        tvAge = v.findViewById(R.id.tvAge);
        tvHeight = v.findViewById(R.id.tvHeight);
        tvAddr = v.findViewById(R.id.tvAddr);
        tv_age = v.findViewById(R.id.tv_age);
        tv_height = v.findViewById(R.id.tv_height);
        tvCaste = v.findViewById(R.id.tvCaste);
        tv_addr = v.findViewById(R.id.tv_addr);
        tvProfession = v.findViewById(R.id.tvProfession);
        tvSalary = v.findViewById(R.id.tvSalary);
        tvEdu = v.findViewById(R.id.tvEdu);
        tvStatus = v.findViewById(R.id.tvStatus);
        btnAbout = v.findViewById(R.id.btnAbout);
        btnFamilyInfo = v.findViewById(R.id.btnFamilyInfo);
        btnLookingFor = v.findViewById(R.id.btnLookingFor);
        llShortlist =v.findViewById(R.id.llShortlist);
        llCallNow = v.findViewById(R.id.llCallNow);
        llChatNow = v.findViewById(R.id.llChatNow);
        layoutAbout = v.findViewById(R.id.layoutAbout);
        llContact = v.findViewById(R.id.llContact);
        toolbar_layout = v.findViewById(R.id.toolbar_layout);
        layoutContent = v.findViewById(R.id.layoutContent);
        app_bar = v.findViewById(R.id.app_bar);

        // The contact row is shown whatever the profile data turns out to be.
        llContact.setVisibility(View.VISIBLE);

        // All four click targets send their clicks to this fragment's onClick, which tells them
        // apart by view id.
        btnAbout.setOnClickListener(FragmentViewProfile.this);
        btnFamilyInfo.setOnClickListener(FragmentViewProfile.this);
        btnLookingFor.setOnClickListener(FragmentViewProfile.this);
        imProfile.setOnClickListener(FragmentViewProfile.this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentResume() {
        // When status is "2", listener is replaced with a new click listener whose onClick does
        // nothing. Any other status leaves the field as it was.
        if (status.equals("2")) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            };
        }

        // Runs each time, so the header title is set again whenever the fragment is resumed.
        MainActivity.setHeaderTitle("View Profile");

        // Offline, nothing is requested and no message is shown. The content containers then stay
        // as the layout defines them.
        if (CommonUtils.isConnectedToInternet(getActivity())) {
            new NetworkUser(getActivity(), FragmentViewProfile.this).getProfileDetail(profileUniqueId);
        }
    }

    @Override
    public void onResult(NetworkUser.URLTYPE type, String result) {
        switch (type) {
            case GETPROFILEDETAIL:
                try {
                    // The result is parsed twice. A JSONObject reads status_code, and Gson maps
                    // the same text into ProfileViewModel. Only 200 counts as success. Any other
                    // code shows the server's "result" text. A JSONException from bad JSON or a
                    // missing key shows a failure message, and the screen is left unchanged.
                    JSONObject object = new JSONObject(result);
                    // On success the order matters. The header is filled first. Then About is
                    // highlighted and its panel built, so the screen opens on the About tab. Only
                    // after that are the collapsing toolbar, app bar and scroll content made
                    // visible.
                    if (object.getInt("status_code") == 200) {
                        model = new Gson().fromJson(result, ProfileViewModel.class);
                        setProfileData(model);
                        onTabSelection(true, false, false);
                        getAboutDetail(model);
                        toolbar_layout.setVisibility(View.VISIBLE);
                        layoutContent.setVisibility(View.VISIBLE);
                        app_bar.setVisibility(View.VISIBLE);
                    } else {
                        // The server's "result" text is shown as is. If "result" is missing,
                        // getString throws, and the catch below shows the generic failure toast
                        // instead.
                        Toast.makeText(getActivity(), object.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            // This reply comes from a tap on the profile picture. Its errors use long toasts,
            // while the detail reply uses short ones.
            case GETPROFILEIMAGES:
                try {
                    JSONObject object = new JSONObject(result);
                    // On status_code 200 the reply is stored in galleryModel. The gallery fragment
                    // is opened through MainActivity with the back stack, so Back returns to this
                    // profile.
                    if (object.getInt("status_code") == 200) {
                        galleryModel = new Gson().fromJson(result, GalleryModel.class);
                        Bundle bundle = new Bundle();
                        // The new fragment gets only the unique key, not the parsed gallery data.
                        bundle.putString("UniqueKey", profileUniqueId);
                        MainActivity.replaceFragmentWithBackStack(new FragmentClubGalleryImageView(), bundle);
                    } else {
                        Toast.makeText(getActivity(), object.getString("result"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getString(R.string.operation_failed), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void setProfileData(ProfileViewModel model) {
        // The picture path is added to this base with plain concatenation and no separator. For
        // example, a path "/p/1.jpg" loads the base text followed directly by "/p/1.jpg".
        String baseurl = "http://www.profiles.example";

        // A missing or empty picture path skips Glide, and imProfile keeps whatever drawable the layout
        // gives it.
        if (model != null && model.result != null && model.result.PrimaryProfilePic != null && !model.result.PrimaryProfilePic.isEmpty()) {
            Glide.with(getActivity()).load(baseurl + model.result.PrimaryProfilePic).into(imProfile);
        }

        // The name and profile id are shown together only when both are non-empty, with no space
        // between them. For example, FullName "Name" and pkProfileId "42" give "Name(42)". If
        // either is missing, the view shows "N/A".
        tvName.setText(model != null && model.result.FullName != null &&
                model.result.pkProfileId != null &&
                !model.result.FullName.isEmpty() &&
                !model.result.pkProfileId.isEmpty() ?
                model.result.FullName + "(" + model.result.pkProfileId + ")" : "N/A");
        // Every header field follows the same rule: a null or empty value shows "N/A", and any
        // other text, "0" included, is shown unchanged.
        tvAge.setText(model != null && model.result.Age != null &&
                !model.result.Age.isEmpty() ? model.result.Age : "N/A");
        // Height joins feet and inches with one space, so "5" and "7" give "5 7". If either part
        // is null or empty, the whole field becomes "N/A" and no half value is shown.
        tvHeight.setText(model != null && model.result.ProfileHeightFeet != null &&
                model.result.ProfileHeightInch != null &&
                !model.result.ProfileHeightFeet.isEmpty() &&
                !model.result.ProfileHeightInch.isEmpty() ?
                model.result.ProfileHeightFeet + " " + model.result.ProfileHeightInch : "N/A");
        // Location is written into three views: tvAddr, tv_addr and tvCountry. Age and height are
        // likewise written into two views each.
        tvAddr.setText(model != null && model.result.Location != null &&
                !model.result.Location.isEmpty() ? model.result.Location : "N/A");
        tv_age.setText(model != null && model.result.Age != null &&
                !model.result.Age.isEmpty() ? model.result.Age : "N/A");
        tv_height.setText(model != null && model.result.ProfileHeightFeet != null &&
                model.result.ProfileHeightInch != null &&
                !model.result.ProfileHeightFeet.isEmpty() &&
                !model.result.ProfileHeightInch.isEmpty() ?
                model.result.ProfileHeightFeet + " " + model.result.ProfileHeightInch : "N/A");
        tvCaste.setText(model != null && model.result.Caste != null &&
                !model.result.Caste.isEmpty() ? model.result.Caste : "N/A");
        tv_addr.setText(model != null && model.result.Location != null &&
                !model.result.Location.isEmpty() ? model.result.Location : "N/A");
        tvReligion.setText(model != null && model.result.Religion != null &&
                !model.result.Religion.isEmpty() ? model.result.Religion : "N/A");
        tvCountry.setText(model != null && model.result.Location != null &&
                !model.result.Location.isEmpty() ? model.result.Location : "N/A");
        tvProfession.setText(model != null && model.result.OccupationDetail != null &&
                !model.result.OccupationDetail.isEmpty() ? model.result.OccupationDetail : "N/A");
        tvSalary.setText(model != null && model.result.AnnualIncome != null &&
                !model.result.AnnualIncome.isEmpty() ? model.result.AnnualIncome : "N/A");
        tvEdu.setText(model != null && model.result.Education != null
                && !model.result.Education.isEmpty() ? model.result.Education : "N/A");
        tvStatus.setText(model != null && model.result.MaritalStatus != null &&
                !model.result.MaritalStatus.isEmpty() ?
                model.result.MaritalStatus : "N/A");
    }

    @Override
    public void onClick(View v) {
        // Tab clicks are handled on the main thread and only rebuild local views. The image click
        // starts a network request, and its reply is handled in onResult.
        switch (v.getId()) {
            case R.id.btnAbout:
                // Returns before changing any button background. A tap that comes before the
                // profile has loaded leaves both the highlight and the panel unchanged.
                if (model == null || model.result == null) return;
                onTabSelection(true, false, false);
                getAboutDetail(model);
                break;

            case R.id.btnFamilyInfo:
                if (model == null || model.result == null) return;
                onTabSelection(false, true, false);
                getFamilyInfo(model);
                break;

            case R.id.btnLookingFor:
                if (model == null || model.result == null) return;
                // PartnerPreference is passed as it is and may be null. getLookingFor then shows
                // "N/A" in every field. Building the panel before or after highlighting makes no
                // difference, because both steps run at once.
                getLookingFor(model.result.PartnerPreference);
                onTabSelection(false, false, true);
                break;

            case R.id.imProfile:
                // There is no null check on model here, so the image request can be sent before
                // the profile detail has arrived. It uses the same profileUniqueId that was read
                // from the arguments.
                new NetworkUser(getActivity(), FragmentViewProfile.this).getProfileImages(profileUniqueId);
                break;
        }
    }

    /**
     * Each call in this class passes exactly one true value. The chosen button gets btn_bg and the
     * other two get btn_grey_background.
     */
    private void onTabSelection(boolean about, boolean family, boolean lookingFor) {
        btnAbout.setBackgroundResource(about ? R.drawable.btn_bg : R.drawable.btn_grey_background);
        btnFamilyInfo.setBackgroundResource(family ? R.drawable.btn_bg : R.drawable.btn_grey_background);
        btnLookingFor.setBackgroundResource(lookingFor ? R.drawable.btn_bg : R.drawable.btn_grey_background);
    }

    /**
     * The annotation silences the IDE's possible-null warnings, such as for getActivity(). It does
     * not add any runtime check.
     */
    @SuppressWarnings("ConstantConditions")
    private void getAboutDetail(ProfileViewModel model) {
        // Removes the panel of the previous tab, so layoutAbout only ever holds one child.
        layoutAbout.removeAllViews();
        // The layout is inflated with a null parent, so its root layout attributes are lost. The
        // width and height are therefore set by hand: full width, and tall enough to wrap the
        // content.
        LinearLayout v = (LinearLayout)
                getActivity().getLayoutInflater().inflate(R.layout.layout_about_me, null);
        v.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        TextViewEx tvMStatus = v.findViewById(R.id.tvMStatus);
        TextViewEx tvBodyType = v.findViewById(R.id.tvBodyType);
        TextViewEx tvPhysicalStatus = v.findViewById(R.id.tvPhysicalStatus);
        TextViewEx tvDrink = v.findViewById(R.id.tvDrink);
        TextViewEx tvSmoke = v.findViewById(R.id.tvSmoke);
        TextViewEx tvMotherTongue = v.findViewById(R.id.tvMotherTongue);
        TextViewEx tvComplexion = v.findViewById(R.id.tvComplexion);
        TextViewEx tvWeight = v.findViewById(R.id.tvWeight);
        TextViewEx tvBloodGrup = v.findViewById(R.id.tvBloodGrup);
        TextViewEx tvDiet = v.findViewById(R.id.tvDiet);
        TextViewEx tvDOB = v.findViewById(R.id.tvDOB);
        TextViewEx tvBirthPlace = v.findViewById(R.id.tvBirthPlace);
        TextViewEx tvTimeOfBirth = v.findViewById(R.id.tvTimeOfBirth);
        TextViewEx tvMCaste = v.findViewById(R.id.tvMCaste);
        TextViewEx tvMReligion = v.findViewById(R.id.tvMReligion);
        TextViewEx tvRashi = v.findViewById(R.id.tvRashi);
        TextViewEx tvFirstName = v.findViewById(R.id.tvFirstName);
        TextViewEx tvLastName = v.findViewById(R.id.tvLastName);
        // These local tvAge and tvHeight hide the fields of the same name. They point to views
        // inside the About panel, so the header views are not touched here.
        TextViewEx tvAge = v.findViewById(R.id.tvAge);
        TextViewEx tvHeight = v.findViewById(R.id.tvHeight);
        TextViewEx tvQualification = v.findViewById(R.id.tvQualification);
        TextViewEx tvProfession = v.findViewById(R.id.tvProfession);
        TextViewEx tvSalary = v.findViewById(R.id.tvSalary);

        ImageView imPersonalEdit = v.findViewById(R.id.imPersonalEdit);
        ImageView imBasicEdit = v.findViewById(R.id.imBasicEdit);
        ImageView imReligion = v.findViewById(R.id.imReligion);
        // The edit icons and cfEdit are hidden, so the panel only shows data and offers no
        // editing.
        imBasicEdit.setVisibility(View.GONE);
        imReligion.setVisibility(View.GONE);
        imPersonalEdit.setVisibility(View.GONE);
        v.findViewById(R.id.cfEdit).setVisibility(View.GONE);


        // Height uses the same rule as the header: feet and inches joined by one space, or "N/A"
        // if either is missing.
        tvHeight.setText(model != null && model.result.ProfileHeightFeet != null
                && model.result.ProfileHeightInch != null &&
                !model.result.ProfileHeightFeet.isEmpty() &&
                !model.result.ProfileHeightInch.isEmpty() ?
                model.result.ProfileHeightFeet + " " + model.result.ProfileHeightInch : "N/A");
        tvFirstName.setText(model != null && model.result.FirstName != null &&
                !model.result.FirstName.isEmpty() ? model.result.FirstName : "N/A");
        tvLastName.setText(model != null && model.result.LastName != null &&
                !model.result.LastName.isEmpty() ? model.result.LastName : "N/A");
        tvAge.setText(model != null && model.result.Age != null &&
                !model.result.Age.isEmpty() ? model.result.Age : "N/A");
        tvQualification.setText(model != null && model.result.Education != null &&
                !model.result.Education.isEmpty() ? model.result.Education : "N/A");
        tvProfession.setText(model != null && model.result.OccupationDetail != null &&
                !model.result.OccupationDetail.isEmpty() ? model.result.OccupationDetail : "N/A");
        tvSalary.setText(model != null && model.result.AnnualIncome != null &&
                !model.result.AnnualIncome.isEmpty() ? model.result.AnnualIncome : "N/A");
        tvMStatus.setText(model != null && model.result.MaritalStatus != null &&
                !model.result.MaritalStatus.isEmpty() ? model.result.MaritalStatus : "N/A");
        tvBodyType.setText(model != null && model.result.BodyType != null &&
                !model.result.BodyType.isEmpty() ? model.result.BodyType : "N/A");
        tvPhysicalStatus.setText(model != null && model.result.PhysicalStatus != null &&
                !model.result.PhysicalStatus.isEmpty() ? model.result.PhysicalStatus : "N/A");
        tvDrink.setText(model != null && model.result.Drink != null &&
                !model.result.Drink.isEmpty() ? model.result.Drink : "N/A");
        tvSmoke.setText(model != null && model.result.Smoke != null &&
                !model.result.Smoke.isEmpty() ? model.result.Smoke : "N/A");
        tvMotherTongue.setText(model != null && model.result.MotherTongue != null &&
                !model.result.MotherTongue.isEmpty() ? model.result.MotherTongue : "N/A");
        tvComplexion.setText(model != null && model.result.Complexion != null &&
                !model.result.Complexion.isEmpty() ? model.result.Complexion : "N/A");
        tvWeight.setText(model != null && model.result.Weight != null &&
                !model.result.Weight.isEmpty() ? model.result.Weight : "N/A");
        tvBloodGrup.setText(model != null && model.result.BloodGroup != null &&
                !model.result.BloodGroup.isEmpty() ? model.result.BloodGroup : "N/A");
        tvDiet.setText(model != null && model.result.Diet != null
                && !model.result.Diet.isEmpty() ? model.result.Diet : "N/A");
        tvDOB.setText(model != null && model.result.DateOfBirth != null &&
                !model.result.DateOfBirth.isEmpty() ? model.result.DateOfBirth : "N/A");
        tvBirthPlace.setText(model != null && model.result.PlaceOfBirthCity != null &&
                !model.result.PlaceOfBirthCity.isEmpty() ? model.result.PlaceOfBirthCity : "N/A");
        tvTimeOfBirth.setText(model != null && model.result.TimeOfBirth != null &&
                !model.result.TimeOfBirth.isEmpty() ? model.result.TimeOfBirth : "N/A");
        tvMCaste.setText(model != null && model.result.Caste != null &&
                !model.result.Caste.isEmpty() ? model.result.Caste : "N/A");
        tvMReligion.setText(model != null && model.result.Religion != null &&
                !model.result.Religion.isEmpty() ? model.result.Religion : "N/A");
        tvRashi.setText(model != null && model.result.Rashi != null &&
                !model.result.Rashi.isEmpty() ? model.result.Rashi : "N/A");

        // The panel is attached only after every text is set, so it first appears fully filled in.
        layoutAbout.addView(v);
    }

    @SuppressWarnings("ConstantConditions")
    private void getFamilyInfo(ProfileViewModel model) {
        // Replaces whichever panel is showing, in the same way as getAboutDetail.
        layoutAbout.removeAllViews();
        LinearLayout v = (LinearLayout)
                getActivity().getLayoutInflater().inflate(R.layout.layout_family, null);
        v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Each of these reads its own id from the newly inflated family layout, not from the
        // fragment's root view.
        TextViewEx tvFatherName = v.findViewById(R.id.tvFatherName),
                tvMotherName = v.findViewById(R.id.tvMotherName),
                tvNoofBro = v.findViewById(R.id.tvNoofBro),
                tvNoofSis = v.findViewById(R.id.tvNoofSis),
                tvFatherOcc = v.findViewById(R.id.tvFatherOcc),
                tvMotherOcc = v.findViewById(R.id.tvMotherOcc);

        ImageView imFEdit = v.findViewById(R.id.imFEdit);
        imFEdit.setVisibility(View.GONE);

        tvFatherName.setText(model != null && model.result.FatherName != null &&
                !model.result.FatherName.isEmpty() ? model.result.FatherName : "N/A");
        tvMotherName.setText(model != null && model.result.MotherName != null &&
                !model.result.MotherName.isEmpty() ? model.result.MotherName : "N/A");
        // Sibling counts are strings and are shown as they are. A "0" shows as "0", and only a
        // null or empty value becomes "N/A".
        tvNoofBro.setText(model != null && model.result.NoOfBrothers != null &&
                !model.result.NoOfBrothers.isEmpty() ? model.result.NoOfBrothers : "N/A");
        tvNoofSis.setText(model != null && model.result.NoOfSisters != null &&
                !model.result.NoOfSisters.isEmpty() ? model.result.NoOfSisters : "N/A");
        tvFatherOcc.setText(model != null && model.result.FatherOccupation != null &&
                !model.result.FatherOccupation.isEmpty() ? model.result.FatherOccupation : "N/A");
        tvMotherOcc.setText(model != null && model.result.MotherOccupation != null &&
                !model.result.MotherOccupation.isEmpty() ? model.result.MotherOccupation : "N/A");

        layoutAbout.addView(v);
    }

    /**
     * This method's data comes from the partner preference object, not from the profile itself. A
     * null ppc makes every field "N/A".
     */
    @SuppressWarnings("ConstantConditions")
    private void getLookingFor(ProfileViewModel.ProfileViewData.PartnerPreferenceClass ppc) {
        layoutAbout.removeAllViews();
        LinearLayout v = (LinearLayout)
                getActivity().getLayoutInflater().inflate(R.layout.layout_looking_for, null);
        v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        TextViewEx tvLAge = v.findViewById(R.id.tvLAge);
        ImageView imPartnerEdit = v.findViewById(R.id.imPartnerEdit);
        imPartnerEdit.setVisibility(View.GONE);
        TextViewEx tvLStatus = v.findViewById(R.id.tvLStatus);
        TextViewEx tvLBodyType = v.findViewById(R.id.tvLBodyType);
        TextViewEx tvLComplexion = v.findViewById(R.id.tvLComplexion);
        TextViewEx tvLHeight = v.findViewById(R.id.tvLHeight);
        TextViewEx tvDosh = v.findViewById(R.id.tvDosh);
        TextViewEx tvMotherTongue = v.findViewById(R.id.tvMotherTongue);
        // This local tvReligion hides the header field and points to the religion view inside the
        // panel.
        TextViewEx tvReligion = v.findViewById(R.id.tvReligion);
        TextViewEx tvLCaste = v.findViewById(R.id.tvLCaste);
        TextViewEx tvLDiet = v.findViewById(R.id.tvLDiet);

        tvLStatus.setText(ppc != null && ppc.MaritalStatus != null &&
                !ppc.MaritalStatus.isEmpty() ? ppc.MaritalStatus : "N/A");
        tvLBodyType.setText(ppc != null && ppc.BodyType != null &&
                !ppc.BodyType.isEmpty() ? ppc.BodyType : "N/A");
        tvMotherTongue.setText(ppc != null && ppc.MotherTongue != null &&
                !ppc.MotherTongue.isEmpty() ? ppc.MotherTongue : "N/A");
        tvLComplexion.setText(ppc != null && ppc.Complexion != null &&
                !ppc.Complexion.isEmpty() ? ppc.Complexion : "N/A");
        tvLDiet.setText(ppc != null && ppc.Diet != null &&
                !ppc.Diet.isEmpty() ? ppc.Diet : "N/A");
        // The dosh view shows the Manglik value.
        tvDosh.setText(ppc != null && ppc.Manglik != null &&
                !ppc.Manglik.isEmpty() ? ppc.Manglik : "N/A");
        tvLCaste.setText(ppc != null && ppc.Caste != null &&
                !ppc.Caste.isEmpty() ? ppc.Caste : "N/A");
        tvReligion.setText(ppc != null && ppc.Religion != null &&
                !ppc.Religion.isEmpty() ? ppc.Religion : "N/A");
        // Only the minimum height is shown, as feet and inches joined by one space. For example,
        // "5" and "2" give "5 2", and there is no upper limit.
        tvLHeight.setText(ppc != null && ppc.HeightMinimumFeet != null &&
                ppc.HeightMinimumInch != null &&
                !ppc.HeightMinimumFeet.isEmpty() &&
                !ppc.HeightMinimumInch.isEmpty() ?
                ppc.HeightMinimumFeet + " " + ppc.HeightMinimumInch : "N/A");
        // The age range joins the two ends with a hyphen, so "21" and "30" give "21-30". If either
        // end is null or empty, the field shows "N/A".
        tvLAge.setText(ppc != null && ppc.AgeFrom != null &&
                ppc.AgeTo != null &&
                !ppc.AgeFrom.isEmpty() &&
                !ppc.AgeTo.isEmpty() ?
                ppc.AgeFrom + "-" + ppc.AgeTo : "N/A");

        // After this, the Looking For panel is the only child of layoutAbout until another tab is
        // chosen or a new detail reply rebuilds the About panel.
        layoutAbout.addView(v);
    }



}
