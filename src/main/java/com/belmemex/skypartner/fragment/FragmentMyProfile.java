/*
 * Shows the signed-in user's profile and lets the user edit it, one section at a time, in pop-up
 * dialogs. When the view is made, onFragmentResume asks NetworkUser for the profile detail.
 * onResult parses that reply into model, fills the header, opens the About tab and then requests
 * the option lists that become spinnerModel. The About, Family and Looking For tabs each rebuild
 * one shared container, layoutAbout, from model. Their edit icons open dialogs that preselect
 * spinners from the stored text, and each dialog's submit button sends the chosen pkIDs and typed
 * text through networkUser. A MANAGE_PROFILE success reloads the profile. A picked gallery or
 * camera image is previewed, confirmed and then uploaded.
 */
package com.belmemex.skypartner.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.apputils.ButtonEx;
import com.belmemex.skypartner.apputils.CircularImageView;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.apputils.CustomTimePickerDialog;
import com.belmemex.skypartner.apputils.EditTextEx;
import com.belmemex.skypartner.apputils.PrefsManager;
import com.belmemex.skypartner.apputils.TextViewEx;
import com.belmemex.skypartner.apputils.TextViewExa;
import com.belmemex.skypartner.interfaces.ActivityImageResult;
import com.belmemex.skypartner.interfaces.BackPress;
import com.belmemex.skypartner.model.BannerModel;
import com.belmemex.skypartner.model.ProfileViewModel;
import com.belmemex.skypartner.model.SpinnerModel;
import com.belmemex.skypartner.network.NetworkUser;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four interfaces make this fragment the receiver of resume calls, network replies, the
 * birth-time picker result and picked images. Every one of those entry points writes into the
 * views and model fields below.
 */
public class FragmentMyProfile extends Fragment implements MainActivity.FragmentResumeListener,
        View.OnClickListener, NetworkUser.NetworkResponseListener, TimePickerDialog.OnTimeSetListener, ActivityImageResult {
    /**
     * Outer profile layout. onResult makes it visible only after a reply with status_code 200 has
     * been applied, so the screen never shows unfilled header views as loaded data.
     */
    private RelativeLayout layoutMyProfile;
    /**
     * The host activity, cast in onAttach. Attaching to a host that does not implement BackPress
     * throws there, so by the time any view exists this field is set.
     */
    private BackPress backPress;
    private LinearLayout llCallNow, llShortlist, llContact, llChatNow, layoutAbout;
    private ArrayList<BannerModel> list;
    private ImageView imReligion, imBasicEdit, imPartnerEdit, imFEdit, imFamilyEdit, imLookingEdit;
    private View.OnClickListener listener;
    private Dialog basicDialog;
    private TextViewExa tvName;
    private TextViewEx tv_addr, tvAddr, tvAge, tvHeight, tvCaste, tvCountry, tvReligion, tvProfession, tvSalary, tvEdu, tvStatus, tv_age, tv_height;
    private TextView btnAbout, btnFamilyInfo, btnLookingFor;
    /**
     * Built in onCreate. setProfileData writes the user's name and picture path into it after
     * every successful profile load.
     */
    private PrefsManager prefsManager;
    /**
     * The last profile parsed from a GETPROFILEDETAIL reply with status_code 200. It is null until
     * then, and the three tab buttons ignore taps while it or its result is null. Each reload
     * replaces it, so dialogs opened later read the newest values.
     */
    private ProfileViewModel model;
    /**
     * Made visible together with layoutMyProfile once a profile has been applied.
     */
    private ScrollView scrollViewMyProfile;
    private ButtonEx imgUpload, btnGallery;
    /**
     * Of these, only etTOB is ever assigned. buildDialogReligious stores its time-of-birth field
     * here, and onTimeSet writes the picked time into it. The picker result has somewhere to go
     * only after a religious dialog has been built.
     */
    private EditTextEx etAge, etFirstname, etLastName, etWeigh, etTOB;
    private CircularImageView imProfile;
    /**
     * Created in onCreateView with this fragment as listener. Every edit dialog's submit button
     * sends through this instance, while profile reloads and image uploads build their own
     * NetworkUser.
     */
    private NetworkUser networkUser;
    /**
     * Option lists parsed from the GETITEMLIST reply. Every edit dialog except the family one
     * builds its spinners from these lists. Each edit icon checks that this field is non-null at
     * tap time before opening a dialog.
     */
    private SpinnerModel spinnerModel;
    /**
     * Copied from the fragment arguments in onCreateView when arguments exist. Without arguments
     * both keep their empty-string start values.
     */
    private String status = "", UniqueKey = "";
    private View vAbout, vFamily, vLooking;
    /**
     * The two fixed Manglik options, filled in onCreate. The Manglik spinner shows these strings,
     * and submit sends the chosen string itself rather than an id.
     */
    private ArrayList<String> arrayList;
    /**
     * Handed to the single-picture dialog when the gallery button is tapped. It starts as null.
     */
    private Bitmap bitmap = null;
    /**
     * Filled in initViews and read by the gender spinner and the gender lookup in the personal
     * information dialog.
     */
    ArrayList<String> gender = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsManager = new PrefsManager(getActivity());
        arrayList = new ArrayList<>();
        // Order matters here. The Manglik lookup turns a match at index i into position i + 1, so
        // "Yes" is row 0 and "No" row 1 in every Manglik spinner.
        arrayList.add("Yes");
        arrayList.add("No");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching. The container adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // The views are bound before any request starts, because onResult writes into them as soon
        // as a reply comes back.
        initViews(rootView);
        // Arguments are optional. With none, status and UniqueKey stay empty.
        if (getArguments() != null) {
            UniqueKey = getArguments().getString("UniqueKey");
            status = getArguments().getString("status");
        }
        // This shared instance is made before the first dialog can open, so every submit handler
        // can rely on it.
        networkUser = new NetworkUser(getActivity(), this);
        ((MainActivity) getActivity()).setListenerImage(this);
        // Starts the first profile load. The view is returned at once, empty, and is filled from
        // onResult.
        onFragmentResume();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BackPress. Any other host fails here rather than later, when
        // backPress would be used.
        if (context instanceof BackPress) {
            backPress = (BackPress) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement Backpress");
        }
    }

    /**
     * Binds the header views and tab controls and routes their clicks to onClick. The detail views
     * of each tab are not bound here, because each tab builder inflates its own layout into
     * layoutAbout.
     */
    private void initViews(View view) {
        // Fixed gender options used by the personal info spinner. The order sets which row a
        // stored value selects. The list is refilled, not extended, when the view is made again.
        gender.clear();
        // Male must stay ahead of Female. The lookup picks the first entry that contains the
        // stored text, and "Female" contains "Male", so the reverse order would turn a stored
        // "Male" into the Female row.
        gender.add("Male");
        gender.add("Female");
        layoutMyProfile = view.findViewById(R.id.layoutMyProfile);
        tvCountry = view.findViewById(R.id.tvCountry);
        tvReligion = view.findViewById(R.id.tvReligion);
        imProfile = view.findViewById(R.id.imProfile);
        tvName = view.findViewById(R.id.tvName);
        tvAge = view.findViewById(R.id.tvAge);
        tvHeight = view.findViewById(R.id.tvHeight);
        tvAddr = view.findViewById(R.id.tvAddr);
        tv_age = view.findViewById(R.id.tv_age);
        tv_height = view.findViewById(R.id.tv_height);
        tvCaste = view.findViewById(R.id.tvCaste);
        tv_addr = view.findViewById(R.id.tv_addr);
        tvProfession = view.findViewById(R.id.tvProfession);
        tvSalary = view.findViewById(R.id.tvSalary);
        tvEdu = view.findViewById(R.id.tvEdu);
        imgUpload = view.findViewById(R.id.imgUpload);
        tvStatus = view.findViewById(R.id.tvStatus);
        btnAbout = view.findViewById(R.id.btnAbout);
        btnFamilyInfo = view.findViewById(R.id.btnFamilyInfo);
        btnLookingFor = view.findViewById(R.id.btnLookingFor);
        layoutAbout = view.findViewById(R.id.layoutAbout);
        scrollViewMyProfile = view.findViewById(R.id.scrollViewMyProfile);
        vLooking = view.findViewById(R.id.vLooking);
        btnGallery = view.findViewById(R.id.btnGallery);
        vAbout = view.findViewById(R.id.vAbout);
        vFamily = view.findViewById(R.id.vFamily);
        // The three tab buttons, the gallery button, the picture and the upload button all share
        // onClick, which tells them apart by view id.
        btnAbout.setOnClickListener(this);
        btnFamilyInfo.setOnClickListener(this);
        btnLookingFor.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        imProfile.setOnClickListener(this);
        imgUpload.setOnClickListener(this);
    }

    @Override
    public void onFragmentResume() {
        MainActivity.setHeaderTitle("My Profile");
        MainActivity.setToolBar(0, 0, 0, false, false, false, null, null, null, false, "", "", "");
        if (CommonUtils.isConnectedToInternet(getActivity())) {
            // A fresh NetworkUser and PrefsManager are built on each call. The profile key is read
            // from prefs under INTENT_SAVED_DATA, and onResult handles the GETPROFILEDETAIL reply.
            new NetworkUser(getActivity(), this).getProfileDetail(new PrefsManager(getActivity()).getString("INTENT_SAVED_DATA"));
        }
    }

    @Override
    public void onClick(View view) {
        // Each case matches one of the view ids wired in initViews or in a dialog. An id with no
        // case is ignored.
        switch (view.getId()) {
            case R.id.btnAbout:
                // Tabs act only after a profile has loaded. Before that, a tap does nothing and
                // the tab indicator stays where it was.
                if (model != null && model.result != null) {
                    onTabSelection(true, false, false);
                    getAboutDetail(model);
                }
                break;

            case R.id.btnFamilyInfo:
                // The family tab needs only model, but it uses the same guard as the other tabs.
                if (model != null && model.result != null) {
                    onTabSelection(false, true, false);
                    getFamilyInfo(model);
                }
                break;

            case R.id.btnLookingFor:
                if (model != null && model.result != null) {
                    onTabSelection(false, false, true);
                    // Looking For reads only the partner preference block, which may itself be
                    // null. In that case getLookingFor shows N/A in every field.
                    getLookingFor(model.result.PartnerPreference);
                }
                break;

            case R.id.btnGallery:
                // Shows the bitmap field in the single-picture dialog from CommonUtils.
                CommonUtils.dialogSinglePictureView(getActivity(), bitmap);
                break;

            case R.id.imgUpload:
                // Opens the gallery screen on the back stack with status "2" and this profile's
                // UniqueKey, both passed as arguments. The key is read from model, so this case
                // expects a loaded profile.
                Bundle args = new Bundle();
                args.putString("status", "2");
                args.putString("UniqueKey", model.result.UniqueKey);

                MainActivity.replaceFragmentWithBackStack(new FragmentClubGallery(), args);
                break;

            case R.id.imTime:
                // Reached from the time icon in the religious dialog, which registers this
                // fragment as its click listener. The picker starts at the hour and minute that
                // CommonUtils.getTime returns and reports back to onTimeSet.
                new CustomTimePickerDialog(getContext(), this, CommonUtils.getTime(true), CommonUtils.getTime(false), false).show();
                break;
        }
    }

    @Override
    public void onResult(NetworkUser.URLTYPE urltype, String response) {
        switch (urltype) {
            case GETPROFILEDETAIL:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status_code") == 200) {
                        // Gson maps the whole body onto ProfileViewModel. The new object replaces
                        // the previous model, and the tab builders and edit dialogs read from it.
                        model = new Gson().fromJson(response, ProfileViewModel.class);
                        setProfileData(model);
                        // After each load the About tab is shown, even if another tab was open
                        // before the reload.
                        onTabSelection(true, false, false);
                        getAboutDetail(model);
                        // The outer views become visible only now, once the header holds real
                        // values.
                        scrollViewMyProfile.setVisibility(View.VISIBLE);
                        layoutMyProfile.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                    }

                    // The option lists are requested after every profile reply that parses,
                    // whatever its status code, so spinnerModel is refreshed on each reload. A
                    // JSON error jumps to the catch block and skips this request.
                    if (CommonUtils.isConnectedToInternet(getContext())) {
                        new NetworkUser(getActivity(), this).getSpinnerList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON shows a generic failure toast, and the screen
                    // keeps its previous state.
                    Toast.makeText(getActivity(), getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            case GETITEMLIST:

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status_code") == 200) {
                        // From this point the edit icons in every tab begin to open their dialogs.
                        spinnerModel = new Gson().fromJson(response, SpinnerModel.class);
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A malformed list reply is only logged, so any earlier spinnerModel stays in
                    // place.
                    e.printStackTrace();
                }
                break;

            case MANAGE_PROFILE:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A successful change shows the server's message and reloads the profile,
                    // which redraws the header and returns to the About tab. A failed change only
                    // shows the message.
                    if (jsonObject.getInt("status_code") == 200) {
                        Toast.makeText(getActivity(), jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                        onFragmentResume();
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case UPDATEPROFILEIMAGES:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A successful upload reloads the profile before the long notice toast
                    // appears.
                    if (jsonObject.getInt("status_code") == 200) {
                        onFragmentResume();
                        Toast.makeText(getActivity(), "Your profile image  is uploaded within 24 hours", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("result"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike a list or save reply, a malformed upload reply also tells the user
                    // that the operation failed.
                    Toast.makeText(getActivity(), getString(R.string.operation_failed), Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Fills the header views from model and saves the name and picture path to prefs. Every text
     * view shows N/A when its value is null or empty.
     */
    private void setProfileData(ProfileViewModel model) {
        // A picture is requested only for a non-empty path. Otherwise no request is made, and the
        // picture view keeps whatever it showed before.
        if (model != null && model.result != null && model.result.PrimaryProfilePic != null && !model.result.PrimaryProfilePic.isEmpty()) {
            // The stored path is relative. It is appended to a fixed host address before Glide
            // loads it into the circular picture view.
            Glide.with(getActivity()).load("http://www.profile-host.example" + model.result.PrimaryProfilePic).into(imProfile);
            // Saved under intent_image only when a picture was requested, so the stored path
            // always matches the image that was loaded.
            prefsManager.saveString("intent_image", model.result.PrimaryProfilePic);
        }
        // The stored user_name follows the same fallback as the view below, so a profile without a
        // name stores N/A.
        prefsManager.saveString("user_name", model != null && model.result.FullName != null && !model.result.FullName.isEmpty() ? model.result.FullName : "N/A");
        tvName.setText(model != null && model.result.FullName != null && !model.result.FullName.isEmpty() ? model.result.FullName : "N/A");
        tvAge.setText(model != null && model.result.Age != null && !model.result.Age.isEmpty() ? model.result.Age : "N/A");
        // Height needs both parts. Feet "5" and inch "7" show as "5 7", and if either is null or
        // empty the view shows N/A.
        tvHeight.setText((model != null && model.result.ProfileHeightFeet != null && model.result.ProfileHeightInch != null && !model.result.ProfileHeightFeet.isEmpty()
                && !model.result.ProfileHeightInch.isEmpty()) ? model.result.ProfileHeightFeet + " " + model.result.ProfileHeightInch : "N/A");
        // Location fills three header views: tvAddr, tv_addr and tvCountry.
        tvAddr.setText(model != null && model.result.Location != null && !model.result.Location.isEmpty() ? model.result.Location : "N/A");
        // tv_age and tv_height get the same values and fallbacks as tvAge and tvHeight.
        tv_age.setText(model != null && model.result.Age != null && !model.result.Age.isEmpty() ? model.result.Age : "N/A");
        tv_height.setText(model != null && model.result.ProfileHeightFeet != null && model.result.ProfileHeightInch != null && !model.result.ProfileHeightFeet.isEmpty() && !model.result.ProfileHeightInch.isEmpty()
                ? model.result.ProfileHeightFeet + " " + model.result.ProfileHeightInch : "N/A");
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
     * Shows the indicator under the chosen tab and hides the other two. Every caller passes
     * exactly one true.
     */
    private void onTabSelection(boolean isAboutView, boolean isFamilyView, boolean isLookingFor) {
        vAbout.setVisibility(isAboutView ? View.VISIBLE : View.GONE);
        vFamily.setVisibility(isFamilyView ? View.VISIBLE : View.GONE);
        vLooking.setVisibility(isLookingFor ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the shared content area as the About view. It removes the old child, inflates
     * layout_about_me, fills it from model and wires the four edit icons. Because the view is
     * inflated again on each call, the texts always match the model passed in.
     */
    private void getAboutDetail(final ProfileViewModel model) {
        // Removing the old child first keeps exactly one tab's view in the container. Without this
        // step, every tab tap would add another view below the last one.
        layoutAbout.removeAllViews();
        // Inflated with no parent, so the root's XML layout params are not applied. The next line
        // sets the width to match the container and the height to wrap the content.
        LinearLayout aboutView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.layout_about_me, null);
        aboutView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ImageView profileEdit = aboutView.findViewById(R.id.profileEdit);
        ImageView cfEdit = aboutView.findViewById(R.id.cfEdit);
        ImageView religiousEdit = aboutView.findViewById(R.id.religiousEdit);
        TextView tvMStatus = aboutView.findViewById(R.id.tvMStatus);
        TextView tvGender = aboutView.findViewById(R.id.tvGender);
        TextView tvJobLoc = aboutView.findViewById(R.id.tvJobLocation);
        TextView tvManglik = aboutView.findViewById(R.id.tvManglik);
        TextView tvBodyType = aboutView.findViewById(R.id.tvBodyType);
        TextView tvPhyStatus = aboutView.findViewById(R.id.tvPhysicalStatus);
        TextView tvDrink = aboutView.findViewById(R.id.tvDrink);
        TextView tvSmoke = aboutView.findViewById(R.id.tvSmoke);
        TextView tvMotherTongue = aboutView.findViewById(R.id.tvMotherTongue);
        TextView tvComplexion = aboutView.findViewById(R.id.tvComplexion);
        TextView tvWeight = aboutView.findViewById(R.id.tvWeight);
        TextView tvBloodGroup = aboutView.findViewById(R.id.tvBloodGrup);
        TextView tvDiet = aboutView.findViewById(R.id.tvDiet);
        TextView tvDOB = aboutView.findViewById(R.id.tvDOB);
        TextView tvBirthPlace = aboutView.findViewById(R.id.tvBirthPlace);
        TextView tvTOB = aboutView.findViewById(R.id.tvTimeOfBirth);
        TextView tvMCaste = aboutView.findViewById(R.id.tvMCaste);
        TextView tvMReligion = aboutView.findViewById(R.id.tvMReligion);
        TextView tvRashi = aboutView.findViewById(R.id.tvRashi);
        TextView tvLocation = aboutView.findViewById(R.id.tvLocation);

        // These locals share their names with fields, but they belong to the About layout. In this
        // method tvAge, tvHeight, tvProfession, tvSalary, imBasicEdit and imReligion refer to the
        // About view, not to the header.
        ImageView imBasicEdit = aboutView.findViewById(R.id.imBasicEdit);
        final ImageView imReligion = aboutView.findViewById(R.id.imReligion);

        TextViewEx tvFirstName = aboutView.findViewById(R.id.tvFirstName);
        TextViewEx tvLastName = aboutView.findViewById(R.id.tvLastName);
        TextView tvAge = aboutView.findViewById(R.id.tvAge);
        TextViewEx tvHeight = aboutView.findViewById(R.id.tvHeight);
        TextView tvQualification = aboutView.findViewById(R.id.tvQualification);
        TextView tvProfession = aboutView.findViewById(R.id.tvProfession);
        TextView tvSalary = aboutView.findViewById(R.id.tvSalary);
        final ImageView imPersonalEdit = aboutView.findViewById(R.id.imPersonalEdit);

        // Same rule as the header height: both feet and inch must be non-empty, otherwise N/A is
        // shown.
        tvHeight.setText((model != null && model.result.ProfileHeightFeet != null && model.result.ProfileHeightInch != null && !model.result.ProfileHeightFeet.isEmpty() && !model.result.ProfileHeightInch.isEmpty())
                ? model.result.ProfileHeightFeet + " " + model.result.ProfileHeightInch : "N/A");
        // Gender is shown as the server's text. The personal information dialog later matches that
        // text against the fixed gender list.
        tvGender.setText(model != null && model.result.Gender != null && !model.result.Gender.isEmpty() ? model.result.Gender : "N/A");
        tvFirstName.setText(model != null && model.result.FirstName != null && !model.result.FirstName.isEmpty() ? model.result.FirstName : "N/A");
        tvLastName.setText(model != null && model.result.LastName != null && !model.result.LastName.isEmpty() ? model.result.LastName : "N/A");

        // Age is followed by "Yrs." with no space, so "27" shows as "27Yrs.". An empty age shows
        // N/A without the suffix.
        tvAge.setText(model != null && model.result.Age != null && !model.result.Age.isEmpty() ? model.result.Age + "Yrs." : "N/A");
        tvQualification.setText(model != null && model.result.Education != null && !model.result.Education.isEmpty() ? model.result.Education : "N/A");
        tvProfession.setText(model != null && model.result.OccupationDetail != null && !model.result.OccupationDetail.isEmpty() ? model.result.OccupationDetail : "N/A");
        tvSalary.setText(model != null && model.result.AnnualIncome != null && !model.result.AnnualIncome.isEmpty() ? model.result.AnnualIncome : "N/A");
        tvMStatus.setText(model != null && model.result.MaritalStatus != null && !model.result.MaritalStatus.isEmpty() ? model.result.MaritalStatus : "N/A");
        tvBodyType.setText(model != null && model.result.BodyType != null && !model.result.BodyType.isEmpty() ? model.result.BodyType : "N/A");
        tvPhyStatus.setText(model != null && model.result.PhysicalStatus != null && !model.result.PhysicalStatus.isEmpty() ? model.result.PhysicalStatus : "N/A");
        tvDrink.setText(model != null && model.result.Drink != null && !model.result.Drink.isEmpty() ? model.result.Drink : "N/A");
        tvSmoke.setText(model != null && model.result.Smoke != null && !model.result.Smoke.isEmpty() ? model.result.Smoke : "N/A");
        tvMotherTongue.setText(model != null && model.result.MotherTongue != null && !model.result.MotherTongue.isEmpty() ? model.result.MotherTongue : "N/A");
        tvComplexion.setText(model != null && model.result.Complexion != null && !model.result.Complexion.isEmpty() ? model.result.Complexion : "N/A");
        tvWeight.setText(model != null && model.result.Weight != null && !model.result.Weight.isEmpty() ? model.result.Weight : "N/A");
        tvBloodGroup.setText(model != null && model.result.BloodGroup != null && !model.result.BloodGroup.isEmpty() ? model.result.BloodGroup : "N/A");
        tvManglik.setText(model != null && model.result.Manglik != null && !model.result.Manglik.isEmpty() ? model.result.Manglik : "N/A");
        tvDiet.setText(model != null && model.result.Diet != null && !model.result.Diet.isEmpty() ? model.result.Diet : "N/A");
        // Date and time of birth are shown exactly as the server formats them. No parsing happens
        // here.
        tvDOB.setText(model != null && model.result.DateOfBirth != null && !model.result.DateOfBirth.isEmpty() ? model.result.DateOfBirth : "N/A");
        tvBirthPlace.setText(model != null && model.result.PlaceOfBirthCity != null && !model.result.PlaceOfBirthCity.isEmpty() ? model.result.PlaceOfBirthCity : "N/A");
        tvLocation.setText(model != null && model.result.Location != null && !model.result.Location.isEmpty() ? model.result.Location : "N/A");
        tvJobLoc.setText(model != null && model.result.CurrentJobLocation != null && !model.result.CurrentJobLocation.isEmpty() ? model.result.CurrentJobLocation : "N/A");
        tvTOB.setText(model != null && model.result.TimeOfBirth != null && !model.result.TimeOfBirth.isEmpty() ? model.result.TimeOfBirth : "N/A");

        // Caste and religion repeat the header values inside the About view.
        tvMCaste.setText(model != null && model.result.Caste != null && !model.result.Caste.isEmpty() ? model.result.Caste : "N/A");
        tvMReligion.setText(model != null && model.result.Religion != null && !model.result.Religion.isEmpty() ? model.result.Religion : "N/A");
        tvRashi.setText(model != null && model.result.Rashi != null && !model.result.Rashi.isEmpty() ? model.result.Rashi : "N/A");
        layoutAbout.addView(aboutView);

        // Each edit icon checks model and spinnerModel when tapped, not when this view is built,
        // because the option lists may still be loading while the About tab first appears.
        imPersonalEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null && spinnerModel != null) {
                    // Opens the personal information dialog with DialogAnimation_2 as its window
                    // animation.
                    buildDialogPersonalInfo(R.style.DialogAnimation_2, "Up - Down Animation!", model);
                }
            }
        });

        imBasicEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null && spinnerModel != null) {
                    // spinnerModel is passed as it stands at click time. Until the item list
                    // request has succeeded once it is null, and the tap does nothing.
                    buildDialogBasics(R.style.DialogAnimation_2, "Up - Down Animation!", model, spinnerModel);
                }
            }
        });

        imReligion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null && spinnerModel != null) {
                    // Opens the religious dialog, which reads the spinnerModel field directly for
                    // its religion and caste lists.
                    buildDialogReligious(R.style.DialogAnimation_2, "Up - Down Animation!", model);
                }
            }
        });

        cfEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null && spinnerModel != null) {
                    // Opens the critical field dialog, which edits marital status alone.
                    buildCriticalField(R.style.DialogAnimation_2, "Up - Down Animation!", model);
                }
            }
        });
    }

    /**
     * Rebuilds the container as the family view. All its fields are plain text, so its edit icon
     * waits only for model and not for spinnerModel.
     */
    private void getFamilyInfo(final ProfileViewModel model) {
        layoutAbout.removeAllViews();
        // Inflated without a parent, as in the About tab, so the next line gives it explicit width
        // and height params.
        LinearLayout familyView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_family, null);
        familyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        TextView tvFatherName = familyView.findViewById(R.id.tvFatherName);
        TextView tvMotherName = familyView.findViewById(R.id.tvMotherName);
        TextView tv_NoofBro = familyView.findViewById(R.id.tvNoofBro);
        TextView tv_NoofSis = familyView.findViewById(R.id.tvNoofSis);
        TextView tvFatherOcc = familyView.findViewById(R.id.tvFatherOcc);
        TextView tvMotherOcc = familyView.findViewById(R.id.tvMotherOcc);
        ImageView imFEdit = familyView.findViewById(R.id.imFEdit);

        tvFatherName.setText(model != null && model.result.FatherName != null && !model.result.FatherName.isEmpty() ? model.result.FatherName : "N/A");
        tvMotherName.setText(model != null && model.result.MotherName != null && !model.result.MotherName.isEmpty() ? model.result.MotherName : "N/A");
        // Sibling counts are shown as the strings the server sent. No number parsing happens, so
        // any text the server returns is displayed as it is.
        tv_NoofBro.setText(model != null && model.result.NoOfBrothers != null && !model.result.NoOfBrothers.isEmpty() ? model.result.NoOfBrothers : "N/A");
        tv_NoofSis.setText(model != null && model.result.NoOfSisters != null && !model.result.NoOfSisters.isEmpty() ? model.result.NoOfSisters : "N/A");
        tvFatherOcc.setText(model != null && model.result.FatherOccupation != null && !model.result.FatherOccupation.isEmpty() ? model.result.FatherOccupation : "N/A");
        tvMotherOcc.setText(model != null && model.result.MotherOccupation != null && !model.result.MotherOccupation.isEmpty() ? model.result.MotherOccupation : "N/A");
        imFEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The family dialog needs no option lists, so a profile alone is enough to open
                // it.
                if (model != null) {
                    buildDialogFamily(R.style.DialogAnimation_2, "", model);
                }
            }
        });
        layoutAbout.addView(familyView);
    }

    /**
     * Rebuilds the container from the partner preference block alone. A null block is allowed:
     * every field falls back to N/A, and the edit icon then does nothing.
     */
    private void getLookingFor(final ProfileViewModel.ProfileViewData.PartnerPreferenceClass model) {
        layoutAbout.removeAllViews();
        LinearLayout lookingForView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_looking_for, null);
        lookingForView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        TextView tvLAge = lookingForView.findViewById(R.id.tvLAge);
        TextView tvLStatus = lookingForView.findViewById(R.id.tvLStatus);
        TextView tvLBodyType = lookingForView.findViewById(R.id.tvLBodyType);
        TextView tvLComplexion = lookingForView.findViewById(R.id.tvLComplexion);
        TextView tvLHeight = lookingForView.findViewById(R.id.tvLHeight);
        TextView tvDosh = lookingForView.findViewById(R.id.tvDosh);
        TextView tvMotherTongue = lookingForView.findViewById(R.id.tvMotherTongue);
        TextView tvLReligion = lookingForView.findViewById(R.id.tvReligion);
        TextView tvLCaste = lookingForView.findViewById(R.id.tvLCaste);
        TextView tvLDiet = lookingForView.findViewById(R.id.tvLDiet);
        TextView tvMEducation = lookingForView.findViewById(R.id.tvMEducation);
        TextView tvSalary = lookingForView.findViewById(R.id.tvMSalary);
        ImageView imPartnerEdit = lookingForView.findViewById(R.id.imPartnerEdit);

        // Each preference field uses the same null-or-empty fallback to N/A as the user's own
        // profile fields.
        tvLStatus.setText(model != null && model.MaritalStatus != null && !model.MaritalStatus.isEmpty() ? model.MaritalStatus : "N/A");
        tvLBodyType.setText(model != null && model.BodyType != null && !model.BodyType.isEmpty() ? model.BodyType : "N/A");
        tvMotherTongue.setText(model != null && model.MotherTongue != null && !model.MotherTongue.isEmpty() ? model.MotherTongue : "N/A");
        tvLComplexion.setText(model != null && model.Complexion != null && !model.Complexion.isEmpty() ? model.Complexion : "N/A");
        tvLDiet.setText(model != null && model.Diet != null && !model.Diet.isEmpty() ? model.Diet : "N/A");
        tvDosh.setText(model != null && model.Manglik != null && !model.Manglik.isEmpty() ? model.Manglik : "N/A");
        tvLCaste.setText(model != null && model.Caste != null && !model.Caste.isEmpty() ? model.Caste : "N/A");
        // The partner income shown here is the minimum income from the preference block.
        tvSalary.setText(model != null && model.MinimumIncome != null && !model.MinimumIncome.isEmpty() ? model.MinimumIncome : "N/A");
        tvMEducation.setText(model != null && model.Education != null && !model.Education.isEmpty() ? model.Education : "N/A");
        tvLReligion.setText(model != null && model.Religion != null && !model.Religion.isEmpty() ? model.Religion : "N/A");
        // Only the minimum height is shown. Feet "5" and inch "2" show as "Height between 5 2",
        // and if either part is empty the view shows N/A.
        tvLHeight.setText((model != null && model.HeightMinimumFeet != null && model.HeightMinimumInch != null && !model.HeightMinimumFeet.isEmpty() && !model.HeightMinimumInch.isEmpty()) ? "Height between " + model.HeightMinimumFeet + " " + model.HeightMinimumInch : "N/A");
        tvLReligion.setText(model != null && model.Religion != null && !model.Religion.isEmpty() ? model.Religion : "N/A");
        // Both age bounds are needed. "21" and "30" show as "Minimum Age 21-30", and if either
        // bound is empty the view shows N/A.
        tvLAge.setText((model != null && model.AgeFrom != null && model.AgeTo != null && !model.AgeFrom.isEmpty() && !model.AgeTo.isEmpty()) ? "Minimum Age " + model.AgeFrom + "-" + model.AgeTo : "N/A");
        layoutAbout.addView(lookingForView);

        imPartnerEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit dialog reads the preference block passed in here, while its option
                // lists come from spinnerModel.
                if (model != null && spinnerModel != null) {
                    buildDialogLookingFor(R.style.DialogAnimation_2, "", model);
                }
            }
        });
    }

    /**
     * Builds the basics and lifestyle dialog: nine spinners preselected from the profile, plus a
     * free-text weight field. Submit reads each spinner's selected DataList, sends its pkID
     * together with the weight text through editBasicLifeStyle, and then closes the dialog.
     */
    private void buildDialogBasics(int style, String animation, final ProfileViewModel data, final SpinnerModel common) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.basics_lifesytle));
        View view = getLayoutInflater().inflate(R.layout.dialog_about_me, null);
        builder.setView(view);
        // The dialog is created before it is shown so that its window exists and the animation
        // style can be set on the window attributes.
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = style;
        final Spinner spnBodyType = view.findViewById(R.id.spnBodyType);
        final Spinner spnPhyiStatus = view.findViewById(R.id.spnPhyiStatus);
        final Spinner spnDrink = view.findViewById(R.id.spnDrink);
        final Spinner spnSmoke = view.findViewById(R.id.spnSmoke);
        final Spinner spnMotherTongue = view.findViewById(R.id.spnMotherTongue);
        final Spinner spnComplxion = view.findViewById(R.id.spnComplxion);
        final EditTextEx etWeigh = view.findViewById(R.id.etWeigh);
        final Spinner spnBloodGrup = view.findViewById(R.id.spnBloodGrup);
        final Spinner spnDiet = view.findViewById(R.id.spnDiet);
        final Spinner spnMaterialStatus = view.findViewById(R.id.spnMaterialStatus);
        TextViewEx tvSubmitAboutMe = view.findViewById(R.id.tvSubmitAboutMe);

        int i = 0;

        // Every lookup loop in the edit dialogs follows one rule. The first list entry whose Text
        // contains the stored value wins, and the index passed on is that entry's 0-based index
        // plus one, because each spinner setter takes a 1-based position. A match at index 2
        // passes 3, and the setter selects row 2. Each spinner is bound with row 0 selected
        // first, so an unset value, or one that matches no entry, still leaves a row to submit.
        setSpinnerMaritalStatus(spnMaterialStatus, common, 1);
        // The stored value is null-checked inside the loop, so a null field runs through the list
        // without a match and row 0 stays selected.
        for (i = 0; i < common.result.MaritalStatusList.size(); i++) {
            if (data.result.MaritalStatus != null && common.result.MaritalStatusList.get(i).Text.contains(data.result.MaritalStatus)) {
                // On a match the setter binds the spinner again with that row selected.
                setSpinnerMaritalStatus(spnMaterialStatus, common, i + 1);
                break;
            }
        }

        setSpinnerBodyType(spnBodyType, common, 1);
        for (i = 0; i < common.result.BodyTypeList.size(); i++) {
            if (data.result.BodyType != null && common.result.BodyTypeList.get(i).Text.contains(data.result.BodyType)) {
                // Incrementing i in place and then breaking gives the same 1-based value as
                // passing i + 1 in the other loops.
                i++;
                setSpinnerBodyType(spnBodyType, common, i);
                break;
            }
        }

        // Drink and Smoke both match against DrinkSmokingList. The same option list serves two
        // spinners, each with its own adapter.
        setSpinnerForDrink(spnDrink, common, 1);
        for (i = 0; i < common.result.DrinkSmokingList.size(); i++) {
            if (data.result.Drink != null && common.result.DrinkSmokingList.get(i).Text.contains(data.result.Drink)) {
                i++;
                setSpinnerForDrink(spnDrink, common, i);
                break;
            }
        }

        // Smoke runs its own pass over DrinkSmokingList, so its selection does not depend on the
        // drink match.
        setSpinnerForSmoke(spnSmoke, common, 1);
        for (i = 0; i < common.result.DrinkSmokingList.size(); i++) {
            if (data.result.Smoke != null && common.result.DrinkSmokingList.get(i).Text.contains(data.result.Smoke)) {
                i++;
                setSpinnerForSmoke(spnSmoke, common, i);
                break;
            }
        }

        // Physical status is matched against PhysicalStatusList with the same first-contains rule.
        setSpinnerForPhysicalStatus(spnPhyiStatus, common, 1);
        for (i = 0; i < common.result.PhysicalStatusList.size(); i++) {
            if (data.result.PhysicalStatus != null && common.result.PhysicalStatusList.get(i).Text.contains(data.result.PhysicalStatus)) {
                i++;
                setSpinnerForPhysicalStatus(spnPhyiStatus, common, i);
                break;
            }
        }

        // Mother tongue is preselected from MotherTongueList.
        setSpinnerForMotherTongue(spnMotherTongue, common, 1);
        for (i = 0; i < common.result.MotherTongueList.size(); i++) {
            if (data.result.MotherTongue != null && common.result.MotherTongueList.get(i).Text.contains(data.result.MotherTongue)) {
                i++;
                setSpinnerForMotherTongue(spnMotherTongue, common, i);
                break;
            }
        }

        // Complexion is preselected from ComplexionList.
        setSpinnerForComplexion(spnComplxion, common, 1);
        for (i = 0; i < common.result.ComplexionList.size(); i++) {
            if (data.result.Complexion != null && common.result.ComplexionList.get(i).Text.contains(data.result.Complexion)) {
                i++;
                setSpinnerForComplexion(spnComplxion, common, i);
                break;
            }
        }

        // Blood group is preselected from BloodGroupList. This field is edited only in this
        // dialog.
        setSpinnerForBloodGroup(spnBloodGrup, common, 1);
        for (i = 0; i < common.result.BloodGroupList.size(); i++) {
            if (data.result.BloodGroup != null && common.result.BloodGroupList.get(i).Text.contains(data.result.BloodGroup)) {
                i++;
                setSpinnerForBloodGroup(spnBloodGrup, common, i);
                break;
            }
        }

        // Diet passes i + 1 directly. The result is the same as with the in-place increments
        // above.
        setSpinnerForDiet(spnDiet, common, 1);
        for (i = 0; i < common.result.DietList.size(); i++) {
            if (data.result.Diet != null && common.result.DietList.get(i).Text.contains(data.result.Diet)) {
                setSpinnerForDiet(spnDiet, common, i + 1);
                break;
            }
        }

        // An empty weight is prefilled as N/A, and that text is what submit sends if the user
        // leaves the field as it is.
        etWeigh.setText(data != null && data.result.Weight != null && !data.result.Weight.isEmpty() ? data.result.Weight : "N/A");
        // The dialog is shown before the submit listener is set. The listener is still in place
        // before the user can tap.
        alertDialog.show();

        tvSubmitAboutMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The argument order is fixed by editBasicLifeStyle: marital status, body type,
                // physical status, drink, smoke, mother tongue, complexion, weight text, blood
                // group, diet. Each cast works because every adapter here holds
                // SpinnerModel.Result.DataList items.
                networkUser.editBasicLifeStyle(
                        ((SpinnerModel.Result.DataList) spnMaterialStatus.getItemAtPosition(spnMaterialStatus.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnBodyType.getItemAtPosition(spnBodyType.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnPhyiStatus.getItemAtPosition(spnPhyiStatus.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnDrink.getItemAtPosition(spnDrink.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnSmoke.getItemAtPosition(spnSmoke.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnMotherTongue.getItemAtPosition(spnMotherTongue.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList)
                                spnComplxion.getItemAtPosition(spnComplxion.getSelectedItemPosition())).pkID,
                        etWeigh.getText().toString().trim(),
                        ((SpinnerModel.Result.DataList) spnBloodGrup.getItemAtPosition(spnBloodGrup.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnDiet.getItemAtPosition(spnDiet.getSelectedItemPosition())).pkID);

                // The dialog closes as soon as the request has been handed off, whether or not the
                // save later succeeds.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Builds the religious and astro dialog. Date of birth, place, time of birth and rashi are
     * text fields; religion, caste and Manglik are spinners. The option lists come from the
     * spinnerModel field rather than a parameter, so the dialog relies on the caller's non-null
     * check.
     */
    private void buildDialogReligious(int style, String animation, final ProfileViewModel data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.religious_social_astro_background));
        View view = getLayoutInflater().inflate(R.layout.dialog_religious, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = style;
        final EditTextEx etDOB = view.findViewById(R.id.etDOB);
        final EditTextEx etPOH = view.findViewById(R.id.etPOH);
        // Stored in the field rather than in a local, because onTimeSet fills it after the picker
        // closes. Each new religious dialog takes the field over from the previous one.
        etTOB = view.findViewById(R.id.etTOB);
        final EditTextEx etRashi = view.findViewById(R.id.etRashi);
        final Spinner spnReligion = view.findViewById(R.id.spnReligion);
        final Spinner spnCaste = view.findViewById(R.id.spnCaste);
        final Spinner spnManglik = view.findViewById(R.id.spnManglik);
        ImageView imCalendar = view.findViewById(R.id.imCalendar);
        ImageView imTime = view.findViewById(R.id.imTime);
        TextViewEx tvSubmitReligion = view.findViewById(R.id.tvSubmitReligion);

        // The fragment itself is the click listener, so a tap on the icon lands in the imTime case
        // of onClick.
        imTime.setOnClickListener(this);
        tvSubmitReligion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caste and religion are sent as pkIDs, and Manglik as the chosen string from
                // arrayList. Date, place, time and rashi are sent as trimmed text, including any
                // N/A left in place.
                networkUser.editReligiousInfo(etDOB.getText().toString().trim(), etPOH.getText().toString().trim(),
                        etTOB.getText().toString().trim(), ((SpinnerModel.Result.DataList) spnCaste.getItemAtPosition(spnCaste.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnReligion.getItemAtPosition(spnReligion.getSelectedItemPosition())).pkID,
                        etRashi.getText().toString().trim(), (String) spnManglik.getItemAtPosition(spnManglik.getSelectedItemPosition()));
                // The dialog closes right after the request is handed off, as in the other
                // dialogs.
                alertDialog.dismiss();
            }
        });

        imCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker writes its result straight into etDOB, which submit then reads.
                CommonUtils.onMaxDatePickerDialog(getActivity(), etDOB);
            }
        });

        int i = 0;
        // Religion is preselected by the first entry whose Text contains the stored religion.
        setSpinnerReligion(spnReligion, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.ReligionList.size(); i++) {
            if (data.result.Religion != null && spinnerModel.result.ReligionList.get(i).Text.contains(data.result.Religion)) {
                i++;
                setSpinnerReligion(spnReligion, spinnerModel, i);
                break;
            }
        }

        // Caste is matched against CasteList in the same way.
        setSpinnerCaste(spnCaste, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.CasteList.size(); i++) {
            if (data.result.Caste != null && spinnerModel.result.CasteList.get(i).Text.contains(data.result.Caste)) {
                i++;
                setSpinnerCaste(spnCaste, spinnerModel, i);
                break;
            }
        }

        // The Manglik setter takes its options from arrayList. A stored "No" matches at index 1
        // and passes 2, which selects the second row.
        setSpinnerForManglik(spnManglik, spinnerModel, 1);
        for (i = 0; i < arrayList.size(); i++) {
            if (data.result.Manglik != null && arrayList.get(i).contains(data.result.Manglik)) {
                i++;
                setSpinnerForManglik(spnManglik, spinnerModel, i);
                break;
            }
        }

        // Date of birth is shown as text. The calendar icon can replace it, or the user can type
        // over it.
        etDOB.setText(data != null && data.result.DateOfBirth != null && !data.result.DateOfBirth.isEmpty() ? data.result.DateOfBirth : "N/A");
        // This field is filled from PlaceOfBirthCity, and its text is sent back as the second
        // argument of editReligiousInfo.
        etPOH.setText(data != null && data.result.PlaceOfBirthCity != null && !data.result.PlaceOfBirthCity.isEmpty() ? data.result.PlaceOfBirthCity : "N/A");

        // The prefilled time of birth stays until the picker writes a new one through onTimeSet.
        etTOB.setText(data != null && data.result.TimeOfBirth != null && !data.result.TimeOfBirth.isEmpty() ? data.result.TimeOfBirth : "N/A");
        // Rashi is edited as free text here, not through a spinner.
        etRashi.setText(data != null && data.result.Rashi != null && !data.result.Rashi.isEmpty() ? data.result.Rashi : "N/A");
        alertDialog.show();
    }

    /**
     * Family dialog with six text fields prefilled from the profile, using N/A for any empty
     * value. Submit closes the dialog first and then sends all six trimmed texts through
     * editFamilyInfo in this order: father name, mother name, brothers, sisters, father
     * occupation, mother occupation.
     */
    private void buildDialogFamily(int style, String animation, final ProfileViewModel data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.family_details));
        View view = getLayoutInflater().inflate(R.layout.dialogue_family, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // The window animation can be set here because create has already built the dialog's
        // window.
        alertDialog.getWindow().getAttributes().windowAnimations = style;
        final EditTextEx etFathername = view.findViewById(R.id.etFathername);
        final EditTextEx etMotherName = view.findViewById(R.id.etMotherName);
        final EditTextEx etBrothers = view.findViewById(R.id.etBrothers);
        final EditTextEx etSis = view.findViewById(R.id.etSis);
        final EditTextEx etFOcc = view.findViewById(R.id.etFOcc);
        final EditTextEx etMOcc = view.findViewById(R.id.etMOcc);
        TextViewEx tvSubmitFamilyInfo = view.findViewById(R.id.tvSubmitFamilyInfo);


        etFathername.setText(data != null && data.result.FatherName != null && !data.result.FatherName.isEmpty() ? data.result.FatherName : "N/A");
        etMotherName.setText(data != null && data.result.MotherName != null && !data.result.MotherName.isEmpty() ? data.result.MotherName : "N/A");

        // Brother and sister counts are edited as free text and sent as typed, with no number
        // check.
        etBrothers.setText(data != null && data.result.NoOfBrothers != null && !data.result.NoOfBrothers.isEmpty() ? data.result.NoOfBrothers : "N/A");
        etSis.setText(data != null && data.result.NoOfSisters != null && !data.result.NoOfSisters.isEmpty() ? data.result.NoOfSisters : "N/A");
        etFOcc.setText(data != null && data.result.FatherOccupation != null && !data.result.FatherOccupation.isEmpty() ? data.result.FatherOccupation : "N/A");
        etMOcc.setText(data != null && data.result.MotherOccupation != null && !data.result.MotherOccupation.isEmpty() ? data.result.MotherOccupation : "N/A");

        // Shown before the submit listener is wired. The listener still exists before any tap can
        // happen.
        alertDialog.show();

        tvSubmitFamilyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dismiss comes before the request, unlike the basics and religious
                // dialogs. The texts stay readable because the views remain in memory.
                alertDialog.dismiss();
                networkUser.editFamilyInfo(etFathername.getText().toString().trim(), etMotherName.getText().toString().trim(),
                        etBrothers.getText().toString().trim(), etSis.getText().toString().trim(),
                        etFOcc.getText().toString().trim(), etMOcc.getText().toString().trim());
            }
        });
    }

    /**
     * Partner preference dialog: one combined age text field and twelve spinners preselected from
     * the preference block. Submit closes the dialog and sends the age text, the Manglik string
     * and the pkIDs of the other eleven spinners through editLookingForInfo.
     */
    private void buildDialogLookingFor(int style, String animation, final ProfileViewModel.ProfileViewData.PartnerPreferenceClass data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.looking_for));
        View view = getLayoutInflater().inflate(R.layout.dialog_looking_for, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = style;
        final EditTextEx etAge = view.findViewById(R.id.etAge);
        final Spinner spnMaterialStatus = view.findViewById(R.id.spnMaterialStatus);
        final Spinner spnBodyType = view.findViewById(R.id.spnBodyType);
        final Spinner spnReligion = view.findViewById(R.id.spnReligion);
        final Spinner spnSalary = view.findViewById(R.id.spnSalary);
        final Spinner spnMotherTongue = view.findViewById(R.id.spnMotherTongue);
        final Spinner spnComplxion = view.findViewById(R.id.spnComplxion);
        final Spinner spnQualification = view.findViewById(R.id.spnQualification);
        final Spinner spnManglik = view.findViewById(R.id.spnManglik);
        final Spinner spnDiet = view.findViewById(R.id.spnDiet);
        final Spinner spnHeightFeet = view.findViewById(R.id.spnHeightFeet);
        final Spinner spnHeightInch = view.findViewById(R.id.spnHeightInch);
        final Spinner spnCaste = view.findViewById(R.id.spnCaste);
        TextViewEx tvSubmitLookingFor = view.findViewById(R.id.tvSubmitLookingFor);

        // Both age bounds go into one field as "from-to", so "21" and "30" show as "21-30". Submit
        // sends the field's text as a single string.
        etAge.setText(data != null && data.AgeFrom != null && data.AgeTo != null && !data.AgeFrom.isEmpty() && !data.AgeTo.isEmpty()
                ? data.AgeFrom + "-" + data.AgeTo : "N/A");

        int i = 0;
        setSpinnerForQualification(spnQualification, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.EducationList.size(); i++) {
            // Preselection reads the preference block passed in, not model, while the option lists
            // come from the spinnerModel field.
            if (data.Education != null && spinnerModel.result.EducationList.get(i).Text.contains(data.Education)) {
                setSpinnerForQualification(spnQualification, spinnerModel, i + 1);
                break;
            }
        }

        setSpinnerForSalary(spnSalary, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.AnnualIncomeList.size(); i++) {
            // The partner salary matches MinimumIncome against AnnualIncomeList, the same list the
            // user's own income uses.
            if (data.MinimumIncome != null && spinnerModel.result.AnnualIncomeList.get(i).Text.contains(data.MinimumIncome)) {
                i++;
                setSpinnerForSalary(spnSalary, spinnerModel, i);
                break;
            }
        }

        setSpinnerMaritalStatus(spnMaterialStatus, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.MaritalStatusList.size(); i++) {
            // Marital status for the partner is matched against the same MaritalStatusList as the
            // user's own.
            if (data.MaritalStatus != null && spinnerModel.result.MaritalStatusList.get(i).Text.contains(data.MaritalStatus)) {
                i++;
                setSpinnerMaritalStatus(spnMaterialStatus, spinnerModel, i);
                break;
            }
        }

        setSpinnerReligion(spnReligion, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.ReligionList.size(); i++) {
            // Religion, body type, mother tongue, complexion and diet follow the same
            // first-contains pattern with their own lists.
            if (data.Religion != null && spinnerModel.result.ReligionList.get(i).Text.contains(data.Religion)) {
                i++;
                setSpinnerReligion(spnReligion, spinnerModel, i);
                break;
            }
        }

        setSpinnerBodyType(spnBodyType, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.BodyTypeList.size(); i++) {
            if (data.BodyType != null && spinnerModel.result.BodyTypeList.get(i).Text.contains(data.BodyType)) {
                i++;
                setSpinnerBodyType(spnBodyType, spinnerModel, i);
                break;
            }
        }

        setSpinnerForMotherTongue(spnMotherTongue, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.MotherTongueList.size(); i++) {
            if (data.MotherTongue != null && spinnerModel.result.MotherTongueList.get(i).Text.contains(data.MotherTongue)) {
                i++;
                setSpinnerForMotherTongue(spnMotherTongue, spinnerModel, i);
                break;
            }
        }

        setSpinnerForComplexion(spnComplxion, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.ComplexionList.size(); i++) {
            if (data.Complexion != null && spinnerModel.result.ComplexionList.get(i).Text.contains(data.Complexion)) {
                i++;
                setSpinnerForComplexion(spnComplxion, spinnerModel, i);
                break;
            }
        }

        setSpinnerForDiet(spnDiet, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.DietList.size(); i++) {
            if (data.Diet != null && spinnerModel.result.DietList.get(i).Text.contains(data.Diet)) {
                i++;
                setSpinnerForDiet(spnDiet, spinnerModel, i);
                break;
            }
        }

        // Only the minimum height is edited here. The feet and inch values are matched separately,
        // each against its own list.
        setSpinnerForHeightFeet(spnHeightFeet, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.ProfileHeightFeetList.size(); i++) {
            if (data.HeightMinimumFeet != null && spinnerModel.result.ProfileHeightFeetList.get(i).Text.contains(data.HeightMinimumFeet)) {
                i++;
                setSpinnerForHeightFeet(spnHeightFeet, spinnerModel, i);
                break;
            }
        }

        setSpinnerForHeightInch(spnHeightInch, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.ProfileHeightInchList.size(); i++) {
            if (data.HeightMinimumInch != null && spinnerModel.result.ProfileHeightInchList.get(i).Text.contains(data.HeightMinimumInch)) {
                i++;
                setSpinnerForHeightInch(spnHeightInch, spinnerModel, i);
                break;
            }
        }

        setSpinnerCaste(spnCaste, spinnerModel, 1);
        // Caste for the partner uses CasteList, the same list as the religious dialog.
        for (i = 0; i < spinnerModel.result.CasteList.size(); i++) {
            if (data.Caste != null && spinnerModel.result.CasteList.get(i).Text.contains(data.Caste)) {
                i++;
                setSpinnerCaste(spnCaste, spinnerModel, i);
                break;
            }
        }

        setSpinnerForManglik(spnManglik, spinnerModel, 1);
        // The Manglik preference is matched against the two fixed strings, not against
        // spinnerModel.
        for (i = 0; i < arrayList.size(); i++) {
            if (data.Manglik != null && arrayList.get(i).contains(data.Manglik)) {
                setSpinnerForManglik(spnManglik, spinnerModel, i + 1);
                break;
            }
        }

        // Shown after every spinner has its final selection, so the user sees the preselected rows
        // at once.
        alertDialog.show();


        tvSubmitLookingFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The argument order is fixed by editLookingForInfo: age text, marital status,
                // body type, complexion, height feet, height inch, Manglik string, mother tongue,
                // religion, caste, diet, salary, qualification.
                networkUser.editLookingForInfo(etAge.getText().toString().trim(),
                        ((SpinnerModel.Result.DataList) spnMaterialStatus.getItemAtPosition(spnMaterialStatus.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnBodyType.getItemAtPosition(spnBodyType.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnComplxion.getItemAtPosition(spnComplxion.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnHeightFeet.getItemAtPosition(spnHeightFeet.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnHeightInch.getItemAtPosition(spnHeightInch.getSelectedItemPosition())).pkID,
                        (String) spnManglik.getItemAtPosition(spnManglik.getSelectedItemPosition()),
                        ((SpinnerModel.Result.DataList) spnMotherTongue.getItemAtPosition(spnMotherTongue.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnReligion.getItemAtPosition(spnReligion.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnCaste.getItemAtPosition(spnCaste.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnDiet.getItemAtPosition(spnDiet.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnSalary.getItemAtPosition(spnSalary.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnQualification.getItemAtPosition(spnQualification.getSelectedItemPosition())).pkID);
            }
        });
    }

    /**
     * Personal information dialog. Names, address and job location are text fields, gender comes
     * from the fixed gender list, and height, qualification, profession and salary come from
     * spinnerModel. Submit closes the dialog and sends everything through
     * setRegisterDataForPersonalInfo.
     */
    private void buildDialogPersonalInfo(int style, String animation, final ProfileViewModel data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.personal_information));
        View view = getLayoutInflater().inflate(R.layout.dialog_personal_info, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = style;

        final Spinner spnGender = view.findViewById(R.id.spnGender);
        final EditTextEx etAddrs = view.findViewById(R.id.etAddrs);
        final EditTextEx etCurrentJob = view.findViewById(R.id.etCurrentJob);
        final EditTextEx etLastName = view.findViewById(R.id.etLastName);
        final EditTextEx etFirstname = view.findViewById(R.id.etFirstname);
        final Spinner spnHeightFeet = view.findViewById(R.id.spnHeightFeet);
        final Spinner spnHeightInch = view.findViewById(R.id.spnHeightInch);
        final Spinner spnQualification = view.findViewById(R.id.spnQualification);
        final Spinner spnProfession = view.findViewById(R.id.spnProfession);
        final Spinner spnSalary = view.findViewById(R.id.spnSalary);
        final TextViewEx tvSubmitPersonalInfo = view.findViewById(R.id.tvSubmitPersonalInfo);

        int i = 0;
        // A stored "Female" does not match "Male" at index 0, matches at index 1, and passes 2,
        // which selects the second row.
        setSpinnerGender(spnGender, 1);
        for (i = 0; i < gender.size(); i++) {
            if (data.result.Gender != null && gender.get(i).contains(data.result.Gender)) {
                setSpinnerGender(spnGender, i + 1);
                break;
            }
        }

        // The user's own height feet and inch are matched against the same lists the partner
        // height uses.
        setSpinnerForHeightFeet(spnHeightFeet, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.ProfileHeightFeetList.size(); i++) {
            if (data.result.ProfileHeightFeet != null && spinnerModel.result.ProfileHeightFeetList.get(i).Text.contains(data.result.ProfileHeightFeet)) {
                i++;
                setSpinnerForHeightFeet(spnHeightFeet, spinnerModel, i);
                break;
            }
        }

        setSpinnerForHeightInch(spnHeightInch, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.ProfileHeightInchList.size(); i++) {
            if (data.result.ProfileHeightInch != null && spinnerModel.result.ProfileHeightInchList.get(i).Text.contains(data.result.ProfileHeightInch)) {
                i++;
                setSpinnerForHeightInch(spnHeightInch, spinnerModel, i);
                break;
            }
        }

        setSpinnerForQualification(spnQualification, spinnerModel, 1);
        // Qualification matches the stored Education text against EducationList.
        for (i = 0; i < spinnerModel.result.EducationList.size(); i++) {
            if (data.result.Education != null && spinnerModel.result.EducationList.get(i).Text.contains(data.result.Education)) {
                i++;
                setSpinnerForQualification(spnQualification, spinnerModel, i);
                break;
            }
        }


        setSpinnerForProfession(spnProfession, spinnerModel, 1);
        // Profession matches OccupationDetail text against OccupationList.
        for (i = 0; i < spinnerModel.result.OccupationList.size(); i++) {
            if (data.result.OccupationDetail != null && spinnerModel.result.OccupationList.get(i).Text.contains(data.result.OccupationDetail)) {
                i++;
                setSpinnerForProfession(spnProfession, spinnerModel, i);
                break;
            }
        }

        setSpinnerForSalary(spnSalary, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.AnnualIncomeList.size(); i++) {
            // Salary matches AnnualIncome and passes i + 1 directly.
            if (data.result.AnnualIncome != null && spinnerModel.result.AnnualIncomeList.get(i).Text.contains(data.result.AnnualIncome)) {
                setSpinnerForSalary(spnSalary, spinnerModel, i + 1);
                break;
            }
        }

        etLastName.setText(data != null && data.result.LastName != null && !data.result.LastName.isEmpty() ? data.result.LastName : "N/A");
        etFirstname.setText(data != null && data.result.FirstName != null && !data.result.FirstName.isEmpty() ? data.result.FirstName : "N/A");
        // The address is prefilled from the Address field, which no tab view displays.
        etAddrs.setText(data != null && data.result.Address != null && !data.result.Address.isEmpty() ? data.result.Address : "N/A");
        // This field is prefilled from CurrentJobLocation, and its text is sent back under that name
        // on submit.
        etCurrentJob.setText(data != null && data.result.CurrentJobLocation != null && !data.result.CurrentJobLocation.isEmpty() ? data.result.CurrentJobLocation : "N/A");

        alertDialog.show();
        tvSubmitPersonalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Gender is sent as its display string. Height feet and inch, qualification,
                // profession and salary are sent as pkIDs. The order is first name, last name,
                // gender, feet, inch, job location, address, qualification, profession, salary.
                networkUser.setRegisterDataForPersonalInfo(etFirstname.getText().toString().trim(),
                        etLastName.getText().toString().trim(),
                        (String) spnGender.getItemAtPosition(spnGender.getSelectedItemPosition()),
                        ((SpinnerModel.Result.DataList) spnHeightFeet.getItemAtPosition(spnHeightFeet.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnHeightInch.getItemAtPosition(spnHeightInch.getSelectedItemPosition())).pkID,
                        etCurrentJob.getText().toString().trim(),
                        etAddrs.getText().toString().trim(),
                        ((SpinnerModel.Result.DataList) spnQualification.getItemAtPosition(spnQualification.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnProfession.getItemAtPosition(spnProfession.getSelectedItemPosition())).pkID,
                        ((SpinnerModel.Result.DataList) spnSalary.getItemAtPosition(spnSalary.getSelectedItemPosition())).pkID
                );
            }
        });
    }


    //********************************** spinner setup used by the edit dialogs; position is 1-based **********************************************************************************//
    private void setSpinnerMaritalStatus(final Spinner spnMaritalStatus, SpinnerModel model, int position) {
        // An adapter over MaritalStatusList whose rows show each item's Text. A plain ArrayAdapter
        // would show each item's toString instead. The basics, Looking For and critical field
        // dialogs all use this setter.
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.MaritalStatusList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                // A recycled row is reused as it is; only a new row is inflated, using a
                // single-choice list item so the open list shows radio-style rows.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);

                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // The closed spinner shows the selected item in the spinner drop-down item layout.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };

        spnMaritalStatus.setAdapter(arrayAdapter);
        // Touching the spinner hides the soft keyboard. Returning false lets the spinner still
        // handle the touch and open its list.
        spnMaritalStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        // Converts the 1-based argument to an adapter index, so 1 selects row 0 and 3 selects row
        // 2.
        spnMaritalStatus.setSelection(position - 1);
        spnMaritalStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each pick also hides the keyboard and sets the selection to the row just picked.
                CommonUtils.hideSoftKeyboard(getActivity());
                spnMaritalStatus.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same adapter pattern over BodyTypeList. The basics dialog uses it for the user's body
     * type, and the Looking For dialog for the partner's.
     */
    private void setSpinnerBodyType(final Spinner spnBodyType, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.BodyTypeList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };
        spnBodyType.setAdapter(arrayAdapter);
        spnBodyType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        // The 1-based position from the lookup loop becomes a 0-based row here.
        spnBodyType.setSelection(position - 1);
        spnBodyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnBodyType.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over PhysicalStatusList. Only the basics dialog uses it.
     */
    private void setSpinnerForPhysicalStatus(final Spinner spnPhyiStatus, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.PhysicalStatusList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };
        spnPhyiStatus.setAdapter(arrayAdapter);
        spnPhyiStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        // With no match in the lookup, position 1 leaves row 0 selected.
        spnPhyiStatus.setSelection(position - 1);
        spnPhyiStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnPhyiStatus.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over DrinkSmokingList for the drink spinner.
     */
    private void setSpinnerForDrink(final Spinner spnDrink, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.DrinkSmokingList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);

                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };

        spnDrink.setAdapter(arrayAdapter);
        spnDrink.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnDrink.setSelection(position - 1);
        spnDrink.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnDrink.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Also built over DrinkSmokingList, but with a separate adapter, so the smoke and drink
     * selections stay independent.
     */
    private void setSpinnerForSmoke(final Spinner spnSmoke, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.DrinkSmokingList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };
        spnSmoke.setAdapter(arrayAdapter);
        spnSmoke.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnSmoke.setSelection(position - 1);
        spnSmoke.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnSmoke.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over MotherTongueList, used in the basics and Looking For dialogs.
     */
    private void setSpinnerForMotherTongue(final Spinner spnMotherTongue, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.MotherTongueList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };

        spnMotherTongue.setAdapter(arrayAdapter);
        spnMotherTongue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnMotherTongue.setSelection(position - 1);
        spnMotherTongue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnMotherTongue.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over ComplexionList, used for both the user and the partner preference.
     */
    private void setSpinnerForComplexion(final Spinner spnComplxion, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.ComplexionList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };

        spnComplxion.setAdapter(arrayAdapter);
        spnComplxion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnComplxion.setSelection(position - 1);
        spnComplxion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnComplxion.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over BloodGroupList. Only the basics dialog uses it.
     */
    private void setSpinnerForBloodGroup(final Spinner spnBloodGrup, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.BloodGroupList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };

        spnBloodGrup.setAdapter(arrayAdapter);
        spnBloodGrup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnBloodGrup.setSelection(position - 1);
        spnBloodGrup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnBloodGrup.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over DietList, used in the basics and Looking For dialogs.
     */
    private void setSpinnerForDiet(final Spinner spnDiet, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.DietList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };
        spnDiet.setAdapter(arrayAdapter);
        spnDiet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnDiet.setSelection(position - 1);
        spnDiet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnDiet.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * The same pattern over ProfileHeightFeetList. It serves the user's height in the personal
     * information dialog and the partner's minimum height in the Looking For dialog.
     */
    private void setSpinnerForHeightFeet(final Spinner spnHeightFeet, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.ProfileHeightFeetList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };
        spnHeightFeet.setAdapter(arrayAdapter);
        spnHeightFeet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnHeightFeet.setSelection(position - 1);
        spnHeightFeet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnHeightFeet.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over ProfileHeightInchList, paired with the feet spinner in the same two
     * dialogs.
     */
    private void setSpinnerForHeightInch(final Spinner spnHeightInch, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.ProfileHeightInchList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };
        spnHeightInch.setAdapter(arrayAdapter);
        spnHeightInch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnHeightInch.setSelection(position - 1);
        spnHeightInch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnHeightInch.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over EducationList, for the qualification spinners in the personal
     * information and Looking For dialogs.
     */
    private void setSpinnerForQualification(final Spinner spnQualification, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.EducationList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };
        spnQualification.setAdapter(arrayAdapter);
        spnQualification.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnQualification.setSelection(position - 1);
        spnQualification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnQualification.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over OccupationList. Only the personal information dialog uses it.
     */
    private void setSpinnerForProfession(final Spinner spnProfession, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.OccupationList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };
        spnProfession.setAdapter(arrayAdapter);
        spnProfession.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnProfession.setSelection(position - 1);
        spnProfession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnProfession.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over AnnualIncomeList, for the user's income and the partner's minimum
     * income.
     */
    private void setSpinnerForSalary(final Spinner spnSalary, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.AnnualIncomeList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };
        spnSalary.setAdapter(arrayAdapter);
        spnSalary.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnSalary.setSelection(position - 1);
        spnSalary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnSalary.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over ReligionList, used in the religious and Looking For dialogs.
     */
    private void setSpinnerReligion(final Spinner spnReligion, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.ReligionList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };

        spnReligion.setAdapter(arrayAdapter);
        spnReligion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnReligion.setSelection(position - 1);
        spnReligion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnReligion.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over CasteList, used in the religious and Looking For dialogs.
     */
    private void setSpinnerCaste(final Spinner spnCaste, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                model.result.CasteList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };

        spnCaste.setAdapter(arrayAdapter);
        spnCaste.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnCaste.setSelection(position - 1);
        spnCaste.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnCaste.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The same pattern over RaasiList, except that the closed view uses the app's
     * user_common_spinner layout, which the casts below expect to have a TextViewEx at its root.
     */
    private void setSpinnerRashi(final Spinner spnRashi, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<SpinnerModel.Result.DataList>(getActivity(), R.layout.user_common_spinner,
                model.result.RaasiList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextViewEx tv = (TextViewEx) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.user_common_spinner, parent, false);
                }

                TextViewEx tv = (TextViewEx) convertView;
                tv.setText(getItem(position).Text);
                return convertView;
            }
        };
        spnRashi.setAdapter(arrayAdapter);
        spnRashi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnRashi.setSelection(position - 1);
        spnRashi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnRashi.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * An adapter over the gender strings. getItem already returns the text, so no Text field is
     * read. The position rule is the same 1-based one as in the other setters.
     */
    private void setSpinnerGender(final Spinner spnGender, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                gender) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position));
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position));
                return convertView;
            }
        };
        spnGender.setAdapter(arrayAdapter);
        spnGender.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        spnGender.setSelection(position - 1);
        spnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnGender.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Critical field dialog holding only a marital status spinner, preselected from the profile.
     * Submit closes the dialog and sends the chosen pkID through editCriticalField.
     */
    private void buildCriticalField(int style, String animation, final ProfileViewModel data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Critical Field");
        View view = getLayoutInflater().inflate(R.layout.dialog_critical_field, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = style;
        TextViewEx tvSubmitCriticalField = view.findViewById(R.id.tvSubmitCriticalField);
        final Spinner spnMaterialStatus = view.findViewById(R.id.spnMaterialStatus);
        int i = 0;

        // Uses the same marital status setter and lookup as the basics dialog, so both dialogs
        // preselect the same row for the same stored text.
        setSpinnerMaritalStatus(spnMaterialStatus, spinnerModel, 1);
        for (i = 0; i < spinnerModel.result.MaritalStatusList.size(); i++) {
            if (data.result.MaritalStatus != null && spinnerModel.result.MaritalStatusList.get(i).Text.contains(data.result.MaritalStatus)) {
                i++;
                setSpinnerMaritalStatus(spnMaterialStatus, spinnerModel, i);
                break;
            }
        }
        alertDialog.show();


        tvSubmitCriticalField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                networkUser.editCriticalField(((SpinnerModel.Result.DataList) spnMaterialStatus.getItemAtPosition(spnMaterialStatus.getSelectedItemPosition())).pkID);
            }
        });
    }

    //  time picker result for time of birth
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        etTOB.setText(CommonUtils.get12HourFormat(hourOfDay + ":" + minute));
    }

    @Override
    public void SetImgBitmapGallery(Intent data) {
        List<String> imagePaths = new ArrayList<>();
        if (data.getData() != null) {
            imagePaths.add(String.valueOf(data.getData()));
        } else {
            List<Uri> uris = Matisse.obtainResult(data);
            for (int i = 0; i < uris.size(); i++) {
                if (uris.get(i).toString().contains("content")) {
                    imagePaths.add(CommonUtils.getUriImage(getActivity(), uris.get(i)));
                }
            }
        }
        // The preview appears before the user confirms. Answering No leaves it on screen, but
        // nothing is uploaded.
        Glide.with(getActivity()).load(imagePaths.get(0)).into(imProfile);
        showDialog(imagePaths.get(0));
    }

    @Override
    public void SetImgBitmapCamera(Intent data) {
        String imagePath = CommonUtils.getUriImage(getActivity(), CommonUtils.requestedFileUri);
        Glide.with(getActivity()).load(imagePath).into(imProfile);
        showDialog(imagePath);
    }

    /**
     * Starts the upload with a fresh NetworkUser. The reply is the UPDATEPROFILEIMAGES case of
     * onResult, which reloads the profile on success.
     */
    private void uploadProfileImage(String filePath) {
        new NetworkUser(getActivity(), this).updateProfileImages(filePath);

    }

    //  asks for confirmation before uploading the picked profile image
    private void showDialog(final String filePath) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage("Are you sure to Upload?");
        // Only Yes starts the upload. The file path was fixed when the dialog was built, so a
        // later pick opens a new dialog with its own path.
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadProfileImage(filePath);
            }
        });

        // No does nothing beyond the dialog closing itself.
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();
    }

    /**
     * An adapter over the two fixed strings in arrayList. The SpinnerModel argument plays no part
     * in the options, and the position rule is the same 1-based one as in the other setters.
     */
    private void setSpinnerForManglik(final Spinner spnManglik, SpinnerModel model, int position) {
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                arrayList) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position));
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position));
                return convertView;
            }
        };
        spnManglik.setAdapter(arrayAdapter);
        spnManglik.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
        // Position 1 selects "Yes" and position 2 selects "No".
        spnManglik.setSelection(position - 1);
        spnManglik.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(getActivity());
                spnManglik.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
