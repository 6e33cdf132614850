package com.ixsavo.alldevice.data.tv;

import android.os.Bundle;

import com.ixsavo.alldevice.data.av.SelectAVActivity;
import com.sheeran.universaltvremotefind.R;

/**
 * The TV brand list: SelectAVActivity's screen with the brands of R.array.tv_list, whose code
 * files are "objects" + N + ".txt" in obj/, opening TVRemoteMatchActivity.
 */
public class SelectTVActivity extends SelectAVActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        names = getResources().getStringArray(R.array.tv_list);
        title = "Select TV Brand";
        filePrefix = "objects";
        matchActivity = TVRemoteMatchActivity.class;
        super.onCreate(savedInstanceState);
    }
}
