/*
 * Finds which infrared code set in a JSON file of remotes works with the user's TV by sweeping
 * through the entries' "power" codes. Holding the power image runs CodeSendTask through a Handler,
 * and it sends one entry per second. Releasing the image, or reaching the last entry, opens a
 * yes/no panel. Yes forwards the last sent entry (index_no) to TVREMOTEActivity, either directly
 * or once an interstitial ad closes or fails. No hides the panel again, and on some taps it shows
 * an ad without navigating. The fields index, remote_size, index_no, dialog and counter are shared
 * by all the listeners, the task and the text watcher.
 */
package com.ixsavo.alldevice.data.tv;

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

/**
 * Screen for the code sweep; every listener and inner class below reads and writes the shared
 * fields on the main thread.
 */
public class TVRemoteMatchActivity extends AppCompatActivity {

    /**
     * Gives a 100 ms pulse each time CodeSendTask sends a code.
     */
    Vibrator vibrator;
    FontTextView header;
    /**
     * Label in the form "Test buttons (index/remote_size)"; after onCreate, each change to its
     * text makes TestButtonWatcher refresh both arrows.
     */
    FontTextView testbutton;
    ImageView back, power, id_leftArrow, id_rightArrow;
    /**
     * Built and given a transmitter in onCreate; sendIRCode transmits through it.
     */
    private InfraRed infraRed;
    /**
     * Created for the same transmitter type that infraRed uses, so the transmit info it builds
     * matches that transmitter.
     */
    PatternAdapter patternAdapter;
    /**
     * Handler created with the activity; code_send reposts itself on it every 1000 ms until
     * removed.
     */
    Handler code_handler = new Handler();
    Runnable code_send = new CodeSendTask();
    /**
     * Entry last read by loadCurrentRemote; its "power" string is the code that gets sent.
     */
    JSONObject currentRemote;
    private InterstitialAd interstitial, interstitial1;
    private com.facebook.ads.InterstitialAd interstitialAd, interstitialAd1;
    FontTextView layout_dailog_yes, layout_dailog_no;
    LinearLayout layout_dailog;
    /**
     * bottomup plays when the yes/no panel is shown and upbottom plays when it is hidden.
     */
    Animation upbottom, bottomup;
    /**
     * Starts at 1 and is raised by both the No button and the right arrow, so each one's threshold
     * depends on taps of the other.
     */
    int counter = 1;
    /**
     * True while the yes/no panel is showing; it blocks power touches and both arrows.
     */
    boolean dialog = false;
    /**
     * index is the 1-based position of the next entry to send; remote_size is the number of
     * entries and stays 0 until a load succeeds.
     */
    int index = 1, remote_size;
    /**
     * 0-based number of the entry last sent; it becomes the "index" extra for TVREMOTEActivity.
     */
    int index_no;

    /**
     * Wires the transmitter, the views and the listeners, then reads the file once to learn
     * remote_size before any arrow state or label depends on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_match);
        RelativeLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        BannerAdsOptimization.BannerAdd(getApplicationContext(), native_banner_ad_container);
        infraRed = new InfraRed(getApplication());
        // The detected type is passed to createTransmitter and later to PatternAdapter, so both
        // use the same hardware path.
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);

        header = findViewById(R.id.header);
        // A missing "remote_name" extra concatenates as "null Remote".
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");

        FontTextView t1 = findViewById(R.id.txt1);
        t1.setText("Point the alltvremote at TV and tap the button.");
        FontTextView t2 = findViewById(R.id.txt2);
        t2.setText("Make sure TV responds.");

        patternAdapter = new PatternAdapter(transmitterType);

        testbutton = findViewById(R.id.testbutton);
        back = findViewById(R.id.id_back);
        power = findViewById(R.id.id_test_power);

        layout_dailog_yes = findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = findViewById(R.id.layout_dailog_no);
        layout_dailog = findViewById(R.id.layout_dailog);
        // The panel starts hidden and dialog starts false, so the first power touch is accepted.
        layout_dailog.setVisibility(View.GONE);

        bottomup = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);

        id_leftArrow = findViewById(R.id.id_leftArrow);
        id_rightArrow = findViewById(R.id.id_rightArrow);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Reads entry 0 only to set remote_size and currentRemote; this must come before the label
        // and the arrow checks below.
        loadCurrentRemote(getIntent().getStringExtra("alltvremote"), 0, 0);
        final ImageView back = findViewById(R.id.id_back);
        ImageView id_more = findViewById(R.id.id_more);
        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When Custom.isNetworkAvailable is false, AddTicketActivity opens at once.
                // Otherwise InterstitialAds.AdLoadedFlag decides between opening it directly and
                // handing the target class to InterstitialAds.ShowAd.
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                }else {
                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                    }else {
                        InterstitialAds.ShowAd(getApplicationContext(), TVRemoteMatchActivity.this, AddTicketActivity.class, "Fail");
                    }
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TVRemoteMatchActivity.this, SelecActivity.class));
                finish();
            }
        });

        // index is still 1 here, so with 12 entries this reads "Test buttons (1/12)".
        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");

        power.setOnTouchListener(new PowerTouchListener());

        // The watcher is not attached yet, so the right arrow is set by hand: it is disabled for a
        // file with one entry (1 == 1) or when the file could not be read (size 0).
        if (index == remote_size || remote_size == 0) {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha((float) 0.5);
        } else {
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha((float) 1.0);
        }

        // Yes accepts the last sent entry. When Custom.isNetworkAvailable is true, navigation
        // waits on the Facebook interstitial chain in loadFBInterstitialAd; otherwise it happens
        // here.
        layout_dailog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Custom.isNetworkAvailable(TVRemoteMatchActivity.this)) {
                    loadFBInterstitialAd();
                } else {
                    // The same extras are built in every navigation path. "index" is the 0-based
                    // index_no, and the name gets index_no + 1, so "Sony" with index_no 2 becomes
                    // "Sony 3".
                    Intent intent = new Intent(TVRemoteMatchActivity.this, TVREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    String temp = getIntent().getStringExtra("remote_name");
                    intent.putExtra("remote_name", temp + " " + (index_no + 1));
                    startActivity(intent);
                    if (Share.remote) {
                        finish();
                    }
                    finish();
                }

            }
        });

        // No hides the panel and clears dialog so the sweep can go on from the current index. With
        // counter starting at 1, the second and fifth No taps bring it to 3 and 6, and those taps
        // also start an ad.
        layout_dailog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter = counter + 1;
                if (counter % 3 == 0) {
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    layout_dailog.startAnimation(upbottom);
                    layout_dailog.setVisibility(View.GONE);
                    dialog = false;
                    if (index == remote_size) {
                        Toast.makeText(TVRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    }
                    // This ad chain never navigates; it only shows an ad over this screen.
                    loadFBInterstitialAd1();
                } else {
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    layout_dailog.startAnimation(upbottom);
                    layout_dailog.setVisibility(View.GONE);
                    dialog = false;
                    if (index == remote_size) {
                        Toast.makeText(TVRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Steps one entry back, never below 1, and only while the panel is hidden; the setText
        // call lets the watcher update both arrows.
        id_leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dialog) {
                    if (index != 1) {
                        index = index - 1;
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    }
                }
            }
        });
        // The left arrow starts disabled because index starts at 1, and the watcher that would set
        // it is only attached at the end of onCreate.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha((float) 0.5);
        id_rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right arrow also increments counter. When it reaches 7 (No taps may have
                // taken it past), counter starts again from 0 and the current index_no is
                // forwarded as the match instead of stepping.
                counter = counter + 1;
                if (counter >= 7) {
                    counter = 0;
                    Intent intent = new Intent(TVRemoteMatchActivity.this, TVREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    String temp = getIntent().getStringExtra("remote_name");
                    intent.putExtra("remote_name", temp + " " + (index_no + 1));
                    startActivity(intent);
                    if (Share.remote) {
                        finish();
                    }
                    finish();
                } else {
                    if (!dialog) {
                        // Stops at remote_size, so index never passes the last entry through this
                        // arrow.
                        if (index < remote_size) {
                            index = index + 1;
                            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                        }
                    }
                }
            }
        });

        // Keep the arrow states in sync whenever the test button text changes.
        TestButtonWatcher testbutton_watcher = new TestButtonWatcher();
        testbutton.addTextChangedListener(testbutton_watcher);

    }

    /**
     * Loads a Facebook interstitial and shows it as soon as it loads. When it is dismissed, the
     * activity moves on to TVREMOTEActivity with index_no. A load error falls back to
     * displayAdMobInAd, which navigates in the same way.
     */
    public void loadFBInterstitialAd() {
        if (interstitialAd != null)
            interstitialAd.destroy(); // an earlier one calls back no more
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // This is the only navigation in the Facebook path; if the ad never loads, navigation
            // depends on the onError fallback.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(TVRemoteMatchActivity.this, TVREMOTEActivity.class);
                intent.putExtra("index", index_no);
                intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                String temp = getIntent().getStringExtra("remote_name");
                intent.putExtra("remote_name", temp + " " + (index_no + 1));
                startActivity(intent);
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
                // Showing happens in the load callback, so the ad appears as soon as it arrives
                // rather than being held back.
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
     * Google interstitial fallback for the Yes path. It shows the ad as soon as it loads, and it
     * navigates to TVREMOTEActivity when the ad is closed and also when loading fails. Any
     * exception in the second try block is dropped without logging.
     */
    public void displayAdMobInAd() {

        try {
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            // The listener is attached right after loadAd is called, in the same call on the main
            // thread.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(TVRemoteMatchActivity.this, TVREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    String temp = getIntent().getStringExtra("remote_name");
                    intent.putExtra("remote_name", temp + " " + (index_no + 1));
                    startActivity(intent);
                    if (Share.remote) {
                        finish();
                    }
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Navigation still happens on a failed load, so a Yes tap reaches
                    // TVREMOTEActivity without any ad being shown.
                    Intent intent = new Intent(TVRemoteMatchActivity.this, TVREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    String temp = getIntent().getStringExtra("remote_name");
                    intent.putExtra("remote_name", temp + " " + (index_no + 1));
                    startActivity(intent);
                    if (Share.remote) {
                        finish();
                    }
                    finish();
                    // Called after finish, with this activity still passed as the context for the
                    // StartApp ad.
                    StartAppAd.showAd(TVRemoteMatchActivity.this);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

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
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same Facebook load-and-show pattern as loadFBInterstitialAd, but for the No path. Dismissing
     * the ad does nothing, and an error falls back to displayAdMobInAd1.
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
     * Google fallback for the No path. It shows the ad when it loads and shows a StartApp ad when
     * loading fails, with no navigation in either case.
     */
    public void displayAdMobInAd1() {

        try {
            interstitial1 = new InterstitialAd(getApplicationContext());
            interstitial1.setAdUnitId(Custom.google_Interstitial);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial1.loadAd(adRequest);
            interstitial1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    StartAppAd.showAd(TVRemoteMatchActivity.this);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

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
            });
        } catch (Exception e) {
        }
    }

    /**
     * index and key are always passed the same value here, so entry n is read from key
     * String.valueOf(n). For index 3 that is entry 2, key "2". remote_size is set from the length
     * of the same file. On any failure both currentRemote and remote_size keep their previous
     * values, and remote_size starts at 0.
     */
    private void loadCurrentRemote(String remote, int index, int key) {
        try {
            JSONArray remotes = Share.getJSONObjectFromFile(this, remote, "obj/");
            // The outer index picks the array element and the inner key picks a member of that
            // element by its string name.
            currentRemote = remotes.getJSONObject(index)
                    .getJSONObject(String.valueOf(key));
            // Set only after both lookups succeed, so a failed lookup leaves remote_size
            // unchanged.
            remote_size = remotes.length();
            Log.e("TAG;" + remote, ":" + currentRemote);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A code beginning with "0000 " is converted from Pronto hex to comma-separated integers
     * first. Field 0 is the frequency and the rest are durations counted in cycles of it, so
     * "38000,342,171,21" gives frequency 38000 and pattern [342, 171, 21]. Any parse or transmit
     * error is only printed, so a bad code does not stop the sweep.
     */
    public void sendIRCode(final String code) {
        try {
            String irCode = code;
            if (code.startsWith("0000 ")) {
                irCode = Share.convertProntoHexStringToIntString(code);
            }
            final String[] irCodes = irCode.split(",");
            final List<String> patternList = new ArrayList<String>();
            // The loop starts from field 1 because field 0 is read separately as the frequency.
            for (int i = 0; i < irCodes.length; i++) {
                if (i != 0) {
                    patternList.add(irCodes[i]);
                }
            }
            // An empty or non-numeric code throws here; the exception is caught below and nothing
            // is sent.
            final int frequency = Integer.parseInt(irCodes[0]);
            final int[] pattern = new int[patternList.size()];
            final String[] patternParts = patternList.toArray(new String[patternList.size()]);
            for (int j = 0; j < patternParts.length; j++) {
                pattern[j] = Integer.parseInt(patternParts[j]);
            }
            // PatternType.Cycles tells the converter that the values are counts of carrier cycles
            // at the given frequency, not microseconds.
            PatternConverter patternConverter = new PatternConverter(PatternType.Cycles, frequency, pattern);
            infraRed.transmit(patternAdapter.createTransmitInfo(patternConverter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.onBackPressed is not called: back always opens SelecActivity and this activity is
     * finished here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(TVRemoteMatchActivity.this, SelecActivity.class));
        finish();
    }

    /**
     * Drives the sweep: press starts it and release stops it and opens the panel, all ignored
     * while dialog is true. Returning true consumes ACTION_DOWN, which keeps the later ACTION_UP
     * coming to this listener.
     */
    class PowerTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (!dialog) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // post runs the first send on the next pass of the main loop, with no 1000
                        // ms wait.
                        code_handler.post(code_send);
                        break;
                    case MotionEvent.ACTION_CANCEL: // a cancelled touch ends as a release does
                    case MotionEvent.ACTION_UP:
                        // Removing the pending repeat stops the sweep, and index_no then names the
                        // entry sent last.
                        code_handler.removeCallbacks(code_send);
                        dialog = true;
                        layout_dailog.startAnimation(bottomup);
                        layout_dailog.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    }

    /**
     * One sweep step. With remote_size 3, holding the button sends entry 0 (index 1 to 2), entry 1
     * one second later (index 2 to 3), and entry 2 from the else branch, which also opens the
     * panel.
     */
    class CodeSendTask implements Runnable {

        @Override
        public void run() {
            // The label shows index from before this step's increment, so it trails the true
            // position by one until the next run or arrow tap.
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            vibrator.vibrate(100);
            // an unread file (remote_size 0) stops at once
            if (index < remote_size) {
                // index is 1-based and entries are 0-based, so index 2 reads entry 1.
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    // A null currentRemote or a missing "power" member throws; the exception is
                    // caught, but index still moves on.
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index = index + 1;
                code_handler.postDelayed(code_send, 1000);
            } else {
                // Reached when index is no longer below remote_size. Here dialog is already true,
                // so the ACTION_UP that follows is ignored by PowerTouchListener.
                code_handler.removeCallbacks(code_send);
                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Sets both arrows from index and remote_size, not from the text, each time the label text
     * changes.
     */
    class TestButtonWatcher implements TextWatcher {

        public TestButtonWatcher() {
        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int pos, final int n, final int n2) {
            if (index == 1) {
                id_leftArrow.setClickable(false);
                id_leftArrow.setAlpha((float) 0.5);
            } else {
                id_leftArrow.setClickable(true);
                id_leftArrow.setAlpha((float) 1.0);
            }
            // Only equality disables the right arrow; remote_size 0 is handled only by the check
            // in onCreate.
            if (index == remote_size) {
                id_rightArrow.setClickable(false);
                id_rightArrow.setAlpha((float) 0.5);

            } else {
                id_rightArrow.setClickable(true);
                id_rightArrow.setAlpha((float) 1.0);
            }

        }

        @Override
        public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
        }
    }

    /**
     * Only the two Facebook ads are destroyed here; the Google interstitial fields are left as
     * they are.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
        if (interstitialAd1 != null)
            interstitialAd1.destroy();
    }

    /**
     * Adds nothing to the superclass behaviour; the sweep state is kept across pause and resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
