package guy4444.smartrate;

/*
 * Stand-in for the SmartRate rating-dialog library, which no registry here serves: a small dialog
 * with five stars that calls back with the stars picked, and opens the app's store page from a
 * given number of stars on. Written from the app's calls only.
 */

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.widget.RatingBar;

public class SmartRate {

    public interface CallBack_UserRating {
        void userRating(int rating);
    }

    public static AlertDialog Rate(final Activity activity, String title, String content, String continueText, int color,
                                   final int openStoreFromXStars, final CallBack_UserRating callBack) {
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setView(ratingBar)
                .setNegativeButton("Cancel", null)
                .setPositiveButton(continueText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int stars = (int) ratingBar.getRating();
                        if (callBack != null) {
                            callBack.userRating(stars);
                        }
                        if (openStoreFromXStars > 0 && stars >= openStoreFromXStars) {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                            } catch (ActivityNotFoundException ignored) {
                                // no store on this device
                            }
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
