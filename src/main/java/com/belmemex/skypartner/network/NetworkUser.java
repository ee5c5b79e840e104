/*
 * Each public call builds an ApiService request and passes it with its URLTYPE to send(), which
 * queues it and reports back through the listeners. Every instance builds its own Retrofit
 * service, but all instances share one static OkHttpClient, so all their requests go through the
 * same dispatcher and connection pool. Calls for the signed-in member read the key from
 * PrefsManager each time they are made, not once when the instance is built. Image uploads first
 * turn each path into a multipart part through imagePart().
 */
package com.belmemex.skypartner.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.belmemex.skypartner.R;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.apputils.PrefsManager;
import com.belmemex.skypartner.interfaces.ApiService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Sends the ApiService calls and hands each raw body to the listener's onResult, on Android's main
 * thread, tagged with the URLTYPE the screen switches on. A non-2xx answer hands over its error
 * body; a failed call reaches onError only when an error listener was given. Calls that name no
 * member act for the signed-in member, whose key is the one saved at login ("INTENT_SAVED_DATA").
 */
public class NetworkUser {

    /**
     * Static, so one value is shared by the whole process; nothing in this class reads or writes
     * either field.
     */
    public static Bitmap CLUB_LOGO_BITMAP;
    public static String UNIQUE_ID;

    /**
     * Form name of every uploaded image part.
     */
    private static final String IMAGE_PART = "ProfileImage";
    /**
     * AppTestBase.settle reads this field by reflection under the name CLIENT to count running
     * calls, so renaming it or making it per-instance would break that wait.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final NetworkResponseListener listener;
    private final NetworkResponseListenerError errorListener;
    private final ApiService apiService;

    /**
     * result is the error body on a non-2xx answer, and "" if that body can't be read.
     */
    public interface NetworkResponseListener {
        void onResult(URLTYPE urlType, String result);
    }

    /**
     * Takes no argument, so the cause of the failure is dropped.
     */
    public interface NetworkResponseListenerError {
        void onError();
    }

    /**
     * Several edit calls share MANAGE_PROFILE, and both uploads share UPDATEPROFILEIMAGES, so a
     * screen can't tell those calls apart by type alone.
     */
    public enum URLTYPE {
        GETSPLASHSCREEN, VALIDATEACCOUNT, GETCOUNTRYLIST, GETSTATELIST, GETCITYLIST, GETREGISTRATION,
        GETCOMPLETEPROFILEDATA, REQUESTTOUSER, INTERESTREQUESTSTATUS, GETPROFILEDETAIL, GETITEMLIST,
        MANAGE_PROFILE, GETPROFILEIMAGES, UPDATEPROFILEIMAGES, REMOVEPROFILEIMG
    }

    /**
     * With no error listener, a call that fails gives no callback at all.
     */
    public NetworkUser(Context context, NetworkResponseListener listener) {
        this(context, listener, null);
    }

    public NetworkUser(Context context, NetworkResponseListener listener, NetworkResponseListenerError errorListener) {
        this.context = context;
        this.listener = listener;
        this.errorListener = errorListener;
        // The callback executor posts Retrofit's onResponse and onFailure to this main-thread
        // Handler, so listeners may touch views directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The scalars converter hands the body over as a raw String, unparsed. Retrofit requires
        // base_url to end with "/".
        apiService = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }

    public void getSplashScreen(String applicationKey) {
        send(URLTYPE.GETSPLASHSCREEN, apiService.getSplashScreen(applicationKey));
    }

    public void validateAccount(String userId, String password) {
        send(URLTYPE.VALIDATEACCOUNT, apiService.validateAccount(userId, password));
    }

    public void getCountryList() {
        send(URLTYPE.GETCOUNTRYLIST, apiService.getCountryList());
    }

    public void getStateList(String countryId) {
        send(URLTYPE.GETSTATELIST, apiService.getStateList(countryId));
    }

    public void getCityList(String stateId) {
        send(URLTYPE.GETCITYLIST, apiService.getCityList(stateId));
    }

    public void setRegistrationData(String firstName, String lastName, String email, String mobile, String gender,
                                     String countryId, String stateId, String cityId) {
        // The arguments go to ApiService in a different order from this method's parameters:
        // mobile before email, and gender last.
        send(URLTYPE.GETREGISTRATION, apiService.setRegistrationData(firstName, lastName, mobile, email,
                countryId, stateId, cityId, gender));
    }

    public void getCompleteProfileData(String profileKey) {
        send(URLTYPE.GETCOMPLETEPROFILEDATA, apiService.getCompleteProfile(profileKey));
    }

    /**
     * Interest from the signed-in member to the member toKey.
     */
    public void sendRequestToUser(String toKey) {
        // If no login has been saved, signedInKey() is "" and the request goes out with an empty
        // key.
        send(URLTYPE.REQUESTTOUSER, apiService.sendRequestToUser(signedInKey(), toKey));
    }

    /**
     * Answers the interest request requestKey between the signed-in member and otherKey with
     * status ("1" accept, "0" decline).
     */
    public void interestRequestStatus(String otherKey, String requestKey, String status) {
        send(URLTYPE.INTERESTREQUESTSTATUS, apiService.interestRequestStatus(signedInKey(), otherKey, requestKey, status));
    }

    public void getProfileDetail(String profileKey) {
        send(URLTYPE.GETPROFILEDETAIL, apiService.getProfileDetail(profileKey));
    }

    public void getSpinnerList() {
        send(URLTYPE.GETITEMLIST, apiService.getDataList());
    }

    public void getProfileImages(String profileKey) {
        send(URLTYPE.GETPROFILEIMAGES, apiService.getProfileImages(profileKey));
    }

    public void editBasicLifeStyle(String maritalStatus, String bodyType, String physicalStatus, String drink, String smoke,
                                   String motherTongue, String complexion, String weight, String bloodGroup, String diet) {
        send(URLTYPE.MANAGE_PROFILE, apiService.editBasicLifeStyle(signedInKey(), maritalStatus, bodyType, physicalStatus,
                drink, smoke, motherTongue, complexion, weight, bloodGroup, diet));
    }

    /**
     * manglik goes out as the dosh field and placeOfBirth in the unnamed field.
     */
    public void editReligiousInfo(String dateOfBirth, String placeOfBirth, String timeOfBirth, String caste, String religion,
                                  String rashi, String manglik) {
        send(URLTYPE.MANAGE_PROFILE, apiService.editReligiousInfo(signedInKey(), dateOfBirth, timeOfBirth, placeOfBirth,
                caste, religion, manglik, rashi));
    }

    public void editFamilyInfo(String fatherName, String motherName, String brothers, String sisters,
                               String fatherOccupation, String motherOccupation) {
        send(URLTYPE.MANAGE_PROFILE, apiService.editFamilyInfo(signedInKey(), fatherName, motherName, brothers, sisters,
                fatherOccupation, motherOccupation));
    }

    /**
     * age is the dialog's "from-to" text, submitted as typed in PP_AgeFrom (there is no PP_AgeTo).
     * qualification goes out as PP_OccupationDetail, the one partner field left for it.
     */
    public void editLookingForInfo(String age, String maritalStatus, String bodyType, String complexion, String heightFeet,
                                   String heightInch, String manglik, String motherTongue, String religion, String caste,
                                   String diet, String minimumIncome, String qualification) {
        send(URLTYPE.MANAGE_PROFILE, apiService.editLookingForInfo(signedInKey(), age, maritalStatus,
                bodyType, complexion, heightFeet, heightInch, manglik, motherTongue, religion, caste, diet, minimumIncome,
                qualification));
    }

    public void setRegisterDataForPersonalInfo(String firstName, String lastName, String gender, String heightFeet,
                                               String heightInch, String jobLocation, String address, String education,
                                               String occupation, String annualIncome) {
        send(URLTYPE.MANAGE_PROFILE, apiService.setRegisterDataForPersonalInfo(signedInKey(), firstName, lastName, gender,
                heightFeet, heightInch, jobLocation, address, education, occupation, annualIncome));
    }

    public void editCriticalField(String maritalStatus) {
        send(URLTYPE.MANAGE_PROFILE, apiService.editCriticalField(signedInKey(), maritalStatus));
    }

    /**
     * New profile picture of the signed-in member. path is a file path or a picked image's Uri text.
     */
    public void updateProfileImages(String path) {
        send(URLTYPE.UPDATEPROFILEIMAGES, apiService.updateProfileImage(imagePart(path), signedInKey()));
    }

    /**
     * Adds the images to the signed-in member's gallery, all in one request.
     */
    public void updateProfileImg(ArrayList<String> paths) {
        // An empty list gives a request with no image parts, and it is still sent.
        MultipartBody.Part[] parts = new MultipartBody.Part[paths.size()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = imagePart(paths.get(i));
        }
        send(URLTYPE.UPDATEPROFILEIMAGES, apiService.updateProfileImages(signedInKey(), parts));
    }

    /**
     * Removes the signed-in member's image at index (the gallery position, as text).
     */
    public void removeImages(String index) {
        send(URLTYPE.REMOVEPROFILEIMG, apiService.removeImages(signedInKey(), index));
    }

    /**
     * A new PrefsManager is created on each call, so a key saved after this instance was built is
     * still picked up.
     */
    private String signedInKey() {
        return new PrefsManager(context).getString("INTENT_SAVED_DATA");
    }

    private MultipartBody.Part imagePart(String path) {
        File file = new File(path.contains("://") ? CommonUtils.getUriImage(context, Uri.parse(path)) : path);
        return MultipartBody.Part.createFormData(IMAGE_PART, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    /**
     * Every HTTP answer goes to onResponse, whatever its status; onFailure is only for calls that
     * get no usable answer. A 200 answer whose body is an HTML page, not JSON, still reaches
     * onResult as a plain string, so each screen has to spot a body it can't parse.
     */
    private void send(final URLTYPE type, Call<String> call) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String body = response.body();
                // For example, a 500 answer with body "x" calls onResult(type, "x"), just as a
                // success would.
                if (!response.isSuccessful()) {
                    try {
                        body = response.errorBody().string();
                    } catch (IOException e) {
                        // Falling back to "" means the listener is still called, so a screen
                        // waiting on the answer isn't left hanging.
                        body = "";
                    }
                }
                listener.onResult(type, body);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (errorListener != null) {
                    errorListener.onError();
                }
            }
        });
    }
}
