/*
 * Decides where the app starts. It asks NetworkUser for splash data with a business key. On a 200
 * reply it takes the business name, then opens MainActivity if the saved logged-in flag is set,
 * otherwise ActivityLogin with the name as the app_naam extra. No connection, or a reply without
 * parseable JSON and a status_code, goes to onError, which reveals a reload button that repeats
 * the request. A separate background download fetches an image into the static
 * NetworkUser.CLUB_LOGO_BITMAP, shows it with a fade, and opens ActivityLogin after
 * SPLASH_TIME_OUT milliseconds.
 */
package com.belmemex.skypartner.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.apputils.ButtonEx;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.apputils.PrefsManager;
import com.belmemex.skypartner.model.SplashModel;
import com.belmemex.skypartner.network.NetworkUser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends AppCompatActivity implements NetworkUser.NetworkResponseListener, NetworkUser.NetworkResponseListenerError {

    private NetworkUser networkUser;
    private PrefsManager prefsManager;
    private ImageView ivLogo;
    private ButtonEx tvReload;
    /**
     * Milliseconds between showing the downloaded logo and moving on to the login screen.
     */
    private int SPLASH_TIME_OUT = 2000;
    private String appName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__splash);

        prefsManager = new PrefsManager(this);
        tvReload = findViewById(R.id.tvReload);
        setSplashData();
    }

    private void setSplashData() {
        // With no connection no request is made, and the reload button shows at once.
        if (CommonUtils.isConnectedToInternet(this)) {
            new NetworkUser(this, this, this).getSplashScreen("YOUR_BUSINESS_KEY");
        } else {
            onError();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void imageBitmap(final String image_url) {
        // doInBackground runs off the main thread and onPostExecute runs back on the main thread,
        // which is why views are touched only in onPostExecute.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    URL url = new URL(image_url);
                    URLConnection ucon = url.openConnection();
                    InputStream is = ucon.getInputStream();
                    // Bytes are read through an 8192-byte buffer in 1024-byte chunks and gathered
                    // in memory, so the whole image is held before it is decoded.
                    BufferedInputStream bis = new BufferedInputStream(is, 8192);
                    ByteArrayOutputStream baf = new ByteArrayOutputStream();
                    int current = 0;
                    byte[] data = new byte[1024];
                    // read returns -1 at end of stream. Only the count actually read is copied
                    // each pass. The stream is closed also when a read fails midway.
                    try {
                        while ((current = bis.read(data)) != -1) {
                            baf.write(data, 0, current);
                        }
                    } finally {
                        bis.close();
                    }

                    baf.close();
                    final byte[] DATA = baf.toByteArray();
                    // decodeByteArray returns null for bytes it cannot decode, and onPostExecute
                    // treats that the same as a failed download.
                    NetworkUser.CLUB_LOGO_BITMAP = BitmapFactory.decodeByteArray(DATA, 0, DATA.length);

                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed download must not show a bitmap left from an earlier one.
                    NetworkUser.CLUB_LOGO_BITMAP = null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {

                // A null bitmap here means either an IOException or undecodable data. Only a toast
                // is shown in that case, and no navigation happens.
                if (NetworkUser.CLUB_LOGO_BITMAP == null) {
                    CommonUtils.showShortToast(ActivitySplash.this, getResources().getString(R.string.operation_failed));
                } else {
                    Animation animation = AnimationUtils.loadAnimation(ActivitySplash.this, R.anim.fade_in);
                    animation.setDuration(800);
                    ivLogo.setImageBitmap(NetworkUser.CLUB_LOGO_BITMAP);
                    // Both runnables go to one main-thread handler. The fade-in starts after 50 ms
                    // and the login screen opens after SPLASH_TIME_OUT, 2000 ms by default, so the
                    // logo stays visible for about two seconds.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Animation animation1 = AnimationUtils.loadAnimation(ActivitySplash.this, R.anim.fade_in);
                            ivLogo.startAnimation(animation1);
                            ivLogo.setVisibility(View.VISIBLE);
                            // Clearing the click listener means taps on the logo do nothing while
                            // it is shown.
                            ivLogo.setOnClickListener(null);

                        }
                    }, 50);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(ActivitySplash.this, ActivityLogin.class);
                            // appName holds whatever the splash reply set. If that reply has not
                            // arrived, the empty default is sent.
                            intent.putExtra("app_naam", appName);
                            startActivity(intent);
                            finish();

                        }
                    }, SPLASH_TIME_OUT);

                }
            }
        }.execute(null, null, null);
    }

    @Override
    public void onResult(NetworkUser.URLTYPE urlType, String result) {
        switch (urlType) {

            case GETSPLASHSCREEN:

                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status_code");

                    if (status == 200) {
                        // The name is read before branching, but only the login path passes it on.
                        appName = new Gson().fromJson(result, SplashModel.class).result.BusinessName;
                        // ActivityLogin writes this flag after a successful sign-in, and a stored
                        // true skips the login screen.
                        if (prefsManager.getBoolean("PLAYER_LOGIN_RESPONSE")) {
                            startActivity(new Intent(ActivitySplash.this, MainActivity.class));
                            finish();
                        } else {
                            Intent intent = new Intent(ActivitySplash.this, ActivityLogin.class);
                            intent.putExtra("app_naam", appName);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // A non-200 reply shows the server's message but leaves the reload button
                        // hidden.
                        Toast.makeText(this, object.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure takes the same path as having no connection, so the user
                    // gets the reload button.
                    onError();
                }
                break;
        }

    }

    @Override
    public void onError() {
        // Each call sets a fresh listener. A tap simply runs setSplashData again, which may lead
        // back here.
        tvReload.setVisibility(View.VISIBLE);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSplashData();
            }
        });
    }
}
