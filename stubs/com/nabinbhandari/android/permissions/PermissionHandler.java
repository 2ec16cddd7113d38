package com.nabinbhandari.android.permissions;

/*
 * Stand-in for the runtime-permissions helper library, which no registry here serves: what the
 * app runs once its permission is granted. Written from the app's calls only.
 */
public abstract class PermissionHandler {
    public abstract void onGranted();
}
