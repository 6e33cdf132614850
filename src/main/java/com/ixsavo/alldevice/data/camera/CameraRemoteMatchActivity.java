/*
 * Walks the user through a file of infrared remote profiles to find one that controls a camera,
 * then opens CAMERAREMOTEActivity for the chosen profile. The file named by the "alltvremote"
 * extra is re-read by loadCurrentRemote each time a code is sent. Holding the power image runs
 * CodeSendRunnable, which transmits each profile's "power" code through sendIRCode one second
 * apart and advances the 1-based index. Releasing the button, or reaching the last profile, sets
 * the dialog flag and slides up a yes/no prompt, which blocks further sends and arrow moves until
 * No hides it. Yes opens the matched remote, after an interstitial when online; every third No
 * shows an interstitial that does not change screens.
 */
package com.ixsavo.alldevice.data.camera;

import android.content.Context;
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

public class CameraRemoteMatchActivity extends AppCompatActivity {
    /**
     * Created with the activity on the main thread, so code_send runs on the UI thread and may
     * touch views directly.
     */
    Handler code_handler=new Handler();
    Runnable code_send=new CodeSendRunnable();
    /**
     * True while the yes/no prompt is up; the touch and arrow handlers do nothing then.
     */
    boolean dialog=false;
    /**
     * index is the 1-based position of the profile the next send uses and the number shown in the
     * label; index_no is the 0-based profile last sent, passed on as the "index" extra.
     */
    int index=1,index_no;
    FontTextView testbutton,layout_dailog_no,layout_dailog_yes,header;
    PatternAdapter patternAdapter;
    private InfraRed infraRed;
    Animation bottomup,upbottom;
    Vibrator vibrator;
    LinearLayout layout_dailog;
    /**
     * Profile object for the last loaded entry; sendIRCode is fed its "power" string.
     */
    JSONObject currentRemote;
    private com.facebook.ads.InterstitialAd interstitialAd,interstitialAd1;

    private InterstitialAd interstitial,interstitial1;
    /**
     * Used only by the Yes path when online: the ad is shown as soon as it loads, and closing it
     * opens the matched remote.
     */
    public void loadFBInterstitialAd() {
        if (interstitialAd != null)
            interstitialAd.destroy(); // an earlier one calls back no more
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

                Intent intent = new Intent(CameraRemoteMatchActivity.this,CAMERAREMOTEActivity.class);
                // The extras carry index_no (0-based) and the remote name with the 1-based number
                // appended, e.g. index_no 2 gives the suffix " 3".
                intent.putExtra("index",index_no);
                intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                intent.putExtra("remote_name", getIntent().getStringExtra("remote_name")+" "+(index_no+1));
                startActivity(intent);
                if (Share.remote)
                    finish();
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB","Add Error");
                // Hands over to the AdMob interstitial, whose close and load-failure callbacks
                // open the remote in place of this listener.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
                Log.e("FB","Add Loaded");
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
        // Only starts the load; showing the ad and the navigation happen later in the callbacks
        // above.
        interstitialAd.loadAd();
    }

    /**
     * AdMob step of the Yes path. Both onAdClosed and onAdFailedToLoad start CAMERAREMOTEActivity
     * with the same extras as the Facebook dismiss handler, so the user reaches the remote whether
     * or not this ad appears.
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
            interstitial.loadAd(new AdRequest.Builder().build());
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(CameraRemoteMatchActivity.this,CAMERAREMOTEActivity.class);
                    intent.putExtra("index",index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name")+" "+(index_no+1));
                    startActivity(intent);
                    if (Share.remote)
                        finish();
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Intent intent = new Intent(CameraRemoteMatchActivity.this,CAMERAREMOTEActivity.class);
                    intent.putExtra("index",index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name")+" "+(index_no+1));
                    startActivity(intent);
                    if (Share.remote)
                        finish();
                    finish();
                    // Runs after the remote has been started and this activity finished, so the
                    // StartApp ad appears over the new screen.
                    StartAppAd.showAd(CameraRemoteMatchActivity.this);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM","Add Loaded");
                    // Shown as soon as it loads; closing it leads to onAdClosed above and so to
                    // the remote.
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
     * Counterpart of loadFBInterstitialAd for every third No tap: dismissing it does nothing, so
     * the user stays on this screen with the prompt already hidden; a load error falls back to
     * displayAdMobInAd1.
     */
    public void loadFBInterstitialAd1() {
        if (interstitialAd1 != null)
            interstitialAd1.destroy(); // an earlier one calls back no more
        interstitialAd1 = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        // Set listeners for the Interstitial Ad
        interstitialAd1.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB","Add Error");
                displayAdMobInAd1();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd1.show();
                Log.e("FB","Add Loaded");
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

    /**
     * AdMob step of the No path; if this load fails too, a StartApp ad is shown, and no outcome
     * changes screens.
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
            interstitial1.loadAd(new AdRequest.Builder().build());
            interstitial1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    StartAppAd.showAd(CameraRemoteMatchActivity.this);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM","Add Loaded");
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
     * Number of profiles in the file; stays 0 when the file could not be read.
     */
    int remote_size;
    ImageView back,power,id_leftArrow,id_rightArrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_match);
        RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.native_banner_ad_container);
        BannerAdsOptimization.BannerAdd(getApplicationContext(),relativeLayout);

        // Detects the phone's IR transmitter once; the same type builds the PatternAdapter below
        // so transmit info matches the hardware.
        infraRed = new InfraRed(getApplication());
        TransmitterType type = infraRed.detect();
        infraRed.createTransmitter(type);

        header=(FontTextView) findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name")+" Remote");

        FontTextView tv1=(FontTextView) findViewById(R.id.txt1);
        tv1.setText("Point the alltvremote at Camera and tap the button.");
        FontTextView tv2=(FontTextView) findViewById(R.id.txt2);
        tv2.setText("Make sure Camera responds.");
        patternAdapter = new PatternAdapter(type);
        testbutton=(FontTextView)findViewById(R.id.testbutton);
        back=(ImageView)findViewById(R.id.id_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image leaves for SelecActivity, the same as the system back key.
                startActivity(new Intent(getApplicationContext(), SelecActivity.class));
                finish();
            }
        });
        power=(ImageView)findViewById(R.id.id_test_power);
        layout_dailog_yes=(FontTextView)findViewById(R.id.layout_dailog_yes);
        layout_dailog_no=(FontTextView)findViewById(R.id.layout_dailog_no);
        layout_dailog=(LinearLayout) findViewById(R.id.layout_dailog);
        layout_dailog.setVisibility(View.GONE);
        bottomup = AnimationUtils.loadAnimation(this,
                R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(this,
                R.anim.app_bottom_down);
        id_leftArrow=(ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow=(ImageView) findViewById(R.id.id_rightArrow);
        vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // Reads the file once so remote_size is known before the label is first set; entry 0, key
        // "0", becomes currentRemote.
        loadCurrentRemote(getIntent().getStringExtra("alltvremote"),0,0);
        // With 5 profiles the label starts as "Test buttons (1/5)".
        testbutton.setText("Test buttons ("+ index + "/" + remote_size + ")");
        ImageView btn_more=(ImageView)findViewById(R.id.id_more);
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, or when InterstitialAds.AdLoadedFlag is set, AddTicketActivity opens
                // directly; otherwise the start is passed to InterstitialAds.ShowAd together with
                // the target class.
                if (!Custom.isNetworkAvailable(getApplicationContext()))
                {
                    startActivity(new Intent(getApplicationContext(),AddTicketActivity.class));
                }
                else if(InterstitialAds.AdLoadedFlag)
                {
                    startActivity(new Intent(getApplicationContext(),AddTicketActivity.class));
                }
                else
                {
                    InterstitialAds.ShowAd(getApplicationContext(),CameraRemoteMatchActivity.this,AddTicketActivity.class,"Fail");
                }
            }
        });
        // The text watcher below is attached after the first setText, so the arrows' first state
        // is set here by hand: left is off at index 1, and right is off when there is one profile
        // or none.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha(0.5f);
        if (index == remote_size || remote_size==0) {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha(0.5f);
        }
        else {
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha(1.0f);
        }
        id_rightArrow.setOnClickListener(new RightArrowClickListener());
        // A touch listener rather than a click: holding the image keeps the send loop running, and
        // releasing it opens the prompt.
        power.setOnTouchListener(new PowerTouchListener());
        layout_dailog_yes.setOnClickListener(new DialogYesClickListener());
        layout_dailog_no.setOnClickListener(new DialogNoClickListener());
        id_leftArrow.setOnClickListener(new LeftArrowClickListener());
        // Every setText on the label passes through onTextChanged, which keeps the arrows in step
        // with index: left disabled at 1, right disabled at remote_size.
        testbutton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (index==1)
                {
                    id_leftArrow.setClickable(false);
                    id_leftArrow.setAlpha(0.5f);
                }
                else
                {
                    id_leftArrow.setClickable(true);
                    id_leftArrow.setAlpha(1.0f);
                }
                // Only equality with remote_size disables the right arrow here; moves past the end
                // are still refused by RightArrowClickListener's own index < remote_size check.
                if (index == remote_size) {
                    id_rightArrow.setClickable(false);
                    id_rightArrow.setAlpha(0.5f);
                }
                else {
                    id_rightArrow.setClickable(true);
                    id_rightArrow.setAlpha(1.0f);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    class PowerTouchListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While the prompt is up all events are ignored, yet true is still returned.
            if (!dialog) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Posting puts the first send on the handler queue at once, for the
                        // profile at the current index; the runnable then schedules the rest.
                        code_handler.post(code_send);
                        break;

                    case MotionEvent.ACTION_CANCEL: // a cancelled touch ends as a release does
                    case MotionEvent.ACTION_UP:
                        // Drops the next scheduled send; a send already run is not undone, and
                        // index has already moved past it.
                        code_handler.removeCallbacks(code_send);
                        dialog = true;
                        layout_dailog.startAnimation(bottomup);
                        layout_dailog.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // Returning true consumes ACTION_DOWN, which Android needs in order to deliver the
            // later UP or CANCEL to this listener.
            return true;
        }
    }
    /**
     * One tick of the hold-to-scan loop. With 5 profiles, runs at 0 s to 3 s send profiles 1 to 4
     * and advance index; the run at 4 s takes the last-code branch, leaves index at 5 and opens
     * the prompt.
     */
    class CodeSendRunnable implements Runnable{
        @Override
        public void run() {
            // The label shows the profile being sent now, before index advances.
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            vibrator.vibrate(100);
            // On the last code the loop is not re-posted and the prompt opens, even if the button
            // is still held; an unread file (remote_size 0) stops at once.
            if (index >= remote_size) {
                code_handler.removeCallbacks(code_send);
                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                // index and key are passed the same 0-based value, so entry i is read from its own
                // key "i".
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), (index - 1), (index - 1));
                index_no = index - 1;
                try {
                    // Errors, such as a missing "power" field or a null currentRemote, are only
                    // logged and the prompt still opens.
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), (index - 1), (index - 1));
                // If released after the run for index 2, index_no is 1 and index is 3 while the
                // label still reads 2/5; Yes then opens profile 2, and No relabels to 3/5 so the
                // next hold resumes at profile 3.
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index++;
                code_handler.postDelayed(code_send, 1000);
            }
        }
    }
    class DialogNoClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Every third No (3, 6, 9, ...) also loads an interstitial; both branches otherwise
            // hide the prompt the same way.
            counter++;
            if (counter%3==0)
            {
                // Setting the label also refreshes the arrows through the text watcher.
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                // At the last profile no code is left to try, so a hint toast appears; index stays
                // at remote_size.
                if (index == remote_size) {
                    Toast.makeText(CameraRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                }
                loadFBInterstitialAd1();
            }else {
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                if (index == remote_size) {
                    Toast.makeText(CameraRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Counts No taps over the activity's life and is never reset.
     */
    private int counter=0;

    class DialogYesClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // online, the remote opens after the interstitial, as in the sibling finders
            if (Custom.isNetworkAvailable(CameraRemoteMatchActivity.this)) {
                loadFBInterstitialAd();
                return;
            }
            // Offline path: opens the match at once, with the same extras the ad callbacks use.
            Intent intent = new Intent(CameraRemoteMatchActivity.this,CAMERAREMOTEActivity.class);
            intent.putExtra("index",index_no);
            intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
            intent.putExtra("remote_name", getIntent().getStringExtra("remote_name")+" "+(index_no+1));
            startActivity(intent);
            if (Share.remote)
                finish();
            finish();
        }
    }
    /**
     * Steps back one profile while the prompt is closed, never below 1.
     */
    class LeftArrowClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (dialog) {
            }
            else {
                if (index!=1) {
                    index--;
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                }
            }
        }
    }
    class RightArrowClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (dialog) {
            }
            else {
                // Stops at remote_size, so index never passes the last profile.
                if (index < remote_size) {
                    index++;
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                }
            }
        }
    }
    /**
     * Re-reads and parses the whole file from the "controls/" folder on each call; the first
     * parameter is the file name from the "alltvremote" extra. On any failure the exception is
     * logged and currentRemote and remote_size keep their prior values, null and 0 at start.
     */
    private void loadCurrentRemote(final String remote_name, int index, int key) {
        try {
            JSONArray remotes = Share.getJSONObjectFromFile(this, remote_name, "controls/");
            // Entry number index, then its member named by key as text, e.g. index 3 and key 3
            // read entry 3's member "3".
            currentRemote = remotes.getJSONObject(index).getJSONObject(String.valueOf(key));
            remote_size=remotes.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super is not called: SelecActivity is started and this activity finished.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),SelecActivity.class));
        finish();
    }

    /**
     * Routes to onBackPressed, so it also leads to SelecActivity.
     */
    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            onBackPressed();
        }
    }
    class BackPressedClickListener implements View.OnClickListener {
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Accepts either Pronto hex, recognized by a leading "0000 " and converted by Share first, or
     * a comma list whose first number is the carrier frequency and the rest durations counted in
     * carrier cycles. E.g. "38000,10,20,10" gives frequency 38000 and pattern {10,20,10}.
     */
    public void sendIRCode(String code) {
        try {
            if (code.startsWith("0000 ")) {
                code = Share.convertProntoHexStringToIntString(code);
            }
            String[] codeParts = code.split(",");
            List<String> arrayList = new ArrayList<String>();
            // Part 0 is the frequency, so only the later parts go into the pattern.
            for (int i = 0; i < codeParts.length; i++) {
                if (i != 0)
                arrayList.add(codeParts[i]);
            }
            // A part that is not an integer throws NumberFormatException, which the catch below
            // logs, so nothing is transmitted.
            int frequency = Integer.parseInt(codeParts[0]);
            String strArr[] = arrayList.toArray(new String[arrayList.size()]);
            int[] pattern = new int[strArr.length];
            for (int k = 0; k < strArr.length; k++)
                pattern[k] = Integer.parseInt(strArr[k]);
            // The adapter turns the cycle counts into whatever form the detected transmitter needs
            // before sending.
            infraRed.transmit(patternAdapter.createTransmitInfo(
                    new PatternConverter(PatternType.Cycles, frequency, pattern)
            ));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying both Facebook ads here means neither can call back into this activity after
        // it is gone.
        if (interstitialAd != null)
            interstitialAd.destroy();
        if (interstitialAd1 != null)
            interstitialAd1.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
