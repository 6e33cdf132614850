/*
 * Steps through the DVD code sets stored in one file, named by the "alltvremote" extra, to find
 * the set that works the user's player, then opens DVDREMOTEActivity with that set. Holding the
 * power button posts code_send on code_handler, which once a second loads the next set with
 * loadCurrentRemote, sends its "power" code through sendIRCode and advances index. Releasing the
 * button, or reaching the last set, stops the loop and slides up a yes/no panel. Between presses
 * the arrows move index by hand, and a TextWatcher on the counter label keeps the arrows' enabled
 * look in step. Yes passes index_no on, showing an interstitial first when a network is up; No
 * hides the panel so the next press resumes at index, and every third No also loads an ad.
 */
package com.ixsavo.alldevice.data.dvd;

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

public class DVDRemoteMatchActivity extends AppCompatActivity {

    FontTextView testbutton, header;
    ImageView back;
    ImageView power;
    FontTextView layout_dailog_yes, layout_dailog_no;
    LinearLayout layout_dailog;
    /**
     * The set most recently loaded by loadCurrentRemote; code_send reads its "power" key.
     */
    JSONObject currentRemote;
    private InfraRed infraRed;
    PatternAdapter patternAdapter;
    ImageView id_leftArrow, id_rightArrow;
    /**
     * Created while the activity is constructed, so code_send runs on the main thread and may
     * touch views directly.
     */
    Handler code_handler = new Handler();
    Animation upbottom, bottomup;
    /**
     * Number of code sets in the file, set by loadCurrentRemote; it stays 0 if the file never
     * loads.
     */
    int remote_size;
    Vibrator vibrator;
    /**
     * Zero-based position of the set whose power code was sent last; Yes hands this value to
     * DVDREMOTEActivity.
     */
    int index_no;

    /**
     * One tick of the press-and-hold loop; each tick sends one set's code and reposts itself until
     * the button is released or the sets run out.
     */
    Runnable code_send = new Runnable() {//Check code is ok or not
        @Override
        public void run() {

            // The label shows index before index is advanced, so it names the set being sent.
            // Example: index 3 shows "3/N" and sends element 2.
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            // A 100 ms buzz on each tick marks every code as it is sent.
            vibrator.vibrate(100);
            // The last code is still sent, but nothing is reposted, so the loop ends by itself.
            // The confirm dialog opens as if the button had been released. An unread file
            // (remote_size 0) stops at once.
            if (index >= remote_size) {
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

            } else {
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Advancing and reposting after 1000 ms gives one code per second while the button
                // is held. Example: holding for 3.5 s sends sets 1 to 4, and release leaves
                // index_no at 3.
                index++;
                code_handler.postDelayed(code_send, 1000);
            }


        }
    };
    /**
     * True while the yes/no panel is up; the touch listener and both arrows do nothing while it is
     * set.
     */
    boolean dialog = false;
    /**
     * One-based position of the next set to send. code_send advances it only while index <
     * remote_size, and the right arrow has the same guard, so it stays within 1..remote_size once
     * the file has loaded.
     */
    int index = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remote_match);
        // Fills the banner container in the layout with an ad.
        BannerAdsOptimization.BannerAdd(getApplicationContext(), (RelativeLayout) findViewById(R.id.native_banner_ad_container));
        infraRed = new InfraRed(getApplication());
        // The adapter built below uses the same detected transmitter type, so the patterns it
        // produces suit this transmitter.
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        header = (FontTextView) findViewById(R.id.header);
        header.setText((getIntent().getStringExtra("remote_name")) + " " + "Remote");
        FontTextView txt1 = (FontTextView) findViewById(R.id.txt1);
        txt1.setText("Point the alltvremote at DVD and tap the button.");
        FontTextView txt2 = (FontTextView) findViewById(R.id.txt2);
        txt2.setText("Make sure DVD responds.");
        patternAdapter = new PatternAdapter(transmitterType);
        testbutton = (FontTextView) findViewById(R.id.testbutton);
        back = (ImageView) findViewById(R.id.id_back);
        power = (ImageView) findViewById(R.id.id_test_power);
        layout_dailog_yes = (FontTextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (FontTextView) findViewById(R.id.layout_dailog_no);
        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);
        // The panel starts hidden; code_send and the touch listener show it.
        layout_dailog.setVisibility(View.GONE);
        bottomup = AnimationUtils.loadAnimation(DVDRemoteMatchActivity.this,
                R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(DVDRemoteMatchActivity.this,
                R.anim.app_bottom_down);
        ImageView back = (ImageView) findViewById(R.id.id_back);
        ImageView id_more = (ImageView) findViewById(R.id.id_more);

        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha(0.5f);

        id_rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Moves the start point only; no code is sent until the power button is pressed
                // again.
                if (!dialog) {
                    if (index < remote_size) {
                        index++;
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    }

                }

            }
        });

        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline, the ticket screen opens at once. Online, it opens at once when
                // InterstitialAds.AdLoadedFlag is set; otherwise InterstitialAds.ShowAd is called
                // with that screen as its target.
                if (!Custom.isNetworkAvailable(getApplicationContext())){
                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                }
                else {
                    if (InterstitialAds.AdLoadedFlag){
                        startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                    }else {
                        InterstitialAds.ShowAd(getApplicationContext(), DVDRemoteMatchActivity.this,AddTicketActivity.class, "Fail");
                    }
                }

            }
        });


        // Leaves for SelecActivity and finishes this screen, as onBackPressed does.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), SelecActivity.class);
                startActivity(intent);
                finish();

            }
        });

        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);
        // for vibration
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Loads element 0, mainly so that remote_size is known before the label and arrows are set
        // up.
        loadCurrentRemote(getIntent().getStringExtra("alltvremote"), 0, 0);

        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
        // The right arrow is enabled only when there is more than one set. Example: remote_size 1
        // makes index equal remote_size, so the arrow is greyed out.
        if (index != remote_size && remote_size != 0) {

            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha(1.0f);
        } else {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha(0.5f);
        }

        power.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!dialog) {
                    switch (event.getAction()) {
                        // Posting rather than running code_send directly still starts the first
                        // tick on the next pass of the main looper, so even a short tap sends one
                        // code.
                        case MotionEvent.ACTION_DOWN:


                            code_handler.post(code_send);


                            break;


                        case MotionEvent.ACTION_CANCEL: // a cancelled touch ends as a release does
                        case MotionEvent.ACTION_UP:


                            // Removing the pending tick stops the loop; index_no still holds the
                            // set sent last, which the panel then asks about.
                            code_handler.removeCallbacks(code_send);
                            // When code_send has already opened the panel by reaching the last
                            // set, dialog is true, so the later release is ignored here.
                            dialog = true;

                            layout_dailog.startAnimation(bottomup);
                            layout_dailog.setVisibility(View.VISIBLE);

                            break;
                    }
                }

                // Returning true for the down event keeps the rest of the gesture, including the
                // release, coming to this listener.
                return true;
            }

        });


        layout_dailog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Online, navigation waits for the interstitial chain, whose callbacks start
                // DVDREMOTEActivity. Offline, it starts at once.
                if (Custom.isNetworkAvailable(DVDRemoteMatchActivity.this)) {
                    loadFBInterstitialAd();
                } else {
                    Intent intent = new Intent(DVDRemoteMatchActivity.this, DVDREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    // The name gets the one-based set number. Example: "Sony" with index_no 2
                    // becomes "Sony 3".
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(intent);
                    if (Share.remote) {
                        finish();
                    }
                    finish();
                    finish();

                }
            }
        });
        layout_dailog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // counter is never reset, so the ad branch runs on the 3rd, 6th, 9th and later No
                // taps.
                counter++;
                if (counter % 3 == 0) {
                    // Refreshing the label also fires the TextWatcher, so the arrows match index
                    // once the panel closes.
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");



                    layout_dailog.startAnimation(upbottom);
                 layout_dailog.setVisibility(View.GONE);
                 dialog=false;
                 // At the last set the next press sends that same set again, so a toast asks the
                 // user to aim the device.
                 if(index==remote_size){
                     Toast.makeText(DVDRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                 }
                    // This ad chain never navigates, so the user stays here to keep testing.
                    loadFBInterstitialAd1();
                } else {
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");

                    layout_dailog.startAnimation(upbottom);
                   layout_dailog.setVisibility(View.GONE);
                 dialog=false;
                    if(index==remote_size){
                        Toast.makeText(DVDRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    }

                }



            }
        });
        id_leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!dialog) {
                    // Stops at 1, the first set.
                    if (index != 1) {
                        index--;
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    }

                }

            }
        });
        // Every index change is followed by a setText, so arrow state is updated here rather than
        // at each change site. It reads index at the moment the text is set.
        testbutton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with remote_size 5, index 1 greys the left arrow only, and index 5
                // greys the right arrow only.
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
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Interstitial shown after Yes; its callbacks lead on to DVDREMOTEActivity.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    public void loadFBInterstitialAd() {


        if (interstitialAd != null)
            interstitialAd.destroy(); // an earlier one calls back no more
        // The placement id comes from Custom.facebook_Interstitial; each call builds a new ad.
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


                // Closing the ad is what moves the user on, with the same extras as the offline
                // path.
                Intent intent = new Intent(DVDRemoteMatchActivity.this, DVDREMOTEActivity.class);
                intent.putExtra("index", index_no);
                intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(intent);
                if (Share.remote) {
                    finish();
                }
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("FB", "Add Error");
                // A failed ad falls back to an AdMob interstitial, which also ends by opening
                // DVDREMOTEActivity.
                displayAdMobInAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The ad is shown as soon as it loads, without waiting for another user action.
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
     * AdMob fallback for the Yes path, built anew on each call of displayAdMobInAd.
     */
    private com.google.android.gms.ads.InterstitialAd interstitial;

    public void displayAdMobInAd() {


        try {
            interstitial = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions from the load or the listener setup end up in the empty catch below.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);


            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // As with the Facebook ad, closing the ad opens DVDREMOTEActivity and finishes
                    // this screen.
                    Intent intent = new Intent(DVDRemoteMatchActivity.this, DVDREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(intent);

                    if (Share.remote) {
                        finish();
                    }
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    // A failed AdMob load still moves the user on, then asks StartAppAd to show an
                    // ad.
                    Intent intent = new Intent(DVDRemoteMatchActivity.this, DVDREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(intent);

                    if (Share.remote) {
                        finish();
                    }
                    finish();
                    StartAppAd.showAd(DVDRemoteMatchActivity.this);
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
     * Interstitial for the every-third-No path; none of its callbacks change screens.
     */
    private com.facebook.ads.InterstitialAd interstitialAd1;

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
                // Falls back to AdMob, again without navigation.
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
     * AdMob fallback for the No path; its close callback does nothing beyond super.
     */
    private com.google.android.gms.ads.InterstitialAd interstitial1;

    public void displayAdMobInAd1() {


        try {
            interstitial1 = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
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


                    // When AdMob also fails, StartAppAd is asked for an ad; the user stays on this
                    // screen.
                    StartAppAd.showAd(DVDRemoteMatchActivity.this);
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
     * index selects the list element and key names the key within it; callers pass the same
     * zero-based value for both. remote_size is the number of elements. On any exception both
     * fields keep their previous values.
     */
    private void loadCurrentRemote(String remote, int index, int key) {
        try {

            // The file is read and parsed again on every call, so each tick of code_send reads it
            // anew.
            JSONArray remotes = Share.getJSONObjectFromFile(this, remote, "cust/");
            // The inner key is the element's own index as text. Example: index 2 reads
            // remotes[2]["2"].
            currentRemote = remotes.getJSONObject(index).getJSONObject(String.valueOf(key));
            // remote_size is set only after both lookups succeed, so a bad index leaves it
            // unchanged.
            remote_size = remotes.length();
            Log.e("TAG;" + remote, ":" + currentRemote);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * code is either Pronto hex starting with "0000 ", converted through Share, or a comma list
     * whose first value is the carrier frequency and the rest are durations in carrier cycles.
     * Example: "38000,342,171,21" gives freq 38000 and pattern {342, 171, 21}.
     */
    public void sendIRCode(String code) {
        try {


            // Only codes that start with "0000 " go through the Pronto conversion; any other code
            // is split as it stands.
            String irCode = code.startsWith("0000 ") ? Share.convertProntoHexStringToIntString(code) : code;
            String[] timings = irCode.split(",");


            int[] pattern;
            List<String> patternList = new ArrayList<String>();
            // Skips element 0, the frequency, so pattern holds only the on/off durations.
            for (int i = 0; i < timings.length; i++) {
                if (i != 0)
                    patternList.add(timings[i]);
            }
            // A first field that is not a number throws here; the catch below then sends nothing.
            int freq = Integer.parseInt(timings[0]);
            String[] patternParts = patternList.toArray(new String[patternList.size()]);
            pattern = new int[patternParts.length];
            // Any non-numeric duration also throws and skips the send.
            for (int i = 0; i < patternParts.length; i++) {
                pattern[i] = Integer.parseInt(patternParts[i]);

            }


            // PatternType.Cycles makes the converter read pattern as cycle counts at freq, not as
            // microseconds.
            PatternConverter converter = new PatternConverter(PatternType.Cycles, freq, pattern);

            // The adapter turns the converted pattern into the form this transmitter type expects
            // before transmitting.
            infraRed.transmit(patternAdapter.createTransmitInfo(converter));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Counts No taps for the whole life of the activity.
     */
    private int counter = 0;

    /**
     * Does not call super: SelecActivity is started and this activity finished.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), SelecActivity.class));
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both Facebook ads are destroyed with the activity so their callbacks cannot fire on a
        // finished screen.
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
     * Routes a click to onBackPressed, so it leads to SelecActivity.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Handles a click by doing nothing.
     */
    class EmptyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }

}
