/*
 * Holds app-wide mutable static state: restaurant identifiers, location and pricing values, the
 * current user's name, email and login object, and server URLs, plus a helper that shows a
 * one-button alert. Any class can read or overwrite these fields. MysharedPreferences fills name,
 * email and loginReponseObject when its readers run, so those fields keep their defaults until
 * then.
 */
package com.brarenia.KimMunChinese.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.brarenia.KimMunChinese.models.LoginResponse.LoginReponseObject;

public class Constants {

    /**
     * Both start at 0.0 because neither has an initializer.
     */
    public static double latitude,longitude;
    public static Boolean taxInclude  = true;
    public static double texPercent = 0.0;
    public static String dropAddress = "";
    public static double deliveryLatitude = 0.0;
    public static double deliveryLongitude = 0.0;
    public static String name = "";
    public static String email = "";
    public static Integer townId = 3;
    public static String currency = "PKR";
    public static String appId = "YOUR_APP_ID";
    public static String restId = "1197";
    public static String branchId = "1239";
    public static String contactNo = "5550100000";
    public static String restLatitude ="31.5069286";
    public static String restLongitude = "74.3550413";
    public static double lat = 0.0;
    public static double lng = 0.0;
    public static double deliveryFee = 0.0;
    public static double serviceCharges = 0.0;
    public static Boolean restOpen = true;


    public static String base_url = "https://api.food-order.example/api/";

    public static String orderId = "";
    public static String address = "";
    public static String image_url = "http://admin.food-order.example/Temp/";
    /**
     * Built once when the class is initialized, so reassigning image_url later does not change
     * this value.
     */
    public static String banner_image_url = image_url+"demo/mobile/slider1.jpg";

    /**
     * Null until MysharedPreferences.getUserId sets it from the stored JSON.
     */
    public static LoginReponseObject loginReponseObject;

    private final Context con;
    private final Activity activity;

    public Constants(Context context, Activity activity) {
        this.con = context;
        this.activity = activity;
    }

    public static void showAlert(Context context, String message) {

        // A null context ends the call without showing anything, since the builder needs one.
        if (context == null){
            return;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Alert");
        // The dialog is not cancelable, so a back press or an outside tap does not close it. Only
        // the Ok button, which cancels the dialog, closes it.
        alertDialogBuilder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
