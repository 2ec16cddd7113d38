package com.brarenia.KimMunChinese;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/** Creates the manifest's content providers (Picasso's, Facebook's), as a device would and Robolectric does not. */
public class TestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Every provider listed in the manifest is created with its info. A missing class or a
            // failing provider stops the app from starting rather than being skipped.
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
