/*
 * Walks a user through the set-top-box remotes listed in a JSON file to find one whose power code
 * the box answers. The file named by the "alltvremote" extra is read through Share into an array
 * whose length sets remote_size. Holding the power image posts CodeSendRunnable, which loads the
 * remote at index - 1, transmits its "power" code through the detected IR transmitter and steps
 * index once a second. Releasing the image, or reaching the last remote, stops the sweep, sets
 * dialog and slides in a yes/no panel that blocks the arrows and the power button until No hides
 * it. Yes opens STBREMOTEActivity for index_no, the last remote sent, either at once when offline
 * or after a chain of interstitial ads.
 */
package com.ixsavo.alldevice.data.setupbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obd.infrared.InfraRed;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitterType;
import com.ixsavo.alldevice.data.AddTicketActivity;
import com.ixsavo.alldevice.data.SelecActivity;
import com.ixsavo.alldevice.data.Share;
import com.sheeran.universaltvremotefind.BannerAdsOptimization;
import com.sheeran.universaltvremotefind.Custom;
import com.sheeran.universaltvremotefind.InterstitialAds;
import com.sheeran.universaltvremotefind.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.android.textviews.FontTextView;

public class STBRemoteMatchActivity extends AppCompatActivity {

    /**
     * Built in onCreate from the detected transmitter type; sendIRCode sends every pattern through
     * it.
     */
    private InfraRed infraRed;
    /**
     * The object for one remote, replaced by each successful loadCurrentRemote; CodeSendRunnable
     * reads its "power" key.
     */
    JSONObject currentRemote;
    ImageView back, power;
    FontTextView header, testbutton;
    LinearLayout layout_dailog;
    FontTextView layout_dailog_yes, layout_dailog_no;

    /**
     * True while the yes/no panel is shown; the arrows and the power touch listener do nothing
     * while it is set, and only the No button clears it.
     */
    boolean dialog = false;
    /**
     * Zero-based position of the last remote whose code was sent; Yes passes it on as the "index"
     * extra and, plus one, as the name suffix.
     */
    int index_no;
    PatternAdapter patternAdapter;
    /**
     * One-based position shown in the label and the next remote the sweep will send; the arrows
     * and the sweep never raise it above remote_size or lower it below 1.
     */
    int index = 1;
    /**
     * Number of remotes in the array, 0 until a file is read.
     */
    int remote_size;
    ImageView id_leftArrow, id_rightArrow;
    Handler code_handler;
    /**
     * One instance is reposted to code_handler, so removeCallbacks(code_send) cancels whichever
     * step of the sweep is pending.
     */
    Runnable code_send = new CodeSendRunnable();
    Animation bottomup, upbottom;
    Vibrator vibrator;
    /**
     * Counts No presses, starting at 1; see NoButtonClickListener.
     */
    int counter=1;

    private InterstitialAd interstitial,interstitial1;
    private com.facebook.ads.InterstitialAd interstitialAd,interstitialAd1;

    public STBRemoteMatchActivity() {
        // Handler() binds to the Looper of the constructing thread, the main thread for an
        // activity, so posted steps run there and may change views.
        this.code_handler = new Handler();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_match);
        BannerAdsOptimization.BannerAdd(getApplicationContext(), (RelativeLayout) findViewById(R.id.native_banner_ad_container));

        this.infraRed = new InfraRed(getApplication());
        // The type found by detect() both creates the transmitter and, below, builds the
        // PatternAdapter, so converted patterns match the same hardware.
        TransmitterType transmitterType = this.infraRed.detect();
        this.infraRed.createTransmitter(transmitterType);


        header = (FontTextView) findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");

        ((FontTextView) findViewById(R.id.txt1)).setText("Point the alltvremote at STB and tap the button.");
        ((FontTextView) findViewById(R.id.txt2)).setText("Make sure STB responds.");


        this.patternAdapter = new PatternAdapter(transmitterType);

        testbutton = (FontTextView) findViewById(R.id.testbutton);
        back = (ImageView) findViewById(R.id.id_back);
        power = (ImageView) findViewById(R.id.id_test_power);
        layout_dailog_yes = (FontTextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (FontTextView) findViewById(R.id.layout_dailog_no);
        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);

        // The panel starts hidden; PowerTouchListener and CodeSendRunnable show it, and the No
        // button hides it again.
        layout_dailog.setVisibility(View.GONE);

        // bottomup slides the panel in and upbottom slides it out.
        bottomup = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);

        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Reads element 0, key "0", and sets remote_size; it has to run before the arrow check and
        // the label below, which both read remote_size.
        loadCurrentRemote(getIntent().getStringExtra("alltvremote"), 0, 0);



        // Same effect as onBackPressed: opens SelecActivity and finishes.
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent startActivity = new Intent(getApplicationContext(), SelecActivity.class);
                STBRemoteMatchActivity.this.startActivity(startActivity);
                STBRemoteMatchActivity.this.finish();
            }
        });

        // Offline, or when InterstitialAds.AdLoadedFlag is set, AddTicketActivity opens directly;
        // otherwise the target class is handed to InterstitialAds.ShowAd.
        findViewById(R.id.id_more).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    Intent startActivity = new Intent(getApplicationContext(), AddTicketActivity.class);
                    STBRemoteMatchActivity.this.startActivity(startActivity);
                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        Intent startActivity = new Intent(getApplicationContext(), AddTicketActivity.class);
                        STBRemoteMatchActivity.this.startActivity(startActivity);
                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(), STBRemoteMatchActivity.this, AddTicketActivity.class, "Fail");
                    }
                }
            }
        });

        // index is 1 here, so remote_size 0 or 1 leaves nowhere to go right; remote_size 1 gives 1
        // == 1 and a greyed, unclickable arrow.
        if (index == remote_size || remote_size == 0) {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha(0.5f);
        } else {
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha(1.0f);
        }
        // The left arrow starts disabled because index starts at 1.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha(0.5f);

        id_rightArrow.setOnClickListener(new RightArrowClickListener());
        // Set before the watcher is attached, so this write does not run TestButtonTextWatcher;
        // the arrow states above cover the first display.
        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
        power.setOnTouchListener(new PowerTouchListener());
        layout_dailog_yes.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, navigation waits for the ad chain in loadFBInterstitialAd, whose closing
                // and failure callbacks start STBREMOTEActivity; offline it starts at once.
                if (Custom.isNetworkAvailable(STBRemoteMatchActivity.this)) {
                    loadFBInterstitialAd();
                } else {
                    Intent intent = new Intent(STBRemoteMatchActivity.this, STBREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));

                    // The new screen's name is the base name plus the one-based remote number;
                    // "Box" with index_no 4 gives "Box 5".
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(
                            intent);
                    if (Share.remote) {
                        finish();
                    }
                    finish();

                }

            }
        });



        layout_dailog_no.setOnClickListener(new NoButtonClickListener());


        id_leftArrow.setOnClickListener(new LeftArrowClickListener());
        // From here on every setText on the label re-evaluates both arrows.
        testbutton.addTextChangedListener(new TestButtonTextWatcher());
    }



    /**
     * Loads a Facebook interstitial and shows it as soon as it loads. Closing it opens
     * STBREMOTEActivity for index_no, and a load error falls back to displayAdMobInAd, so both a
     * dismissal and an error lead on toward the match screen.
     */
    public void loadFBInterstitialAd() {
        if (interstitialAd != null)
            interstitialAd.destroy(); // an earlier one calls back no more
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(STBRemoteMatchActivity.this, STBREMOTEActivity.class);
                intent.putExtra("index", index_no);
                intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));

                intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(
                        intent);
                if (Share.remote) {
                    finish();
                }
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                displayAdMobInAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown straight from the load callback, so the ad appears the moment it arrives.
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * AdMob fallback for the Yes path; it also shows the ad once loaded, and both closing it and a
     * load failure start STBREMOTEActivity with index_no.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial);
        } catch (NullPointerException x) {
            x.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    interstitial.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(STBRemoteMatchActivity.this, STBREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));

                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(
                            intent);
                    if (Share.remote) {
                        finish();
                    }
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Intent intent = new Intent(STBRemoteMatchActivity.this, STBREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));

                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(
                            intent);
                    if (Share.remote) {
                        finish();
                    }
                    finish();
                    // After navigating and finishing, a StartApp ad is shown as the last fallback.
                    StartAppAd.showAd(STBRemoteMatchActivity.this);
                }

            });

        } catch (Exception e) {

        }
    }

    /**
     * Same load-and-show as loadFBInterstitialAd, used by the No button, but dismissal does
     * nothing, so the user stays on this screen; an error falls back to displayAdMobInAd1.
     */
    public void loadFBInterstitialAd1() {
        if (interstitialAd1 != null)
            interstitialAd1.destroy(); // an earlier one calls back no more
        interstitialAd1 = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        interstitialAd1.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                displayAdMobInAd1();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd1.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd1.loadAd();


    }

    /**
     * AdMob fallback for the No path: shows the ad once loaded, and a load failure leads only to a
     * StartApp ad; nothing here navigates.
     */
    public void displayAdMobInAd1() {
        try {
            interstitial1 = new InterstitialAd(getApplicationContext());
            interstitial1.setAdUnitId(Custom.google_Interstitial);
        } catch (NullPointerException x) {
            x.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial1.loadAd(adRequest);
            interstitial1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    interstitial1.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    StartAppAd.showAd(STBRemoteMatchActivity.this);
                }

            });

        } catch (Exception e) {

        }
    }

    /**
     * index picks the array element and key, as a string, the object inside it. index 3 gives
     * element 2, key "2". On any failure the previous currentRemote and remote_size are kept.
     */
    private void loadCurrentRemote(String name, int index, int key) {
        try {
            // Share, given the file name and the "sou/" argument, returns the whole array of
            // remotes; this call is made again on every sweep step.
            JSONArray remotes = Share.getJSONObjectFromFile(this, name, "sou/");
            this.currentRemote = remotes.getJSONObject(index).getJSONObject(String.valueOf(key));
            remote_size = remotes.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void sendIRCode(String code) {

        try {
            // Codes beginning with "0000 " are first converted by
            // Share.convertProntoHexStringToIntString, and the result goes through the same comma
            // parsing below.
            if (code.startsWith("0000 ")) {
                code = Share.convertProntoHexStringToIntString(code);
            }
            // The first field goes to frequency and the rest to the int array, counted as carrier
            // cycles (PatternType.Cycles). "38000,342,171,21" gives 38000 and [342, 171, 21].
            String[] codes = code.split(",");
            List<String> list = new ArrayList<>();
            int i = 0;
            while (i < codes.length) {
                if (i != 0) {
                    list.add(codes[i]);
                }
                i++;
            }
            int frequency = Integer.parseInt(codes[0]);

            String[] patternParts = list.toArray(new String[list.size()]);
            int[] pattern = new int[patternParts.length];
            i = 0;
            while (i < patternParts.length) {
                pattern[i] = Integer.parseInt(patternParts[i]);
                i++;
            }
            // Any empty or non-numeric field makes parseInt throw, and the catch below then skips
            // the transmit, so nothing is sent for that code.
            this.infraRed.transmit(this.patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, frequency, pattern)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both Facebook interstitials are destroyed with the activity so neither calls back into
        // it afterwards.
        if (interstitialAd != null)
            interstitialAd.destroy();
        if (interstitialAd1 != null)
            interstitialAd1.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class RightArrowClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Steps forward only while the panel is hidden and index is below remote_size, so 3/3
            // stays put; the label write then updates both arrows.
            if (!dialog && index < remote_size) {
                index++;
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            }
        }
    }

    class LeftArrowClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Steps back only while the panel is hidden and index is above 1.
            if (!dialog && index != 1) {
                index--;
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            }
        }
    }

    class PowerTouchListener implements View.OnTouchListener {
        public boolean onTouch(View view, MotionEvent event) {
            // When the sweep ended on its own, dialog is already true, so the later release is
            // ignored and the panel is not animated a second time.
            if (!dialog) {
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP; pressing starts the sweep at the
                // current index.
                switch (event.getAction()) {
                    case 0:
                        code_handler.post(code_send);
                        break;
                    case 1:
                    case MotionEvent.ACTION_CANCEL: // a cancelled touch ends as a release does
                        // Release cancels the pending step. index_no keeps the remote already sent
                        // while index points past it: after the first send index_no is 0 and index
                        // is 2.
                        code_handler.removeCallbacks(code_send);
                        dialog = true;
                        layout_dailog.startAnimation(bottomup);
                        layout_dailog.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // Every event is consumed so this listener receives the whole gesture, even while
            // dialog blocks it.
            return true;
        }
    }

    class TestButtonTextWatcher implements TextWatcher {

        public void afterTextChanged(Editable editable) {
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Runs on each label write: index 1 disables left and index == remote_size disables right,
         * so the arrows follow index without each caller setting them.
         */
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (index == 1) {
                id_leftArrow.setClickable(false);
                id_leftArrow.setAlpha(0.5f);
            } else {
                id_leftArrow.setClickable(true);
                id_leftArrow.setAlpha(1.0f);
            }

            if (index == remote_size) {
                id_rightArrow.setClickable(false);
                id_rightArrow.setAlpha(0.5f);
            } else {
                id_rightArrow.setClickable(true);
                id_rightArrow.setAlpha(1.0f);
            }
        }
    }

    // Sends the power code of the current remote, then moves on to the next one every second until the last is reached.
    class CodeSendRunnable implements Runnable {
        CodeSendRunnable() {
        }

        public void run() {
            // Writing the label first also refreshes the arrows through TestButtonTextWatcher.
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");

            // A 100 ms buzz marks each code sent.
            vibrator.vibrate(100);
            // The last remote is sent once, the sweep stops, and the panel opens without waiting
            // for release. An unread file (remote_size 0) stops at once.
            if (index >= remote_size) {
                code_handler.removeCallbacks(code_send);

                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);

                // Element and key are both index - 1, and index_no records that zero-based
                // position for the Yes button.
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), index - 1, index - 1);
                index_no = index - 1;

                try {

                    sendIRCode(currentRemote.getString("power"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With remote_size 3, the steps at index 1 and 2 send elements 0 and 1, index
                // reaches 3, and the third step takes the branch above, sends element 2 and stops.
                index++;

                // The same runnable reposts itself one second apart until release removes it or
                // the last remote is reached.
                code_handler.postDelayed(code_send, 1000);
            }
        }
    }


    /**
     * Hides the panel and resumes from the current index. counter starts at 1, so presses 2, 5, 8
     * and so on (counter 3, 6, 9) also request an interstitial.
     */
    class NoButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            counter++;
            if (counter % 3 == 0) {
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                // At the last remote a toast asks to aim the device; pressing power again resends
                // only that last code.
                if (index == remote_size) {
                    Toast.makeText(STBRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                }
                // This ad chain never navigates, so afterwards the panel stays hidden and the
                // sweep can resume from index.
                loadFBInterstitialAd1();
            } else {
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                if (index == remote_size) {
                    Toast.makeText(STBRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    class EmptyClickListener implements View.OnClickListener {
        public void onClick(View v) {

        }
    }

    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Routes a click to onBackPressed, which opens SelecActivity.
            STBRemoteMatchActivity.this.onBackPressed();
        }
    }

    /**
     * Opens SelecActivity and finishes, so this screen does not stay on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent startActivity = new Intent(getApplicationContext(), SelecActivity.class);
        startActivity(startActivity);
        finish();
    }

}
