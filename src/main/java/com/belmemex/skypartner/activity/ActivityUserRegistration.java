/*
 * Registers a new user from a form with first and last name, contact number, optional email,
 * gender, and a country, state and city chosen from three linked spinners. On creation the screen
 * fetches the country list. Selecting a country fetches its states, and selecting a state fetches
 * its cities; each reply arrives in onResult, is parsed with Gson and is bound to its spinner. The
 * chosen ids are kept in countryId, stateId and cityId, and the register button sends them with
 * the form fields once validation passes. A 200 reply to registration opens ActivityLogin and
 * closes this screen, while any other code shows the server's message.
 */
package com.belmemex.skypartner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.apputils.ButtonEx;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.apputils.EditTextEx;
import com.belmemex.skypartner.apputils.RadioButtonEx;
import com.belmemex.skypartner.apputils.TextViewEx;
import com.belmemex.skypartner.model.CityModel;
import com.belmemex.skypartner.model.CountryModel;
import com.belmemex.skypartner.model.StateModel;
import com.belmemex.skypartner.network.NetworkUser;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUserRegistration extends Activity implements NetworkUser.NetworkResponseListener, View.OnClickListener {

    private EditTextEx eFirstName, etLastName, etContactNo, etEmailId;
    private RadioButtonEx rbMale, rbFemale;
    private Spinner spnCountry, spnState, spnCity;
    private ButtonEx btnRegister;
    private NetworkUser networkUser;
    /**
     * These are the ids of the current spinner choices. Each stays an empty string until its list
     * loads and an item is selected, and in that case registration sends the empty string.
     */
    private String countryId = "", stateId = "", cityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);

        eFirstName = findViewById(R.id.eFirstName);
        etLastName = findViewById(R.id.etLastName);
        etContactNo = findViewById(R.id.etContactNo);
        etEmailId = findViewById(R.id.etEmailId);
        rbMale = findViewById(R.id.rbMale);
        rbFemale = findViewById(R.id.rbFemale);
        spnCountry = findViewById(R.id.spnCountry);
        spnState = findViewById(R.id.spnState);
        spnCity = findViewById(R.id.spnCity);
        btnRegister = findViewById(R.id.btnRegister);
        // A single NetworkUser instance makes every request on this screen.
        networkUser = new NetworkUser(this, this);
        getSpinnerData();

        btnRegister.setOnClickListener(this);
        rbMale.setOnClickListener(this);
        rbFemale.setOnClickListener(this);

        // Male starts checked, so a gender value is sent even if neither radio button is tapped.
        rbMale.setChecked(true);


    }

    /**
     * States and cities are not fetched here, because they depend on a chosen country and state.
     */
    private void getSpinnerData() {
        networkUser.getCountryList();
    }

    @Override
    public void onResult(NetworkUser.URLTYPE urlType, String result) {
        // All four request types share this callback and are told apart by urlType. A type not
        // listed here is ignored.
        switch (urlType) {

            case GETCOUNTRYLIST:

                // Each case reads the JSON status_code first. On 200 the whole body is mapped with
                // Gson; otherwise the result text is shown. A JSONException is only logged, so the
                // spinner stays as it was.
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status_code");

                    if (status == 200) {
                        setCountrySpinner(new Gson().fromJson(result, CountryModel.class));
                    } else {
                        Toast.makeText(this, object.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            // A state reply rebuilds the state spinner with a new adapter, and that starts the
            // city fetch for its first entry.
            case GETSTATELIST:

                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status_code");

                    if (status == 200) {
                        setStateSpinner(new Gson().fromJson(result, StateModel.class));
                    } else {
                        Toast.makeText(this, object.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Binding the cities selects the first city and sets cityId, which completes the chain
            // started by the country list.
            case GETCITYLIST:

                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status_code");

                    if (status == 200) {
                        setCitySpinner(new Gson().fromJson(result, CityModel.class));
                    } else {
                        Toast.makeText(this, object.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Registration replies are read the same way: only status_code 200 counts as success.
            case GETREGISTRATION:

                try {
                    JSONObject object = new JSONObject(result);
                    int statusCode = object.getInt("status_code");
                    if (statusCode == 200) {
                        // Registration does not sign the user in; the user lands on the login
                        // screen to enter credentials.
                        startActivity(new Intent(ActivityUserRegistration.this, ActivityLogin.class));
                        finish();
                    } else {
                        // Any non-200 code leaves the form filled, so the user can correct it and
                        // send again.
                        Toast.makeText(this, object.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setCountrySpinner(CountryModel countryModel) {
        // Both views are built the same way. convertView is reused when given, otherwise
        // user_common_spinner is inflated; its root must be a TextViewEx for the casts to succeed.
        // The item's CountryName is then shown.
        ArrayAdapter<CountryModel.CountryList> countryArrayAdapter = new ArrayAdapter<CountryModel.CountryList>(ActivityUserRegistration.this, R.layout.user_common_spinner, countryModel.result) {

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                TextViewEx textView = (TextViewEx) convertView;
                if (textView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.user_common_spinner, parent, false);
                    textView = (TextViewEx) convertView;
                }

                CountryModel.CountryList item = getItem(position);
                textView.setText(item.CountryName);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextViewEx textView = (TextViewEx) convertView;
                if (textView == null) {

                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.user_common_spinner, parent, false);
                    textView = (TextViewEx) convertView;
                }

                CountryModel.CountryList item = getItem(position);
                textView.setText(item.CountryName);
                return convertView;
            }
        };

        spnCountry.setAdapter(countryArrayAdapter);
        // Touching the spinner hides the keyboard. Returning false lets the spinner still handle
        // the touch and open its list.
        spnCountry.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(ActivityUserRegistration.this);
                return false;
            }
        });
        spnCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Spinner reports its first item as selected once the new adapter is laid out, so
            // loading the countries fetches the states of the first country without any tap.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(ActivityUserRegistration.this);
                spnCountry.setSelection(position);
                CountryModel.CountryList countryList = (CountryModel.CountryList) spnCountry.getSelectedItem();
                countryId = countryList.pkCountryID;

                // Picking another country starts the chain again. A new state list replaces the
                // old one, its first state is selected, and that fetches a new city list.
                networkUser.getStateList(countryId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setStateSpinner(StateModel stateModel) {
        // Views are built as in the country adapter, showing StateName.
        ArrayAdapter<StateModel.StateList> stateArrayAdapter = new ArrayAdapter<StateModel.StateList>(ActivityUserRegistration.this, R.layout.user_common_spinner, stateModel.result) {

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                TextViewEx textView = (TextViewEx) convertView;
                if (textView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.user_common_spinner, parent, false);
                    textView = (TextViewEx) convertView;
                }

                StateModel.StateList item = getItem(position);
                textView.setText(item.StateName);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextViewEx textView = (TextViewEx) convertView;
                if (textView == null) {

                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.user_common_spinner, parent, false);
                    textView = (TextViewEx) convertView;
                }

                StateModel.StateList item = getItem(position);
                textView.setText(item.StateName);
                return convertView;
            }
        };

        spnState.setAdapter(stateArrayAdapter);
        spnState.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(ActivityUserRegistration.this);
                return false;
            }
        });
        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(ActivityUserRegistration.this);
                spnState.setSelection(position);
                StateModel.StateList stateList = (StateModel.StateList) spnState.getSelectedItem();
                stateId = stateList.pkStateID;

                // Every state selection, including the automatic first-item one, sends a city
                // request for that state's id.
                networkUser.getCityList(stateId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setCitySpinner(CityModel cityModel) {
        // Views are built as in the other adapters, showing CityName.
        ArrayAdapter<CityModel.CityList> cityArrayAdapter = new ArrayAdapter<CityModel.CityList>(ActivityUserRegistration.this, R.layout.user_common_spinner, cityModel.result) {

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                TextViewEx textView = (TextViewEx) convertView;
                if (textView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.user_common_spinner, parent, false);
                    textView = (TextViewEx) convertView;
                }

                CityModel.CityList item = getItem(position);
                textView.setText(item.CityName);
                return convertView;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextViewEx textView = (TextViewEx) convertView;
                if (textView == null) {

                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.user_common_spinner, parent, false);
                    textView = (TextViewEx) convertView;
                }

                CityModel.CityList item = getItem(position);
                textView.setText(item.CityName);
                return convertView;
            }
        };

        // Setting a new adapter drops the earlier city list and its selection.
        spnCity.setAdapter(cityArrayAdapter);
        spnCity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftKeyboard(ActivityUserRegistration.this);
                return false;
            }
        });
        // City is the last link in the chain: selecting one only records cityId and makes no
        // request.
        spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftKeyboard(ActivityUserRegistration.this);
                spnCity.setSelection(position);
                CityModel.CityList cityList = (CityModel.CityList) spnCity.getSelectedItem();
                cityId = cityList.pkCityID;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The two buttons are kept exclusive by hand, with the tapped one's checked state
            // deciding the other. For example, tapping Male while it is checked keeps Male checked
            // and clears Female.
            case R.id.rbMale:

                if (rbMale.isChecked()) {
                    rbMale.setChecked(true);
                    rbFemale.setChecked(false);
                } else {
                    rbMale.setChecked(false);
                    rbFemale.setChecked(true);
                }
                break;

            case R.id.rbFemale:

                if (rbFemale.isChecked()) {
                    rbFemale.setChecked(true);
                    rbMale.setChecked(false);
                } else {
                    rbFemale.setChecked(false);
                    rbMale.setChecked(true);
                }
                break;

            case R.id.btnRegister:

                // Fields are trimmed before checking, so input made only of spaces counts as
                // empty.
                String firstName = eFirstName.getText().toString().trim();
                String lastName = etLastName.getText().toString().trim();
                String contact = etContactNo.getText().toString().trim();

                // Checks run in order, and the first failing one shows its toast. Nothing is sent
                // until all of them pass.
                if (firstName == null || firstName.isEmpty()) {
                    Toast.makeText(this, "Please enter ur first name", Toast.LENGTH_SHORT).show();
                } else if (lastName == null || lastName.isEmpty()) {
                    Toast.makeText(this, "Please enter ur last name", Toast.LENGTH_SHORT).show();
                } else if (contact == null || contact.isEmpty()) {
                    Toast.makeText(this, "Please enter ur Contact Number", Toast.LENGTH_SHORT).show();
                } else if (!CommonUtils.isValidMobile(contact, etContactNo)) {
                    Toast.makeText(this, "Please enter valid number", Toast.LENGTH_SHORT).show();
                } else if (!CommonUtils.isValidMail(etEmailId.getText().toString()) && !etEmailId.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please enter valid Email", Toast.LENGTH_SHORT).show();
                } else if (CommonUtils.isConnectedToInternet(this)) {
                    // Female sends the code 43 and every other case sends 42. These strings go to
                    // the server unchanged.
                    String gender = rbFemale.isChecked() ? "43" : "42";
                    networkUser.setRegistrationData(firstName, lastName, etEmailId.getText().toString(), contact, gender,countryId,stateId,cityId);
                }
                break;
        }
    }
}
