package com.nabinbhandari.android.permissions;

/*
 * Stand-in for the runtime-permissions helper library, which no registry here serves: runs the
 * handler when the permission is already granted, else asks the user for it (with the rationale,
 * when given, in the log) and runs the handler once the user allows it. Written from the app's
 * calls only.
 */

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

public class Permissions {

    public static void check(Context context, String permission, String rationale, PermissionHandler handler) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
        } else if (context instanceof ComponentActivity) {
            if (rationale != null) {
                // Here the rationale only reaches the log, while the library shows it to the user
                // in a dialog.
                Log.i("Permissions", rationale);
            }
            ActivityResultLauncher<?>[] request = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String> launcher = ((ComponentActivity) context).getActivityResultRegistry().register(
                    "Permissions." + permission, new ActivityResultContracts.RequestPermission(), granted -> {
                        request[0].unregister();
                        if (granted) {
                            handler.onGranted();
                        }
                    });
            request[0] = launcher;
            launcher.launch(permission);
        }
    }
}
