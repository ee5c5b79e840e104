/*
 * Shows the user's profile lists on the home screen under three tabs, New, Accept and Decline, all
 * filled from one complete-profile response. onCreateView binds the views, creates the single
 * NetworkUser and calls onFragmentResume, which sets the shared toolbar and fetches the data when
 * online; the footer button and each successful request refetch the same way. onResult parses a
 * 200 reply into profileModel and opens the New tab, and the tab buttons later rebuild adapters
 * from that same model. The New and Accept adapters report row actions through getDataFromAdapter,
 * which turns them into network calls whose replies come back to onResult.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.adapter.AdapterAcceptRequest;
import com.belmemex.skypartner.adapter.AdapterDeclineRequest;
import com.belmemex.skypartner.adapter.AdapterProfiles;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.apputils.PrefsManager;
import com.belmemex.skypartner.apputils.TextViewExa;
import com.belmemex.skypartner.interfaces.ApiService;
import com.belmemex.skypartner.interfaces.BackPress;
import com.belmemex.skypartner.interfaces.OnDataSetListener;
import com.belmemex.skypartner.model.ProfileModel;
import com.belmemex.skypartner.network.NetworkUser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment implements View.OnClickListener, MainActivity.FragmentResumeListener, NetworkUser.NetworkResponseListener, OnDataSetListener {

    private TextView btnNew, btnAccept, btnDecline;
    private ListView listProfiles;
    private ProgressBar progressbarHome;
    private ArrayList<ProfileModel> arrayList = new ArrayList<>();
    /**
     * The last reply that came back with status_code 200, shared by all three tabs; it is null
     * until then, so a tab pressed earlier shows only the no-data text.
     */
    private ProfileModel profileModel;
    /**
     * Adapter for the New tab, assigned only by the New button; onResult attaches its own New
     * adapter without storing it here.
     */
    private AdapterProfiles profiles;
    private ApiService service;
    /**
     * One instance per view, shared by onFragmentResume, the footer button and the adapter
     * callbacks.
     */
    private NetworkUser networkUser;
    /**
     * Indicator views, one per tab; onTabSelection shows only the selected tab's.
     */
    private View vAccept, vDecline, vNew;
    private TextViewExa tvDataNotFound;
    private BackPress backPress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        // Must be created before onFragmentResume, which calls getCompleteProfileData on it, and
        // after initView, since replies update the views initView found.
        networkUser = new NetworkUser(getActivity(), this);
        onFragmentResume();
        return view;
    }

    private void initView(final View view) {
        listProfiles = view.findViewById(R.id.lvProfiles);
        btnNew = view.findViewById(R.id.btnNew);
        btnAccept = view.findViewById(R.id.btnAccept);
        btnDecline = view.findViewById(R.id.btnDecline);
        tvDataNotFound = view.findViewById(R.id.tvDataNotFound);
        vDecline = view.findViewById(R.id.vDecline);
        vAccept = view.findViewById(R.id.vAccept);
        vNew = view.findViewById(R.id.vNew);
        // profiles is still null when the view is first built, so the list has no adapter until a
        // reply or a New click sets one.
        listProfiles.setAdapter(profiles);
        btnNew.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        btnDecline.setOnClickListener(this);
        // The footer sits below the rows and repeats the full fetch with the same saved key, so
        // its reply replaces profileModel and returns to the New tab rather than adding rows.
        Button footerButton = new Button(getActivity());
        footerButton.setText("Load More");
        listProfiles.addFooterView(footerButton);
        footerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the click does nothing and shows no message.
                if (CommonUtils.isConnectedToInternet(getContext()))
                    networkUser.getCompleteProfileData(new PrefsManager(getContext()).getString("INTENT_SAVED_DATA"));
            }
        });
    }

    /**
     * The shown callers pass exactly one true flag; for example (false, true, false) shows vAccept
     * and hides vNew and vDecline.
     */
    private void onTabSelection(boolean isNew, boolean isAccept, boolean isDecline) {
        vNew.setVisibility(isNew ? View.VISIBLE : View.GONE);
        vAccept.setVisibility(isAccept ? View.VISIBLE : View.GONE);
        vDecline.setVisibility(isDecline ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Each tab follows one pattern on its own list in profileModel: rebuild the adapter only
        // when the list is non-empty, then toggle the list and the no-data text. With an empty
        // list the previous adapter stays attached but hidden; for example an Accept list of size
        // 0 gives list GONE and tvDataNotFound VISIBLE.
        switch (v.getId()) {
            case R.id.btnNew:
                onTabSelection(true, false, false);
                if (profileModel != null && profileModel.result.NewProfilelist.size() > 0) {
                    profiles = new AdapterProfiles(profileModel, getActivity(), this);
                    listProfiles.setAdapter(profiles);
                }
                listProfiles.setVisibility((profileModel == null || profileModel.result.NewProfilelist.size() <= 0) ? View.GONE : View.VISIBLE);
                tvDataNotFound.setVisibility((profileModel == null || profileModel.result.NewProfilelist.size() <= 0) ? View.VISIBLE : View.GONE);
                break;

            case R.id.btnAccept:
                onTabSelection(false, true, false);
                if (profileModel != null && profileModel.result.AcceptProfilelist.size() > 0) {
                    listProfiles.setAdapter(new AdapterAcceptRequest(getActivity(), profileModel, this));
                }
                listProfiles.setVisibility((profileModel == null || profileModel.result.AcceptProfilelist.size() <= 0) ? View.GONE : View.VISIBLE);
                tvDataNotFound.setVisibility((profileModel == null || profileModel.result.AcceptProfilelist.size() <= 0) ? View.VISIBLE : View.GONE);
                break;

            case R.id.btnDecline:
                onTabSelection(false, false, true);
                if (profileModel != null && profileModel.result.DeclineProfilelist.size() > 0) {
                    // This adapter is built without this fragment as listener, unlike the New and
                    // Accept adapters.
                    listProfiles.setAdapter(new AdapterDeclineRequest(getActivity(), profileModel));
                }
                listProfiles.setVisibility((profileModel == null || profileModel.result.DeclineProfilelist.size() <= 0) ? View.GONE : View.VISIBLE);
                tvDataNotFound.setVisibility((profileModel == null || profileModel.result.DeclineProfilelist.size() <= 0) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onFragmentResume() {
        // Header and toolbar are reset on every call, before the fetch, so they are set even when
        // offline.
        MainActivity.setHeaderTitle("");
        MainActivity.setToolBar(R.drawable.home, R.drawable.notificatiion, R.drawable.search, true, true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, null, null, true, "Home", "Notification", "Search");
        // Offline, nothing is fetched and the current list stays as it is; the key is read from
        // preferences again on each call.
        if (CommonUtils.isConnectedToInternet(getContext())) {
            networkUser.getCompleteProfileData(new PrefsManager(getContext()).getString("INTENT_SAVED_DATA"));
        }
    }


    @Override
    public void onResult(NetworkUser.URLTYPE type, String response) {
        switch (type) {
            case GETCOMPLETEPROFILEDATA:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status_code 200 is mapped into the model; any other code hides the
                    // list. A body that is not JSON or lacks status_code hides it too.
                    if (jsonObject.getInt("status_code") == 200) {

                        profileModel = new Gson().fromJson(response, ProfileModel.class);
                        // Each load selects the New tab. Its adapter is replaced only if the new
                        // list is non-empty.
                        if (profileModel != null && profileModel.result.NewProfilelist.size()>0) {
                            listProfiles.setAdapter(new AdapterProfiles(profileModel, getActivity(), this));
                        }
                        onTabSelection(true, false, false);
                        listProfiles.setVisibility((profileModel == null || profileModel.result.NewProfilelist.size() <= 0) ? View.GONE : View.VISIBLE);
                        tvDataNotFound.setVisibility((profileModel == null || profileModel.result.NewProfilelist.size() <= 0) ? View.VISIBLE : View.GONE);
                    }
                    else {
                        listProfiles.setVisibility(View.GONE);
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listProfiles.setVisibility(View.GONE);
                    tvDataNotFound.setVisibility(View.VISIBLE);
                }
                break;

            case REQUESTTOUSER:
                try {
                    // Both request replies toast the server's result text either way; only a 200
                    // also calls onFragmentResume, which reloads profileModel and returns to the
                    // New tab. A JSON error shows no message and reloads nothing.
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("status_code") == 200) {
                        Toast.makeText(getActivity(), object.getString("result"), Toast.LENGTH_SHORT).show();
                        onFragmentResume();
                    } else {
                        Toast.makeText(getActivity(), object.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case INTERESTREQUESTSTATUS:
                try {
                    // Handled the same way as REQUESTTOUSER.
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("status_code") == 200) {
                        Toast.makeText(getActivity(), object.getString("result"), Toast.LENGTH_SHORT).show();
                        onFragmentResume();
                    } else {
                        Toast.makeText(getActivity(), object.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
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

    /**
     * Maps the adapter's flags to a call. Profile "1" with request "0" sends a new request.
     * Profile "0" sends status "0", with an empty match key when request is "0". Profile "1" with
     * request "1" sends status "1" with the match key. Any other combination sends nothing.
     */
    @Override
    public void getDataFromAdapter(String uniqueKey, String matchUniqueKey, String profileFlag, String interestRequestFlag) {
        if (profileFlag.equalsIgnoreCase("1") && interestRequestFlag.equalsIgnoreCase("0")) {
            networkUser.sendRequestToUser(uniqueKey);
        } else if (profileFlag.equalsIgnoreCase("0")) {
            if (interestRequestFlag.equalsIgnoreCase("0")) {
                // In this case the match key is sent empty even if matchUniqueKey holds a value.
                networkUser.interestRequestStatus(uniqueKey, "", "0");
            } else if (interestRequestFlag.equalsIgnoreCase("1")) {
                networkUser.interestRequestStatus(uniqueKey, matchUniqueKey, "0");
            }
        } else if (profileFlag.equalsIgnoreCase("1") && interestRequestFlag.equalsIgnoreCase("1")) {
            networkUser.interestRequestStatus(uniqueKey, matchUniqueKey, "1");
        }

    }
}
