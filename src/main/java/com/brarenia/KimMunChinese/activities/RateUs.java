package com.brarenia.KimMunChinese.activities;

import android.app.Activity;

import guy4444.smartrate.SmartRate;

/**
 * Opens the star rating dialog; openStoreFromStars is the least number of stars that also opens the
 * app's store page (-1: never).
 */
public class RateUs {
    /**
     * Title, message and button text are fixed. The color, the star threshold and the callback
     * pass straight through.
     */
    public static void Rate(Activity activity, int color, int openStoreFromStars, SmartRate.CallBack_UserRating callBack) {
        SmartRate.Rate(activity, "Rate Now", "How did you like this dish?", "Rate", color, openStoreFromStars, callBack);
    }
}
