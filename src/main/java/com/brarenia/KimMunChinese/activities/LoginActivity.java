/*
 * Runs a two-step sign-in. The button starts a Facebook login, which yields a Facebook user id and
 * name. doLogin then posts these, with the app id and the stored FCM token, to the API through
 * RestHandler, which answers in onSuccess or onFailure under the tag "login". The Facebook result
 * reaches the registered callback only because onActivityResult forwards it to callbackManager. A
 * progress dialog covers the request, and on a 200 response the user is saved in
 * MysharedPreferences before the screen finishes, after routing by the "from" extra.
 */
package com.brarenia.KimMunChinese.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.models.LoginResponse.LoginReponseObject;
import com.brarenia.KimMunChinese.models.setLogin.SetLoginObject;
import com.brarenia.KimMunChinese.retrofit.RestHandler;
import com.brarenia.KimMunChinese.retrofit.RetrofitListener;
import com.brarenia.KimMunChinese.utils.Constants;
import com.brarenia.KimMunChinese.utils.MysharedPreferences;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Signs in with Facebook, then with the ordering API, stores the user and goes back to where the
 * "from" extra says the user came from.
 */
public class LoginActivity extends AppCompatActivity implements RetrofitListener {
    /**
     * Created in onCreate and fed by onActivityResult; it owns the FacebookCallback registered on
     * the LoginManager singleton.
     */
    CallbackManager callbackManager;
    /**
     * Set only when the profile was not ready when the token arrived; it is kept in a field so its
     * own callback can stop it.
     */
    ProfileTracker profileTracker;
    Button loginButton;
    /**
     * Value of the "from" extra; when it is null or matches no branch, onSuccess starts nothing
     * and only finishes.
     */
    String from;
    private RestHandler restHandler;
    /**
     * Not cancelable, so the user can't dismiss it while a request runs; both onSuccess and
     * onFailure dismiss it.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Login");
        from = getIntent().getStringExtra("from");
        restHandler = new RestHandler(this, this);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Taken from the access token and held final so the tracker's callback below can
                // still use it later.
                final String fbId = loginResult.getAccessToken().getUserId();
                // The profile is fetched after the token arrives, so it may still be missing here.
                if (Profile.getCurrentProfile() != null) {
                    doLogin(fbId, Profile.getCurrentProfile().getName());
                } else {
                    profileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            if (currentProfile != null) {
                                // Stopping before doLogin means only the first non-null profile
                                // sends a login request; later profile changes send nothing.
                                profileTracker.stopTracking();
                                doLogin(fbId, currentProfile.getName());
                            }
                        }
                    };
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(LoginActivity.this, "Login cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result does not come back here but through onActivityResult into the
                // callback registered above.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the FacebookCallback never receives success, cancel or error.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    void doLogin(String fbId, String name) {
        SetLoginObject setLoginObject = new SetLoginObject();
        setLoginObject.setName(name);
        // Constants.appId is a string; parseInt throws NumberFormatException unless it is a
        // decimal integer.
        setLoginObject.setAppId(Integer.parseInt(Constants.appId));
        setLoginObject.setDeviceId(MysharedPreferences.getInstance(this).getFcmToken());
        setLoginObject.setFbId(fbId);
        // Shown just before the request, so it stays up until one of the RetrofitListener methods
        // dismisses it.
        pDialog.show();
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).doLogin(setLoginObject), "login");
    }

    @Override
    public void onSuccess(Call call, Response response, String tag) {
        pDialog.dismiss();
        // A non-200 response shows the server's error text and leaves this screen open for another
        // try.
        if (response.code() != 200) {
            Constants.showAlert(this, RestHandler.errorMessage(response));
            return;
        }
        LoginReponseObject loginReponseObject = (LoginReponseObject) response.body();
        // The user id is stored as a string, with the whole response, the name and the email; a
        // 200 body with null data or userId throws here.
        MysharedPreferences.getInstance(this).customerLogin(loginReponseObject.getData().getUserId().toString(), loginReponseObject, loginReponseObject.getData().getName(), loginReponseObject.getData().getEmail());
        // From the cart or from checkout the user is simply taken back there.
        if ("home".equals(from)) {
            // CLEAR_TOP rebuilds home, so its menu and drawer header show the signed-in user.
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if ("orderHistory".equals(from)) {
            // Unlike the home branch, no flags are added, so this screen is simply pushed on top
            // of the stack.
            startActivity(new Intent(this, OrderHistoryActivity.class));
        } else if ("tableReservation".equals(from)) {
            startActivity(new Intent(this, TableReservationActivity.class));
        }
        // Runs for every 200 response, so an unmatched "from" just reveals the screen underneath.
        finish();
    }

    @Override
    public void onFailure(String message) {
        // Called for network-level failures, where no response code exists.
        pDialog.dismiss();
        Constants.showAlert(this, message);
    }
}
