/*
 * Home screen with one start button that opens MainActivity. Pressing back calls finishAffinity,
 * which finishes this activity and every one below it in the same task instead of returning to an
 * earlier screen.
 */
package com.sheeran.universaltvremotefind;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixsavo.alldevice.data.MainActivity;

/**
 * The home screen: its start button opens the saved remotes; back leaves the app.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.id_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
