/*
 * Persists the logged-in customer and a push token in one private SharedPreferences file and reads
 * them back. It is a lazily created singleton that keeps the first context passed in.
 * customerLogin writes the login object as JSON beside the id, name and email. The readers decode
 * that JSON and copy parts of it into Constants fields. logOut clears the four login keys but
 * leaves the token.
 */
package com.brarenia.KimMunChinese.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarenia.KimMunChinese.models.LoginResponse.LoginReponseObject;
import com.google.gson.Gson;

public class MysharedPreferences {

    private static final String SHARED_PREF_NAME = "loginSharedPref1";
    private static final String User_Id = "user_id";
    private static final String User_Info = "user_info";
    private static final String User_Name = "user_name";
    private static final String User_Email = "user_email";

    private static final String Fcm_Id = "fcm_id";



    private static MysharedPreferences mInstance;
    private static Context mCtx;

    private MysharedPreferences(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so that two threads cannot each create an instance. After the first call the
     * context argument is ignored.
     */
    public static synchronized MysharedPreferences getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MysharedPreferences(context);
        }
        return mInstance;
    }

    public boolean customerLogin(String user_id, LoginReponseObject loginReponseObject,String user_name, String user_email) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Gson gson = new Gson();
        // Gson turns the object into a JSON string because SharedPreferences stores only simple
        // values.
        String loginInfo = gson.toJson(loginReponseObject);

        editor.putString(User_Id, user_id);
        editor.putString(User_Info, loginInfo);
        editor.putString(User_Name, user_name);
        editor.putString(User_Email, user_email);
        // apply updates memory at once and writes to disk in the background, so the method returns
        // true without waiting for the disk write.
        editor.apply();

        return true;
    }

    public LoginReponseObject customerInfo() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String customerInfo_string = sharedPreferences.getString(User_Info, "");
        // As a side effect this fills Constants.name and Constants.email, using fixed default
        // strings when nothing was saved.
        Constants.name = sharedPreferences.getString(User_Name, "Name");
        Constants.email = sharedPreferences.getString(User_Email, "email@email.com");
        // Gson returns null for the empty-string default, so with no saved login this method
        // returns null.
        LoginReponseObject loginReponseObject = gson.fromJson(customerInfo_string, LoginReponseObject.class);
        return loginReponseObject;
    }

    public String getUserId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String customerInfo_string = sharedPreferences.getString(User_Info, "");
        LoginReponseObject loginReponseObject = gson.fromJson(customerInfo_string, LoginReponseObject.class);
        // Refreshes the shared login object on every call, so code that reads
        // Constants.loginReponseObject depends on this method having run first.
        Constants.loginReponseObject = loginReponseObject;
        return sharedPreferences.getString(User_Id, null);
    }

    public void logOut() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Putting null removes the key, so afterwards getUserId returns null and customerInfo
        // returns null.
        editor.putString(User_Id, null);
        editor.putString(User_Info, null);
        editor.putString(User_Name, null);
        editor.putString(User_Email, null);
        editor.apply();

    }

    public void saveDviceId(String fcm_token) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Stored under its own key, which logOut does not clear, so the token survives a logout.
        editor.putString(Fcm_Id, fcm_token);
        editor.apply();


    }
    public String getFcmToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Fcm_Id, null);
    }

}
