/*
 * Lets the user find which stored projector IR code set works with their projector. It reads a
 * JSON array of candidate remotes from the "proj/" folder, using the file name passed in the
 * "alltvremote" extra. While the power button is held, code_send moves through the candidates once
 * per second and transmits each one's "power" code. Releasing the button opens a yes/no panel. Yes
 * opens PROREMOTEActivity for the last code sent, sometimes after an interstitial ad; No hides the
 * panel so testing can go on. index, index_no, remote_size and the dialog flag are shared by the
 * runnable, the touch and click handlers, and the label's TextWatcher, which redraws the arrows.
 */
package com.ixsavo.alldevice.data.projector;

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

public class PROJRemoteMatchActivity extends AppCompatActivity {


    /**
     * Set up in onCreate from the detected transmitter type and used by sendIRCode for each
     * transmission.
     */
    private InfraRed infraRed = null;
    /**
     * Built with the same transmitter type as infraRed, so the transmit info it creates suits that
     * transmitter.
     */
    PatternAdapter patternAdapter;

    FontTextView testbutton;
    ImageView id_leftArrow, id_rightArrow;
    ImageView back, power;
    /**
     * The candidate loaded last by loadCurrentRemote; sendIRCode reads its "power" string.
     */
    JSONObject currentRemote;
    Vibrator vibrator;
    LinearLayout layout_dailog;
    FontTextView layout_dailog_yes, layout_dailog_no;

    /**
     * Created with the activity, so code_send runs on the UI thread and can update views directly.
     */
    Handler code_handler = new Handler();

    Animation bottomup, upbottom;
    /**
     * True while the yes/no panel is shown; the arrows and the power button ignore input until No
     * clears it.
     */
    boolean dialog = false;

    /**
     * One-based position of the candidate that will be sent next, shown in the label as
     * "index/remote_size"; kept between 1 and remote_size by the arrow handlers and code_send.
     */
    int index = 1;
    private InterstitialAd interstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Zero-based position of the candidate sent last; Yes passes it on as the "index" extra and
     * adds index_no + 1 to the remote name.
     */
    int index_no;
    /**
     * Number of candidates in the file; set only after a successful lookup in loadCurrentRemote,
     * so it stays 0 if the first read fails.
     */
    int remote_size;
    FontTextView header;
    private InterstitialAd interstitial1;
    private com.facebook.ads.InterstitialAd interstitialAd1;

    // Sends the power code of each candidate remote once per second until the last one is reached.
    Runnable code_send = new Runnable() {
        public void run() {

            // Setting the label also fires the TextWatcher, which enables or greys out the arrows
            // for the new index.
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            vibrator.vibrate(100);
            // At the last remote, send its code but do not repost. Open the dialog instead so the
            // user can judge the final candidate. An unread file (remote_size 0) stops at once.
            if (index >= remote_size) {
                code_handler.removeCallbacks(code_send);
                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                // With index 3 this loads array element 2 and, inside it, the object under key
                // "2", whose power code is then sent.
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                // Sends the candidate at the current index, then moves on, so the label always
                // shows the code being sent.
                loadCurrentRemote(getIntent().getStringExtra("alltvremote"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Moving index forward after sending means a later press, or Yes, works from the
                // next or the just-sent code. Example: with 5 remotes and index 2, code 2 is sent,
                // index becomes 3, and the next run follows 1000 ms later.
                index = index + 1;
                code_handler.postDelayed(code_send, 1000);

            }
        }
    };
    /**
     * Counts No taps for the whole life of the activity; it is never reset.
     */
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_match);

        // Loads a banner ad into the container from the layout.
        BannerAdsOptimization.BannerAdd(getApplicationContext(),(RelativeLayout) findViewById(R.id.native_banner_ad_container));

        infraRed = new InfraRed(getApplication());
        // The transmitter must be created before patternAdapter is built from the same type and
        // before any code is sent.
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        header = (FontTextView) findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");

        ((FontTextView) findViewById(R.id.txt1)).setText("Point the alltvremote at Projector and tap the button.");
        ((FontTextView) findViewById(R.id.txt2)).setText("Make sure Projector responds.");

        patternAdapter = new PatternAdapter(transmitterType);
        testbutton = (FontTextView) findViewById(R.id.testbutton);
        back = (ImageView) findViewById(R.id.id_back);
        power = (ImageView) findViewById(R.id.id_test_power);
        layout_dailog_yes = (FontTextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (FontTextView) findViewById(R.id.layout_dailog_no);
        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        layout_dailog.setVisibility(View.GONE);
        bottomup = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);
        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);


        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Loads candidate 0 mainly to set remote_size before the label and the right arrow are set
        // up below.
        loadCurrentRemote(getIntent().getStringExtra("alltvremote"), 0, 0);
        ImageView back = (ImageView) findViewById(R.id.id_back);
        ImageView more = (ImageView) findViewById(R.id.id_more);

        // index starts at 1, so there is no earlier candidate; the left arrow begins greyed out.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha(0.5f);
        id_rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog) {
                    // The right arrow does nothing at the last candidate; the left arrow handler
                    // also checks its bound, so a tap on an edge arrow leaves index unchanged.
                    if (index >= remote_size) {

                    } else {
                        index = index + 1;
                        // Only the label changes here; no code is sent until the power button is
                        // pressed.
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");

                    }

                }
            }
        });


        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no network, or when InterstitialAds.AdLoadedFlag is set, the ticket screen
                // opens at once; otherwise InterstitialAds.ShowAd is given the target class and
                // the "Fail" string.
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), AddTicketActivity.class);
                    startActivity(intent);
                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        Intent intent = new Intent(getApplicationContext(), AddTicketActivity.class);
                        startActivity(intent);

                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(), PROJRemoteMatchActivity.this, AddTicketActivity.class, "Fail");
                    }
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back from the title bar goes to SelecActivity and closes this screen, as
                // onBackPressed does.
                Intent intent = new Intent(getApplicationContext(), SelecActivity.class);
                startActivity(intent);
                finish();
            }
        });


        // The TextWatcher is added further down, so this first label does not trigger it; the
        // arrow state is set by hand just below.
        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
        // The right arrow starts enabled only when the file holds two or more candidates. Example:
        // remote_size 1 gives index == remote_size, so the arrow is greyed out; remote_size 0 also
        // greys it out.
        if (index != remote_size && remote_size != 0) {

            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha(1.0f);
        } else {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha(0.5f);
        }


        power.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (!dialog) {
                    switch (motionEvent.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            // Posting at once sends the first code without delay; code_send then
                            // posts itself every second while the finger is down.
                            code_handler.post(code_send);
                            break;

                        case MotionEvent.ACTION_CANCEL: // a cancelled touch ends as a release does
                        case MotionEvent.ACTION_UP:
                            // Removing pending callbacks stops the cycle at the code just sent. If
                            // code_send already reached the last candidate it has set dialog, so
                            // this release is ignored.
                            code_handler.removeCallbacks(code_send);
                            dialog = true;
                            layout_dailog.startAnimation(bottomup);
                            layout_dailog.setVisibility(View.VISIBLE);
                            break;

                        default:
                            break;
                    }

                }


                // Returning true consumes ACTION_DOWN, which lets this listener receive the UP or
                // CANCEL event that stops the cycle.
                return true;
            }


        });
        layout_dailog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When online the ad flow handles the move to PROREMOTEActivity in its callbacks;
                // when offline the screen opens directly.
                if (Custom.isNetworkAvailable(PROJRemoteMatchActivity.this)) {
                    loadFBInterstitialAd();

                } else {
                    Intent intent = new Intent(PROJRemoteMatchActivity.this, PROREMOTEActivity.class);
                    // The chosen candidate goes on as its zero-based position; the name gets a
                    // one-based suffix. Example: index_no 3 gives "<remote_name> 4".
                    intent.putExtra("index", index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(intent);
                    if (Share.remote) {
                        finish();
                    }
                    finish();

                }
            }
        });

        layout_dailog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                counter++;
                // Every third dismissal also shows an interstitial ad.
                if (counter % 3 == 0) {
                    // Re-setting the label runs the TextWatcher, so the arrows match index again
                    // once the panel is gone.
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    layout_dailog.startAnimation(upbottom);
                    layout_dailog.setVisibility(View.GONE);
                    dialog = false;

                    // The toast appears when the cycle has stopped at the last candidate and
                    // pressing again would resend only that code.
                    if (index == remote_size) {
                        Toast.makeText(PROJRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    }
                    // This ad is only shown; its callbacks leave the user on this screen to keep
                    // testing.
                    loadFBInterstitialAd1();
                } else {
                    testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    layout_dailog.startAnimation(upbottom);
                    layout_dailog.setVisibility(View.GONE);
                    dialog = false;

                    if (index == remote_size) {
                        Toast.makeText(PROJRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        id_leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog) {
                    // Position 1 is the lower bound, so the left arrow leaves index unchanged
                    // there.
                    if (index == 1) {

                    } else {
                        index = index - 1;
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");

                    }


                }
            }
        });


        testbutton.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every label update, so each path that changes index and resets the text
                // also keeps the arrows in sync.
                if (index == 1) {
                    id_leftArrow.setClickable(false);
                    id_leftArrow.setAlpha(0.5f);

                } else {
                    id_leftArrow.setClickable(true);
                    id_leftArrow.setAlpha(1.0f);
                }
                // With remote_size 0, index 1 never equals it, so the right arrow is enabled here,
                // but its click handler still blocks any move past remote_size.
                if (index == remote_size) {

                    id_rightArrow.setClickable(false);
                    id_rightArrow.setAlpha(0.5f);
                } else {

                    id_rightArrow.setClickable(true);
                    id_rightArrow.setAlpha(1.0f);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });



    }




    public void loadFBInterstitialAd() {
        if (interstitialAd != null)
            interstitialAd.destroy(); // an earlier one calls back no more
        // Loads a new ad each time; onAdLoaded shows it right away, and only dismissal leads on to
        // PROREMOTEActivity.
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Carries the same extras as the offline Yes path, so both routes open the same
                // remote.
                Intent intent = new Intent(PROJRemoteMatchActivity.this, PROREMOTEActivity.class);
                intent.putExtra("index", index_no);
                intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(intent);
                if (Share.remote) {
                    finish();
                }
                finish();

                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // If the Facebook ad fails, the AdMob interstitial takes over and must move the
                // user on itself.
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    public void displayAdMobInAd() {
        try {
            // If creating the ad throws, interstitial keeps its earlier value; a null one then
            // makes the second try block throw and silently do nothing.
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is attached right after loadAd; onAdLoaded shows the ad, and closing it
            // or a failed load both lead on to PROREMOTEActivity.
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(PROJRemoteMatchActivity.this, PROREMOTEActivity.class);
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
                    Intent intent = new Intent(PROJRemoteMatchActivity.this, PROREMOTEActivity.class);
                    intent.putExtra("index", index_no);
                    intent.putExtra("alltvremote", getIntent().getStringExtra("alltvremote"));
                    intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                    startActivity(intent);
                    if (Share.remote) {
                        finish();
                    }
                    finish();
                    // After a failed load the screen change is started first, then a StartApp ad
                    // is shown on top.
                    StartAppAd.showAd(PROJRemoteMatchActivity.this);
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

    public void loadFBInterstitialAd1() {
        if (interstitialAd1 != null)
            interstitialAd1.destroy(); // an earlier one calls back no more
        // Same load-and-show flow as loadFBInterstitialAd, but dismissal does nothing, so the user
        // stays on the match screen.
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
                // Falls back to AdMob, and from there to a StartApp ad if that load fails too.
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
            // A failed load shows a StartApp ad; a loaded one is shown at once, and closing it
            // leaves the screen as it was.
            interstitial1.loadAd(adRequest);
            interstitial1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    StartAppAd.showAd(PROJRemoteMatchActivity.this);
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
     * Loads the whole file on each call, then takes array element index and, inside it, the object
     * whose key is key written as a string; callers pass the same number for both. A read or
     * lookup error is printed, and currentRemote and remote_size keep their earlier values.
     */
    private void loadCurrentRemote(String remote, int index, int key) {
        try {
            JSONArray remotes = Share.getJSONObjectFromFile(this, remote, "proj/");
            currentRemote = remotes.getJSONObject(index).getJSONObject(String.valueOf(key));
            // The size is read only after the lookup succeeds, so a failed lookup leaves
            // remote_size unchanged.
            remote_size = remotes.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns a comma-separated code into a frequency and a pattern of cycle counts and transmits
     * it; any parse or transmit error is printed and nothing is sent.
     */
    public void sendIRCode(String code) {

        String irCode;
        try {
            // Codes that begin with "0000 " go through Share's Pronto conversion first; other
            // codes must already be in the comma-separated form.
            if (code.startsWith("0000 ")) {
                irCode = Share.convertProntoHexStringToIntString(code);
            } else {
                irCode = code;
            }
            String[] codeParts = irCode.split(",");
            List<String> arrList = new ArrayList<String>();
            int i = 0;
            // Copies every part except the first, which is the frequency. Example:
            // "38000,342,171,21" gives frequency 38000 and pattern [342, 171, 21].
            for (String codePart : codeParts) {
                if (i != 0) {
                    arrList.add(codePart);
                }
                i++;
            }

            int frequency = Integer.parseInt(codeParts[0]);
            String stringArray[] = arrList.toArray(new String[arrList.size()]);
            int[] pattern = new int[stringArray.length];

            for (int k = 0; k < stringArray.length; k++) {
                pattern[k] = Integer.parseInt(stringArray[k]);
            }

            // PatternType.Cycles tells the converter the numbers are carrier cycles at the given
            // frequency, not durations.
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, frequency, pattern)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys both Facebook ads so their listeners do not call back into a finished activity.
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
     * Sends a click to onBackPressed, which reopens SelecActivity.
     */
    class BackPressListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    class EmptyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), SelecActivity.class);
        startActivity(intent);
        finish();
    }
}
