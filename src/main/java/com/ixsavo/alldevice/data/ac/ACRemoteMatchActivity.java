/*
 * Lets the user find which air-conditioner IR code set works by holding a power image that sends
 * each entry's "Power Off" code in turn. loadCurrentRemote reads the JSON array named by the
 * "alltvremote" intent extra. CodeSender, posted on code_handler, sends entry index-1, records it
 * in index_no, advances index and reposts itself every second until the touch ends or the last
 * entry is reached; then the yes/no panel appears. Yes opens ACREMOTEActivity for index_no, first
 * trying a Facebook interstitial with AdMob and StartApp fallbacks when online. No hides the panel
 * and on some taps loads a second interstitial chain that leaves the user here. The arrows move
 * index between 1 and remote_size, a TextWatcher on the counter label enables or dims them, and
 * the dialog and counter fields are shared across these listeners.
 */
package com.ixsavo.alldevice.data.ac;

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

public class ACRemoteMatchActivity extends AppCompatActivity {

    /**
     * Created when the activity is constructed, so it runs code_send on that thread's looper, the
     * UI thread, where CodeSender may touch views.
     */
    Handler code_handler = new Handler();
    /**
     * A single Runnable instance: removeCallbacks only cancels pending posts of this same object,
     * so it must not be replaced.
     */
    Runnable code_send = new CodeSender();
    ImageView back;
    FontTextView header,testbutton;
    ImageView power, id_rightArrow, id_leftArrow;
    FontTextView layout_dailog_yes, layout_dailog_no;
    Animation bottomup, upbottom;
    /**
     * Zero-based position of the entry whose code was sent last. It stays 0 if nothing was sent
     * yet, and it is what every path into ACREMOTEActivity passes on.
     */
    int index_no;
    LinearLayout layout_dailog;
    /**
     * Shared by RightArrowListener and DialogNoListener, so taps on either one move both
     * thresholds.
     */
    int counter=0;
    Vibrator vibrator;
    JSONObject currentRemote;
    /**
     * True while the yes/no panel is shown. Power touches and left taps are ignored then, and
     * right taps only count toward the counter.
     */
    boolean dialog=false;
    /**
     * index is one-based and names the next entry CodeSender will send. remote_size is the array
     * length set by loadCurrentRemote and stays 0 if the file could not be read.
     */
    int index = 1, remote_size;
    private InfraRed infraRed;
    PatternAdapter patternAdapter;
    private InterstitialAd interstitial, interstitial1;
    /**
     * The unnumbered ad fields serve the Yes path and the numbered ones the No path, so the two
     * chains never destroy each other's ad.
     */
    private com.facebook.ads.InterstitialAd interstitialAd, interstitialAd1;

    public void loadFBInterstitialAd() {

        if (interstitialAd != null)
            interstitialAd.destroy(); // an earlier one calls back no more
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Yes-path navigation: passes index_no and the same file name, and appends
                // index_no + 1 to the name, so index_no 2 gives "<name> 3".
                Intent i = new Intent(ACRemoteMatchActivity.this, ACREMOTEActivity.class);
                i.putExtra("index", index_no);
                i.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                i.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(i);
                if (Share.remote) {
                    finish();
                }
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("FB", "Add Error");
                // On a Facebook failure, control passes to the AdMob chain, whose listener also
                // navigates on close or on load failure.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's loaded
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAd.loadAd();
    }

    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The listener below handles every outcome. The ad is shown as soon as it loads, and
            // both closing it and failing to load open ACREMOTEActivity the same way as the
            // Facebook path.
            interstitial.loadAd(new AdRequest.Builder().build());
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    Intent i = new Intent(ACRemoteMatchActivity.this, ACREMOTEActivity.class);
                    i.putExtra("index", index_no);
                    i.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    i.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(i);
                    if (Share.remote) {
                        finish();
                    }
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    Intent i = new Intent(ACRemoteMatchActivity.this, ACREMOTEActivity.class);
                    i.putExtra("index", index_no);
                    i.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    i.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(i);
                    if (Share.remote) {
                        finish();
                    }
                    finish();
                    // Runs after the navigation above, as a last ad attempt when AdMob had nothing
                    // to show.
                    StartAppAd.showAd(ACRemoteMatchActivity.this);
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
     * Same loading pattern as loadFBInterstitialAd, but dismissal does nothing, so the user stays
     * on this screen to keep testing; it is used only from DialogNoListener.
     */
    public void loadFBInterstitialAd1() {

        if (interstitialAd1 != null)
            interstitialAd1.destroy(); // an earlier one calls back no more
        interstitialAd1 = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        interstitialAd1.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("FB", "Add Error");
                // Falls back to AdMob, and from there to StartApp if AdMob also fails.
                displayAdMobInAd1();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's loaded
                interstitialAd1.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAd1.loadAd();
    }

    public void displayAdMobInAd1() {

        try
        {
            interstitial1 = new InterstitialAd(getApplicationContext());
            interstitial1.setAdUnitId(Custom.google_Interstitial);
        }
        catch (NullPointerException ne)
        {
            ne.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            interstitial1.loadAd(new AdRequest.Builder().build());
            interstitial1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    StartAppAd.showAd(ACRemoteMatchActivity.this);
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
        }
        catch(Exception e)
        {

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_match);

        BannerAdsOptimization.BannerAdd(getApplicationContext(), (RelativeLayout) findViewById(R.id.native_banner_ad_container));

        // The transmitter detected here is also given to PatternAdapter below, so the patterns
        // built in sendIRCode match the hardware that transmits them.
        infraRed = new InfraRed(getApplication());
        TransmitterType selectedTransmitter = infraRed.detect();
        infraRed.createTransmitter(selectedTransmitter);

        header=(FontTextView)findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name")+" Remote");

        FontTextView tv_enter_tv_name = (FontTextView) findViewById(R.id.txt1);
        tv_enter_tv_name.setText("Point the alltvremote at AC and tap the button.");

        FontTextView txt2 = (FontTextView) findViewById(R.id.txt2);
        txt2.setText("Make sure AC responds.");

        patternAdapter = new PatternAdapter(selectedTransmitter);

        testbutton = (FontTextView) findViewById(R.id.testbutton);
        back = (ImageView) findViewById(R.id.id_back);
        power = (ImageView) findViewById(R.id.id_test_power);

        layout_dailog_yes = (FontTextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (FontTextView) findViewById(R.id.layout_dailog_no);


        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        layout_dailog.setVisibility(View.GONE);

        bottomup = AnimationUtils.loadAnimation(ACRemoteMatchActivity.this, R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(ACRemoteMatchActivity.this, R.anim.app_bottom_down);

        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);
        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Reads the file once so remote_size is known before the label is built; entry 0 under key
        // "0" becomes currentRemote. With an unreadable file the label reads "(1/0)".
        loadCurrentRemote(getIntent().getStringExtra("alltvremote"), 0, 0);


        // The TextWatcher is only attached at the end of onCreate, so this first setText does not
        // run it; the initial arrow state is set by hand below instead.
        testbutton.setText("Test buttons" + " " + "(" + index + "" + "/" + remote_size + ")");

        ImageView img_back = (ImageView) findViewById(R.id.id_back);
        ImageView id_more = (ImageView) findViewById(R.id.id_more);


        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, AddTicketActivity opens directly. Online, it opens directly when
                // InterstitialAds.AdLoadedFlag is set, and otherwise the target class is passed to
                // InterstitialAds.ShowAd.
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    Intent i = new Intent(getApplicationContext(), AddTicketActivity.class);
                    startActivity(i);
                } else {

                    if (InterstitialAds.AdLoadedFlag) {
                        Intent i = new Intent(getApplicationContext(), AddTicketActivity.class);
                        startActivity(i);
                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(), ACRemoteMatchActivity.this, AddTicketActivity.class, "Fail");
                    }
                }
            }


        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This activity is finished, so it does not stay on the back stack under
                // SelecActivity.
                Intent i = new Intent(getApplicationContext(), SelecActivity.class);
                startActivity(i);
                finish();

            }
        });


        // index starts at 1, so there is nothing to the left. setOnClickListener later makes the
        // view clickable again, so the index != 1 check in LeftArrowListener is what keeps index
        // from going below 1.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha((float) 0.5);

        // With one entry (index 1 equals remote_size 1) or none, there is nothing to the right. As
        // with the left arrow, the setOnClickListener call below re-enables clicks, and
        // RightArrowListener's index < remote_size check bounds the index.
        if (index == remote_size || remote_size == 0) {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha((float) 0.5);
        } else {

            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha((float) 1);
        }

        id_rightArrow.setOnClickListener(new RightArrowListener());

        power.setOnTouchListener(new PowerTouchListener());

        layout_dailog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Online, navigation waits for the interstitial chain to end. Offline, it happens
                // at once with the same extras.
                if (Custom.isNetworkAvailable(ACRemoteMatchActivity.this)) {

                    loadFBInterstitialAd();
                } else {

                    Intent i = new Intent(ACRemoteMatchActivity.this, ACREMOTEActivity.class);
                    i.putExtra("index", index_no);
                    i.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    i.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(i);
                    if (Share.remote) {
                        finish();
                    }
                    finish();

                }

            }
        });

        layout_dailog_no.setOnClickListener(new DialogNoListener());


        id_leftArrow.setOnClickListener(new LeftArrowListener());

        testbutton.addTextChangedListener(new TestButtonWatcher());
    }

    /**
     * Steps the test position back by one. Setting the label runs TestButtonWatcher, which then
     * refreshes both arrows.
     */
    class LeftArrowListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            if (!dialog) {
                if (index != 1) {
                    index--;
                    testbutton.setText("Test buttons" + " " + "(" + index + "" + "/" + remote_size + ")");

                }
            }
        }
    }

    /**
     * Each tap counts toward counter. On reaching 7 it opens ACREMOTEActivity with whatever
     * index_no holds, even while the panel is shown. Otherwise, with no panel, it advances index
     * up to remote_size. From counter 0, six taps move the index and the seventh navigates.
     */
    class RightArrowListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            counter++;


            if (counter >= 7) { // No taps count too, so the count may pass 7
                counter = 0;

                Intent i = new Intent(ACRemoteMatchActivity.this, ACREMOTEActivity.class);
                i.putExtra("index", index_no);
                i.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                i.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(i);
                if (Share.remote) {
                    finish();
                }
                finish();
            }

            else if (!dialog){
                if (index < remote_size) {
                    index++;
                    testbutton.setText("Test buttons" + " " + "(" + index + "" + "/" + remote_size + ")");

                }
            }
        }
    }

    /**
     * Hides the panel and clears dialog so testing can resume from the current index; the label
     * refresh also updates the arrows through the watcher.
     */
    class DialogNoListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            counter++;


            // Every third counter value (3, 6, 9, ...) also loads the No-path interstitial.
            // Because right-arrow taps add to the same counter, which No tap hits the multiple
            // varies.
            if (counter % 3 == 0) {
                testbutton.setText("Test buttons" + " " + "(" + index + "" + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                if (index == remote_size) {
                    Toast.makeText(ACRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                }

                loadFBInterstitialAd1();

            } else {


                testbutton.setText("Test buttons" + " " + "(" + index + "" + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                if (index == remote_size) {
                    Toast.makeText(ACRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    /**
     * Re-reads the whole file on each call. It takes array element index and, inside it, the
     * member named by key as a string; index 2 with key 2 gives remotes[2]["2"]. If the lookup
     * throws, remote_size is not updated and currentRemote keeps its previous value. The parameter
     * index hides the field of the same name.
     */
    private void loadCurrentRemote(String name, int index, int key) {

        try {
            JSONArray remotes = Share.getJSONObjectFromFile(ACRemoteMatchActivity.this, name, "fonts/");
            currentRemote = remotes.getJSONObject(index).getJSONObject(String.valueOf(key));
            remote_size = remotes.length();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Recomputes both arrows from index whenever the label changes. For example, index 1 with
     * remote_size 4 dims the left arrow and enables the right. No listener is set after these
     * setClickable calls, so here the disabled state holds.
     */
    class TestButtonWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            if (index == 1) {
                id_leftArrow.setClickable(false);
                id_leftArrow.setAlpha((float) 0.5);
            } else {

                id_leftArrow.setClickable(true);
                id_leftArrow.setAlpha((float) 1);
            }
            if (index == remote_size) {
                id_rightArrow.setClickable(false);
                id_rightArrow.setAlpha((float) 0.5);
            } else {

                id_rightArrow.setClickable(true);
                id_rightArrow.setAlpha((float) 1);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    }

    /**
     * Holding the image starts the code sequence and releasing it opens the panel. Returning true
     * even while the panel is shown consumes the gesture, so later events of the same touch keep
     * arriving here.
     */
    class PowerTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (!dialog) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Posted rather than run directly, so the first code goes out on the next
                        // pass of the UI loop and later ones one second apart.
                        code_handler.post(code_send);

                        break;


                    case MotionEvent.ACTION_CANCEL: // a cancelled touch ends as a release does
                    case MotionEvent.ACTION_UP:

                        // Drops the pending next step. index has already moved past the last sent
                        // entry while index_no keeps it. A later press continues from index, since
                        // nothing resets it.
                        code_handler.removeCallbacks(code_send);
                        dialog = true;
                        layout_dailog.startAnimation(bottomup);
                        layout_dailog.setVisibility(View.VISIBLE);

                        break;


                }
            }
            return true;
        }
    }

    class CodeSender implements Runnable {

        @Override
        public void run() {

            // Shows the position about to be sent; this setText also runs TestButtonWatcher.
            testbutton.setText("Test buttons" + " " + "(" + index + "" + "/" + remote_size + ")");
            vibrator.vibrate(100);
            // At the last remote, the panel opens and this final code is sent without
            // rescheduling. For example, with remote_size 3, codes for entries 0, 1 and 2 go out
            // one second apart, and index_no ends at 2. An unread file (remote_size 0) stops at once.
            if (index >= remote_size) {

                // Also clears any extra pending post, for example one left by a second press, so
                // the sequence ends here.
                code_handler.removeCallbacks(code_send);
                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);

                // Reads entry index-1 under the key index-1, so each array element is expected to
                // hold its codes under its own position as a string.
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), index - 1, index - 1);

                index_no = index - 1;
                try {
                    // A missing "Power Off" key or a null currentRemote throws here and is only
                    // printed, so the panel still appears.
                    sendIRCode(currentRemote.getString("Power Off"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            } else {

                // With index already at remote_size, the branch above is taken instead and index
                // is not advanced. Each later press therefore resends the last entry.
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), index - 1, index - 1);

                index_no = index - 1;
                try {

                    sendIRCode(currentRemote.getString("Power Off"));

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Moves to the next entry and repeats in one second until the touch ends or the
                // last entry is reached.
                index++;
                code_handler.postDelayed(code_send, 1000);
            }

        }
    }

    /**
     * Turns a comma-separated code into an IR transmission and sends it. Any parse or transmit
     * failure is printed and nothing is sent.
     */
    public void sendIRCode(String code) {


        try {

            // Codes beginning with "0000 " are treated as Pronto hex and converted first into the
            // comma form handled below.
            if (code.startsWith("0000 "))
                code = Share.convertProntoHexStringToIntString(code);

            // The first field is the carrier frequency and the rest are durations.
            // "38000,342,171,21" gives frequency 38000 and pattern [342, 171, 21]. Fields must be
            // bare integers, since a space after a comma makes parseInt throw.
            String IRcodeArray[] = code.split(",");
            List<String> IRcodeList = new ArrayList<>();

            for (int i = 0; i < IRcodeArray.length; i++) {

                if (i != 0) {
                    IRcodeList.add(IRcodeArray[i]);
                }

            }
            int frequency = Integer.parseInt(IRcodeArray[0]);
            String[] IRcode = IRcodeList.toArray(new String[IRcodeList.size()]);

            int pattern[] = new int[IRcode.length];

            for (int i = 0; i < IRcode.length; i++) {
                pattern[i] = Integer.parseInt(IRcode[i]);
            }


            // PatternType.Cycles marks the durations as carrier cycles at the given frequency, not
            // microseconds.
            PatternConverter converter = new PatternConverter(PatternType.Cycles, frequency, pattern);
            /*                 Transmit IR signal with selected transmitter.                 */
            infraRed.transmit(patternAdapter.createTransmitInfo(converter));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both Facebook ads, so neither listener calls back into the finished activity.
        if (interstitialAd != null)
            interstitialAd.destroy();
        if (interstitialAd1 != null)
            interstitialAd1.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {

        // super is not called: Back opens SelecActivity and finishes this activity.
        Intent i = new Intent(getApplicationContext(), SelecActivity.class);
        startActivity(i);
        finish();

    }
}
