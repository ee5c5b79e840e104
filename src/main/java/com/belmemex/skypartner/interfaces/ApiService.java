/*
 * Declares the Retrofit endpoints the app calls. Each path is relative and resolved against the
 * base URL of the Retrofit instance that builds the service. Every method returns a Call whose
 * body is typed as a raw String, so decoding into the model classes happens wherever the call is
 * executed. Form-encoded methods send each @Field as a key-value pair, and multipart methods send
 * separate parts. Location lookups chain: a country id feeds getStateList and a state id feeds
 * getCityList. Many edit methods post to the same ManageProfile path, each with its own subset of
 * fields keyed by ProfileUniqueKey.
 */
package com.belmemex.skypartner.interfaces;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    /**
     * A bare GET with no parameters, so nothing is added to the path or query; getCountryList
     * works the same way.
     */
    @GET("GetStaticDataListItems")
    Call<String> getDataList();

    @FormUrlEncoded
    @POST("GetCompleteProfileData")
    Call<String> getCompleteProfile(@Field("ProfileUniqueKey") String key);

    @GET("GetCountryList")
    Call<String> getCountryList();

    /**
     * The id sent here has the same form as pkCountryID in CountryModel, and the states that come
     * back carry it as fkCountryID.
     */
    @FormUrlEncoded
    @POST("GetStateList")
    Call<String> getStateList(@Field("CountryID") String id);

    /**
     * The id sent here has the same form as pkStateID in StateModel, and the cities that come back
     * carry it as fkStateID.
     */
    @FormUrlEncoded
    @POST("GetCityList")
    Call<String> getCityList(@Field("StateID") String id);

    /**
     * Country, state and city are sent as ids rather than names, matching the pk ids in the three
     * location lookup models.
     */
    @FormUrlEncoded
    @POST("RegisterProfile")
    Call<String> setRegistrationData(@Field("FirstName") String firstname,
                                      @Field("LastName") String lastname,
                                      @Field("MobileNumber") String mobileno,
                                      @Field("EmailId") String emailid,
                                      @Field("CountryId") String countryid,
                                      @Field("StateId") String stateid,
                                      @Field("CityId") String cityid,
                                      @Field("Gender") String gender);

    /**
     * Height goes as two fields, feet and inch, the same split as ProfileHeightFeet and
     * ProfileHeightInch in the profile models. Any null argument is omitted from the form instead
     * of being sent blank.
     */
    @FormUrlEncoded
    @POST("ManageProfile")
    Call<String> setRegisterDataForPersonalInfo(@Field("ProfileUniqueKey") String profileid,
                                                @Field("FirstName") String firstname,
                                                @Field("LastName") String lastname,
                                                @Field("Gender") String gender,
                                                @Field("ProfileHeightFeet") String feet,
                                                @Field("ProfileHeightInch") String inch,
                                                @Field("CurrentJobLocation") String joblocation,
                                                @Field("address") String address,
                                                @Field("Education") String education,
                                                @Field("OccupationDetail") String occupationdetail,
                                                @Field("AnnualIncome") String annualincome);

    /**
     * Sends only MaritalStatus with the key, to the same ManageProfile path that the other edit
     * methods use.
     */
    @FormUrlEncoded
    @POST("ManageProfile")

    Call<String> editCriticalField(@Field("ProfileUniqueKey") String key,
                                              @Field("MaritalStatus") String MaritalStatus);

    /**
     * The parameter named Diets is sent under the key Diet, because the form key comes from the
     * annotation, not from the parameter name.
     */
    @FormUrlEncoded
    @POST("ManageProfile")
    Call<String> editBasicLifeStyle(@Field("ProfileUniqueKey") String key,
                                    @Field("MaritalStatus") String MaritalStatus,
                                    @Field("BodyType") String BodyType,
                                    @Field("PhysicalStatus") String PhysicalStatus,
                                    @Field("Drink") String Drink,
                                    @Field("Smoke") String Smoke,
                                    @Field("MotherTongue") String MotherTongue,
                                    @Field("Complexion") String Complexion,
                                    @Field("Weight") String Weight,
                                    @Field("BloodGroup") String BloodGroup,
                                    @Field("Diet") String Diets);

    /**
     * Sibling counts are Strings here, so the form carries whatever text is passed, with no
     * numeric check.
     */
    @FormUrlEncoded
    @POST("ManageProfile")
    Call<String> editFamilyInfo(@Field("ProfileUniqueKey") String key,
                                @Field("FatherName") String FatherName,
                                @Field("MotherName") String MotherName,
                                @Field("NoOfBrothers") String NoOfBrothers,
                                @Field("NoOfSisters") String NoOfSisters,
                                @Field("FatherOccupation") String FatherOccupation,
                                @Field("MotherOccupation") String MotherOccupation);

    /**
     * Partner preference keys carry a PP_ prefix. ProfileViewModel holds similar names without the
     * prefix inside PartnerPreference.
     */
    @FormUrlEncoded
    @POST("ManageProfile")
    Call<String> editLookingForInfo(@Field("ProfileUniqueKey") String key,
                                    @Field("PP_AgeFrom") String PP_AgeFrom,
                                    @Field("PP_MaritalStatus") String PP_MaritalStatus,
                                    @Field("PP_BodyType") String PP_BodyType,
                                    @Field("PP_Complexion") String PP_Complexion,
                                    @Field("PP_HeightMinimumFeet") String PP_HeightMinimumFeet,
                                    @Field("PP_HeightMinimumInch") String PP_HeightMinimumInch,
                                    @Field("PP_Manglik") String PP_Manglik,
                                    @Field("PP_MotherTongue") String PP_MotherTongue,
                                    @Field("PP_Religion") String PP_Religion,
                                    @Field("PP_Caste") String PP_Caste,
                                    @Field("PP_Diet") String PP_Diet,
                                    @Field("PP_MinimumIncome") String PP_MinimumIncome,
                                    @Field("PP_OccupationDetail") String PP_OccupationDetail);

    /**
     * Keys are sent with their exact case, so religion and dosh go in lowercase while the other
     * keys are capitalised.
     */
    @FormUrlEncoded
    @POST("ManageProfile")
    Call<String> editReligiousInfo(@Field("ProfileUniqueKey") String key,
                                   @Field("DateOfBirth") String dateOfBirth,
                                   @Field("TimeOfBirth") String timeOfBirth,
                                   @Field("PlaceOfBirthCity") String cityname,
                                   @Field("Caste") String caste,
                                   @Field("religion") String religion,
                                   @Field("dosh") String dosh,
                                   @Field("Rashi") String rashi);

    /**
     * Because the method is form-encoded, UserId and Password travel in the POST body, not in the
     * URL.
     */
    @FormUrlEncoded
    @POST("ValidateAccount")
    Call<String> validateAccount(@Field("UserId") String userid,@Field("Password") String password);

    @FormUrlEncoded
    @POST("GetProfileImages")
    Call<String> getProfileImages(@Field("ProfileUniqueKey") String key);

    @FormUrlEncoded
    @POST("GetProfileDetail")
    Call<String> getProfileDetail(@Field("ProfileUniqueKey") String key);

    @FormUrlEncoded
    @POST("SplashScreen")
    Call<String> getSplashScreen(@Field("ApplicationKey") String key);

    /**
     * Carries both parties, the request's own key and the new status value as four separate form
     * fields.
     */
    @FormUrlEncoded
    @POST("InterestRequestStatus")
    Call<String> interestRequestStatus(@Field("RequestFrom") String requestfrom,
                                       @Field("RequestTo") String requestto,
                                       @Field("RequestUniqueKey") String requestunique,
                                       @Field("RequestStatus") String requeststatus);

    @Multipart
    @POST("UpdateProfileImages")
    Call<String> updateProfileImage(@Part MultipartBody.Part img,
                                    @Part("ProfileUniqueKey") String key);

    /**
     * Only the two profile keys are sent, with RequestFrom as the sender and RequestTo as the
     * receiver.
     */
    @FormUrlEncoded
    @POST("SendInterestRequestFromNormalUser")
    Call<String> sendRequestToUser(@Field("RequestFrom") String requestfrom,
                                   @Field("RequestTo") String requestto);

    @FormUrlEncoded
    @POST("RemoveProfilePic")
    Call<String> removeImages(@Field("ProfileUniqueKey") String key,@Field("RemoveProfilePic") String pic);


    /**
     * Same path as updateProfileImage, but the key comes first and the images are an array.
     * Retrofit adds each element as its own part, and an empty array adds none.
     */
    @Multipart
    @POST("UpdateProfileImages")
    Call<String> updateProfileImages(@Part("ProfileUniqueKey") String profileid,
                              @Part MultipartBody.Part[] img);
}
