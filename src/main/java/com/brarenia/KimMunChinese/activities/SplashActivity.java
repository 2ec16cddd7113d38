/*
 * Shows the splash layout without an action bar, then posts a switch to HomeActivity on the main
 * thread after SPLASH_MILLIS.
 */
package com.brarenia.KimMunChinese.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.brarenia.KimMunChinese.R;

/**
 * Launcher screen: shows the logo briefly, then opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds: 1500 ms keeps the logo up for 1.5 seconds.
     */
    private static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                // Finishing takes the splash off the back stack, so back from home doesn't return
                // here.
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
