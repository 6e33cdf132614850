/*
 * Finds which stored A/V receiver infrared code set works with the user's device by sending each
 * set's power code in turn and asking whether the receiver reacted. Holding the power button posts
 * CodeSendRunnable, which loads one entry from the remote file named by the "alltvremote" extra,
 * transmits its "power" code, and steps the 1-based index once a second until the finger lifts or
 * the last set is reached. Releasing shows a yes/no panel. Yes opens AVREMOTEActivity for the last
 * set sent, sometimes after an interstitial. No hides the panel so testing can go on. The fields
 * dialog, index and index_no are shared by all the listeners and the runnable.
 */
package com.ixsavo.alldevice.data.av;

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
import android.widget.TextView;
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
import com.obd.infrared.transmit.TransmitInfo;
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

/**
 * Screen state lives in fields shared by the inner listener classes and the runnable, all of which
 * run on the main thread.
 */
public class AVRemoteMatchActivity extends AppCompatActivity {

    private InfraRed infraRed;
    PatternAdapter patternAdapter;
    ImageView back,id_leftArrow,id_rightArrow,power;
    FontTextView header;

    FontTextView testbutton,layout_dailog_yes,layout_dailog_no;
    /**
     * Counts taps on No; every third tap also requests the second interstitial.
     */
    int counter = 0;

    /**
     * Entry loaded for the set under test; it keeps its previous value if a load fails.
     */
    JSONObject currentRemote;

    /**
     * Number of entries in the remote file; it stays 0 if the file could not be read.
     */
    int remote_size;
    /**
     * The handler and runnable repeat the power code while the button is held; the touch listener
     * starts them and stops them.
     */
    Handler code_handler = new  Handler();
    Runnable code_send = new CodeSendRunnable();
    Vibrator vibrator;

    LinearLayout layout_dailog;
    Animation upbottom,bottomup;
    /**
     * True while the yes/no panel is up; arrows and the power button ignore input while it is set.
     */
    boolean dialog = false;
    /**
     * index is the 1-based position shown as "n/size", starting at 1; index_no is the 0-based
     * position of the last set actually sent, and Yes passes it on.
     */
    int index_no,index = 1;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private InterstitialAd interstitial, interstitial1;
    private com.facebook.ads.InterstitialAd interstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remote_match);
        BannerAdsOptimization.BannerAdd(getApplicationContext(), (RelativeLayout) findViewById(R.id.native_banner_ad_container));

        // The transmitter type is detected once here, and the same type builds the PatternAdapter
        // later, so both match the device's IR hardware.
        infraRed = new InfraRed(getApplication());

        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);

        header = (FontTextView) findViewById(R.id.header);
        // The entry and key used here and in the runnable both come from index-1.
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");

        ((TextView) findViewById(R.id.txt1)).setText(
                "Point the alltvremote at A/V Receiver " +
                        "and tap the button.");
        ((TextView) findViewById(R.id.txt2)).setText(
                "Make sure A/V Receiver responds.");

        patternAdapter = new PatternAdapter(transmitterType);

        testbutton = (FontTextView) findViewById(R.id.testbutton);

        back = (ImageView) findViewById(R.id.id_back);
        power = (ImageView) findViewById(R.id.id_test_power);
        layout_dailog_yes = (FontTextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (FontTextView) findViewById(R.id.layout_dailog_no);

        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);

        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        layout_dailog.setVisibility(View.GONE);
        bottomup = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SelecActivity.class));
                finish();
            }
        });

        // Offline, or when InterstitialAds.AdLoadedFlag is already true, AddTicketActivity opens
        // directly; otherwise InterstitialAds.ShowAd gets the target class.
        findViewById(R.id.id_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Custom.isNetworkAvailable(getApplicationContext()) == false) {
                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                } else if (InterstitialAds.AdLoadedFlag == true) {
                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                } else {
                    InterstitialAds.ShowAd(getApplicationContext(), AVRemoteMatchActivity.this, AddTicketActivity.class, "Fail");
                }
            }
        });

            // At start index is 1, so there is nothing to the left yet.
            id_leftArrow.setClickable(false);
            id_leftArrow.setAlpha(0.5f);


        id_rightArrow.setOnClickListener(new RightArrowClickListener());
        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);



        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Loads entry 0 (key "0") mainly to learn remote_size for the label and arrow state.
        loadCurrentRemote(getIntent().getStringExtra("alltvremote"), (index-1), (index-1));

        // Set by hand because the TextWatcher that normally updates the arrows is only attached at
        // the end of onCreate, so the setText below does not reach it.
        if(index == remote_size || remote_size == 0) {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha(0.5f);
        } else {
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha(1.0f);
        }

        testbutton.setText("Test buttons ("+ index + "/"+ remote_size + ")");

        // Each change of index is followed by a setText on testbutton, and that text change fires
        // TestTextWatcher, which keeps the arrow states in step.
        power.setOnTouchListener(new PowerTouchListener());

        layout_dailog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online, Yes goes through the interstitial chain and each of its ending callbacks
                // opens the remote; offline it opens at once. The remote name gets index_no+1,
                // e.g. index_no 2 gives "Name 3".
                if (Custom.isNetworkAvailable(AVRemoteMatchActivity.this)) {
                    loadFBInterstitialAd();
                } else {
                    Intent send_code = new Intent(AVRemoteMatchActivity.this, AVREMOTEActivity.class);
                    send_code.putExtra("index", index_no);
                    send_code.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    send_code.putExtra("remote_name", getIntent().getStringExtra("remote_name")+" "+ (index_no+1));
                    startActivity(send_code);

                    // When Share.remote is set, the static SelectAVActivity instance is finished
                    // too, so back does not return to the selection list.
                    if (Share.remote == true) {
                        finish();
                        SelectAVActivity.selectAVActivity.finish();
                    }

                    finish();
                }
            }
        });
        layout_dailog_no.setOnClickListener(new DialogNoClickListener());

        id_leftArrow.setOnClickListener(new LeftArrowClickListener());

        testbutton.addTextChangedListener(new TestTextWatcher());
    }

    /**
     * First step of the Yes chain. Loaded shows the ad and dismissal opens the remote. An error
     * falls back to displayAdMobInAd, which opens the remote on close or on failure.
     */
    public void loadFBInterstitialAd() {
        final String placementId = Custom.facebook_Interstitial;
        if (this.interstitialAd != null)
            this.interstitialAd.destroy(); // an earlier one calls back no more
        this.interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), placementId);

        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent send_code = new Intent(AVRemoteMatchActivity.this, AVREMOTEActivity.class);
                send_code.putExtra("index", index_no);
                send_code.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                send_code.putExtra("remote_name", getIntent().getStringExtra("remote_name")+" "+ (index_no+1));
                startActivity(send_code);

                if (Share.remote == true) {
                    finish();
                    SelectAVActivity.selectAVActivity.finish();
                }

                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // A failed load still leads to navigation, through the AdMob fallback.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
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
        this.interstitialAd.loadAd();
    }

    /**
     * AdMob fallback for the Yes flow. Closing the ad or a failed load both open AVREMOTEActivity
     * with the same extras; on failure a StartApp ad is shown as well.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(this.getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial);
        } catch (NullPointerException exp) {
            exp.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // Any exception here, including one from a null interstitial after a failed setup above,
        // is swallowed and the screen stays as it is.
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
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Intent send_code = new Intent(AVRemoteMatchActivity.this, AVREMOTEActivity.class);
                    send_code.putExtra("index", index_no);
                    send_code.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    send_code.putExtra("remote_name", getIntent().getStringExtra("remote_name")+" "+ (index_no+1));
                    startActivity(send_code);

                    if (Share.remote == true) {
                        finish();
                        SelectAVActivity.selectAVActivity.finish();
                    }

                    finish();
                    StartAppAd.showAd(AVRemoteMatchActivity.this);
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
                    Intent send_code = new Intent(AVRemoteMatchActivity.this, AVREMOTEActivity.class);
                    send_code.putExtra("index", index_no);
                    send_code.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    send_code.putExtra("remote_name", getIntent().getStringExtra("remote_name")+" "+ (index_no+1));
                    startActivity(send_code);

                    if (Share.remote == true) {
                        finish();
                        SelectAVActivity.selectAVActivity.finish();
                    }

                    finish();
                }
            });

        } catch (Exception exp) {

        }
    }

    /**
     * Interstitial for the No flow. Its callbacks only show ads and never navigate, so testing
     * continues underneath. Errors fall back to displayAdMobInAd1.
     */
    public void loadFBInterstitialAd1() {
        final String placementId = Custom.facebook_Interstitial;
        if (this.interstitialAd1 != null)
            this.interstitialAd1.destroy(); // an earlier one calls back no more
        this.interstitialAd1 = new com.facebook.ads.InterstitialAd(getApplicationContext(), placementId);

        this.interstitialAd1.setAdListener(new InterstitialAdListener() {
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
        this.interstitialAd1.loadAd();
    }

    /**
     * AdMob fallback for the No flow. A failed load shows a StartApp ad; closing does nothing
     * more.
     */
    public void displayAdMobInAd1() {
        try {
            interstitial1 = new InterstitialAd(this.getApplicationContext());
            interstitial1.setAdUnitId(Custom.google_Interstitial);
        } catch (NullPointerException exp) {
            exp.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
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
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    StartAppAd.showAd(AVRemoteMatchActivity.this);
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
            });

        } catch (Exception exp) {

        }
    }

    /**
     * Reads the JSON array from the "ani/" folder through Share and picks the object at position
     * index, under the string key made from key. For example, index 2 and key 2 give
     * remotes[2]["2"]. Any failure is only printed, leaving currentRemote and remote_size as they
     * were.
     */
    private void loadCurrentRemote(String remote, int index, int key) {
        try {
            JSONArray remotes = Share.getJSONObjectFromFile(this, remote, "ani/");
            currentRemote = remotes.getJSONObject(index).getJSONObject(String.valueOf(key));
            remote_size = remotes.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a code string into an IR transmission. A string starting "0000 " is Pronto hex and is
     * first converted to the comma-separated integer form. The first value is the carrier
     * frequency and the rest are burst lengths in cycles. For example, "38000,342,171,21" sends
     * frequency 38000 with pattern [342,171,21]. A null code or a bad number throws, is printed,
     * and nothing is transmitted.
     */
    public void sendIRCode(String code) {

        try {
            if (code.startsWith("0000 ")) code = Share.convertProntoHexStringToIntString(code);

            String[] codeParts = code.split(",");

            List<String> patternList = new ArrayList<String>();

            // Skips element 0, the frequency, so only the bursts go into the pattern.
            for (int i = 0; i < codeParts.length; i++) {
                if (i != 0) {
                    patternList.add(codeParts[i]);
                }
            }
            int frequency = Integer.parseInt(codeParts[0]);

            String[] bursts = patternList.toArray(new String[patternList.size()]);

            int[] pattern = new int[bursts.length];

            for (int i = 0; i < bursts.length; i++) {
                pattern[i] = Integer.parseInt(bursts[i]);
            }

            // PatternType.Cycles tells the converter that the values are carrier cycles, not
            // microseconds.
            PatternConverter patternConverter = new PatternConverter(PatternType.Cycles, frequency, pattern);
            TransmitInfo transmitInfo = patternAdapter.createTransmitInfo(patternConverter);

            infraRed.transmit(transmitInfo);
        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Back starts SelecActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), SelecActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys both interstitials so their listeners cannot fire after the activity is gone.
        if (interstitialAd != null)
            interstitialAd.destroy();
        if (interstitialAd1 != null)
            interstitialAd1.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Hides the panel and clears dialog so testing can resume at the current index. When index has
     * reached remote_size it shows a toast, because no further sets remain. On taps 3, 6, 9 and so
     * on it also starts loadFBInterstitialAd1.
     */
    class DialogNoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            counter++;
            if (counter % 3 == 0) {
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                if(index == remote_size){
                    Toast.makeText(AVRemoteMatchActivity.this,"Set device proper to sensor",Toast.LENGTH_SHORT).show();
                }

                loadFBInterstitialAd1();
            } else {
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                if(index == remote_size){
                    Toast.makeText(AVRemoteMatchActivity.this,"Set device proper to sensor",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returning true consumes the whole gesture, so the UP or CANCEL event reaches this listener
     * after DOWN. While the panel is showing, every touch is ignored.
     */
    class PowerTouchListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (!dialog){
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // post, not postDelayed, so the first code goes out at once on press.
                        code_handler.post(code_send);
                        break;
                    case MotionEvent.ACTION_CANCEL: // a cancelled touch ends as a release does
                    case MotionEvent.ACTION_UP:
                        code_handler.removeCallbacks(code_send);
                        // Release always opens the panel, even if only one code was sent.
                        dialog = true;
                        layout_dailog.startAnimation(bottomup);
                        layout_dailog.setVisibility(View.VISIBLE);
                        break;
                }
            }
            return true;
        }
    }

    /**
     * Only the label and index change here; the code set for the new index is loaded when power is
     * next pressed.
     */
    class LeftArrowClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if (!dialog) {
                if (index == 1) {
                } else {
                    index--;
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                }
            }
        }
    }

    class RightArrowClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if (!dialog) {
                // Using >= also covers remote_size 0, where index 1 must not grow.
                if (index >= remote_size) {
                } else {
                    index++;
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                }
            }        }
    }

    class TestTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Runs after every setText on testbutton and recomputes both arrows from index. For
         * example, with remote_size 5, index 1 dims the left arrow and index 5 dims the right one.
         */
        @Override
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

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
    /**
     * One tick of the power-hold loop. It shows the position, vibrates, and sends the power code
     * of entry index-1. It then either stops at the last set or advances index and reposts itself
     * after 1000 ms. index_no is set before sending, so Yes refers to the set just sent even
     * though index has already moved on. For example, holding from index 1 sends entry 0, sets
     * index_no 0 and moves index to 2.
     */
    class CodeSendRunnable implements Runnable{

        @Override
        public void run() {
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            vibrator.vibrate(100);

            // The last remote is not incremented or reposted, so index never goes past remote_size
            // here; an unread file (remote_size 0) stops at once.
            if (index >= remote_size) {
                // Also removes any repost still queued, then opens the panel itself, since the
                // finger may still be down.
                code_handler.removeCallbacks(code_send);
                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), (index-1), (index-1));
                index_no = (index-1);
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), (index-1), (index-1));
                index_no = (index-1);
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index++;
                // Repeats until the finger lifts (the touch listener removes the callback) or the
                // last set is reached.
                code_handler.postDelayed(code_send, 1000);
            }
        }
    }
}
