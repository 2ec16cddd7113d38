package com.nabinbhandari.android.permissions;

/*
 * Stand-in for the runtime-permissions helper library, which no registry here serves: runs the
 * handler when the permission is already granted, else asks the user for it (with the rationale,
 * when given, in the log). Written from the app's calls only.
 */

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permissions {
    public static final int REQUEST_CODE = 6739;

    public static void check(Context context, String permission, String rationale, PermissionHandler handler) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
        } else if (context instanceof Activity) {
            if (rationale != null) {
                Log.i("Permissions", rationale);
            }
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, REQUEST_CODE);
        }
    }
}
