package com.sheeran.universaltvremotefind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: shows the app's name for a moment, then opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {
    /** The password of the code files in the assets; Share derives their AES key from it. */
    public static String text = "ir-codes-3f9c2a71";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                finish();
            }
        }, 1500);
    }
}
