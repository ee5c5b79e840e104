/*
 * Signs a user in. The login button checks that both fields are filled, then sends the trimmed
 * credentials through NetworkUser, and the answer comes back to onResult. A status_code of 200
 * saves the session key to NetworkUser.UNIQUE_ID, and saves it to PrefsManager together with the
 * profile picture, the full name and a logged-in flag, before opening MainActivity. Any other code
 * shows the server's message. The new-user row opens ActivityUserRegistration instead.
 */
package com.belmemex.skypartner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.apputils.ButtonEx;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.apputils.EditTextEx;
import com.belmemex.skypartner.apputils.PrefsManager;
import com.belmemex.skypartner.apputils.TextViewEx;
import com.belmemex.skypartner.model.LoginModel;
import com.belmemex.skypartner.network.NetworkUser;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener, NetworkUser.NetworkResponseListener {

    private TextViewEx tvForgotPassword;
    private ImageView ivAppLogo, ivAppName;
    private ButtonEx bLogin;
    private EditTextEx etUserName, etPassword;
    private LinearLayout llNewUser;
    private String appName = "";
    private Bitmap imageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__login);

        ivAppLogo = findViewById(R.id.ivAppLogo);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        bLogin = findViewById(R.id.bLogin);
        llNewUser = findViewById(R.id.llNewUser);
        bLogin.setOnClickListener(this);
        llNewUser.setOnClickListener(this);
        ivAppLogo.setImageResource(R.drawable.bhagyabandhan_logo_text);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The name comes from ActivitySplash under the key app_naam. When that extra is absent,
        // getStringExtra yields null, so appName then holds null rather than its empty default.
        if (getIntent() != null) {

            appName = getIntent().getStringExtra("app_naam");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bLogin:

                String userName = etUserName.getText().toString();
                String password = etPassword.getText().toString();

                // The fields are checked in order, user name first and then password, so only the
                // first empty one is reported on each tap.
                if (userName.equals("") && userName.isEmpty()) {
                    Toast.makeText(this, "Please Enter User Name", Toast.LENGTH_SHORT).show();
                    break;
                } else if (password.equals("") && password.isEmpty()) {
                    Toast.makeText(this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                    break;
                } else if (CommonUtils.isConnectedToInternet(this)) {
                    new NetworkUser(this, this).validateAccount(etUserName.getText().toString().trim(), etPassword.getText().toString().trim());
                }
                break;
            case R.id.llNewUser:
                startActivity(new Intent(ActivityLogin.this, ActivityUserRegistration.class));
                break;
        }
    }

    @Override
    public void onResult(NetworkUser.URLTYPE urlType, String result) {
        switch (urlType) {

            case VALIDATEACCOUNT:

                try {
                    JSONObject object = new JSONObject(result);
                    // status_code is read from the JSON body, not the HTTP status. A missing key
                    // throws JSONException, and the user stays on this screen with a failure
                    // message.
                    int status = object.getInt("status_code");
                    if (status == 200) {
                        LoginModel loginModel = new Gson().fromJson(result, LoginModel.class);
                        // The key goes into the static NetworkUser.UNIQUE_ID first, so the value
                        // saved to prefs just below is the same one.
                        NetworkUser.UNIQUE_ID = loginModel.result.UniqueKey;

                        PrefsManager manager = new PrefsManager(ActivityLogin.this);
                        // PLAYER_LOGIN_RESPONSE is the flag ActivitySplash reads on later launches
                        // to go straight to MainActivity.
                        manager.saveBoolean("PLAYER_LOGIN_RESPONSE", true);
                        manager.saveString("INTENT_SAVED_DATA", NetworkUser.UNIQUE_ID);
                        manager.saveString("intent_image", loginModel.result.ProfilePic);
                        manager.saveString("user_name", loginModel.result.FullName);
                        startActivity(new Intent(ActivityLogin.this, MainActivity.class));
                        // Finishing removes the login screen from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    } else {
                        // For a non-200 code the body's result field carries the message. If that
                        // field is missing, getString throws and the catch below shows the generic
                        // failure toast instead.
                        Toast.makeText(this, object.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtils.showShortToast(this, getResources().getString(R.string.operation_failed));
                }
                break;
        }
    }
}
