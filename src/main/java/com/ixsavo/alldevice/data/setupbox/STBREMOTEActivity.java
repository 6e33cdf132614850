/*
 * Shows a set-top-box remote screen that sends infrared codes. onCreate detects the phone's IR
 * transmitter, loads one remote's code table from a JSON file, and, unless the intent carries
 * "main", records the remote in the saved-remote list kept in TinyDB. Button taps go through
 * onClick, which uses the view's tag as a key into the loaded table and hands the code to
 * sendIRCode. sendIRCode parses the code into a frequency and a pattern and transmits it. The
 * transmitter is started in onResume and stopped in onDestroy, and back navigation picks its
 * target from Custom.number.
 */
package com.ixsavo.alldevice.data.setupbox;

import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obd.infrared.InfraRed;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitterType;
import com.ixsavo.alldevice.data.AddTicketActivity;
import com.ixsavo.alldevice.data.SaveRemoteModel;
import com.ixsavo.alldevice.data.Share;
import com.ixsavo.alldevice.data.TinyDB;
import com.sheeran.universaltvremotefind.BannerAdsOptimization;
import com.sheeran.universaltvremotefind.Custom;
import com.sheeran.universaltvremotefind.InterstitialAds;
import com.sheeran.universaltvremotefind.R;
import com.sheeran.universaltvremotefind.StartActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class STBREMOTEActivity extends AppCompatActivity {
    TextView id_header;
    int index;
    private InfraRed infraRed;
    /**
     * Stays null if loadCurrentRemote fails, so each later tap throws inside onClick's try block
     * and sends nothing.
     */
    JSONObject currentRemote = null;
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();
    /**
     * Set by the saved-list scan in onCreate and read once afterwards to decide whether a new
     * entry must be appended.
     */
    boolean match = false;
    String remote_name;
    TinyDB tinyDB;
    PatternAdapter patternAdapter;
    Vibrator vibrator;
    ConsumerIrManager consumerIrManager;
    boolean enabled = false;
    Boolean power = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvremote);

Custom.loadNativeAd(STBREMOTEActivity.this,R.layout.native_ad_layout_3,(LinearLayout)findViewById(R.id.native_ad_container));

        BannerAdsOptimization.BannerAdd(getApplicationContext(),(RelativeLayout)findViewById(R.id.native_banner_ad_container));
        BannerAdsOptimization.BannerAdd(getApplicationContext(),(RelativeLayout)findViewById(R.id.native_banner_ad_container1));


        // The ripple background is set only on Lollipop and later; older devices keep whatever
        // background the layout gives the number buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {



            ImageView button2 = (ImageView) findViewById(R.id.button2);
            ImageView button3 = (ImageView) findViewById(R.id.button3);
            ImageView button4 = (ImageView) findViewById(R.id.button4);
            ImageView button5 = (ImageView) findViewById(R.id.button5);
            ImageView button6 = (ImageView) findViewById(R.id.button6);
            ImageView button7 = (ImageView) findViewById(R.id.button7);
            ImageView button8 = (ImageView) findViewById(R.id.button8);
            ImageView button9 = (ImageView) findViewById(R.id.button9);
            ImageView button0 = (ImageView) findViewById(R.id.button0);
            ImageView button1 = (ImageView) findViewById(R.id.button1);

            button1.setBackgroundResource(R.drawable.ripple_effect_rect);
            button2.setBackgroundResource(R.drawable.ripple_effect_rect);
            button3.setBackgroundResource(R.drawable.ripple_effect_rect);
            button4.setBackgroundResource(R.drawable.ripple_effect_rect);
            button5.setBackgroundResource(R.drawable.ripple_effect_rect);
            button6.setBackgroundResource(R.drawable.ripple_effect_rect);
            button7.setBackgroundResource(R.drawable.ripple_effect_rect);
            button8.setBackgroundResource(R.drawable.ripple_effect_rect);
            button9.setBackgroundResource(R.drawable.ripple_effect_rect);
            button0.setBackgroundResource(R.drawable.ripple_effect_rect);
        }

        id_header = (TextView) findViewById(R.id.id_header);
        tinyDB = new TinyDB(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        infraRed = new InfraRed(getApplication());
        // The detected transmitter type is used both to create the transmitter and to build the
        // PatternAdapter below, so patterns are shaped for the same hardware that sends them.
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);

        patternAdapter = new PatternAdapter(transmitterType);
        // Three intent extras drive the screen: "remote_name" is the shown title and saved company
        // name, "index" picks the remote entry, and "alltvremote" is the code file name and saved
        // remote id.
        id_header.setText(getIntent().getStringExtra("remote_name"));
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("alltvremote");

        ImageView back_button = (ImageView) findViewById(R.id.id_back);

        ImageView id_more = (ImageView) findViewById(R.id.id_more);

        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a network the ticket screen opens at once; with one it opens directly
                // when InterstitialAds.AdLoadedFlag is set, and otherwise the call goes through
                // InterstitialAds.ShowAd with the same target class.
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), AddTicketActivity.class);
                    startActivity(intent);
                } else {

                    if (InterstitialAds.AdLoadedFlag) {
                        Intent intent = new Intent(getApplicationContext(), AddTicketActivity.class);
                        startActivity(intent);
                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(),STBREMOTEActivity.this, AddTicketActivity.class, "Fail");
                    }

                }
            }
        });
        back_button.setOnClickListener(new BackClickListener());
        // The same index serves as both the array position and the object key, so index 2 loads
        // remotes[2]["2"].
        loadCurrentRemote(remote_name, index, index);

        // The "main" extra skips all bookkeeping, leaving the saved list untouched.
        if (!getIntent().hasExtra("main")) {

            saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);

            if (saveRemoteModelArrayList.size() != 0) {
                for (int i = 0; i < saveRemoteModelArrayList.size(); i++) {
                    SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList.get(i);
                    // An entry matches when its stored remote id equals the "alltvremote" extra
                    // and its index equals the requested one.
                    if (saveRemoteModel.getRemote_id().equalsIgnoreCase(getIntent().getStringExtra("alltvremote")) && saveRemoteModel.getIndex() == index) {
                        match = true;


                        // Removing the entry and inserting it again at i keeps its place in the
                        // list while its fields are refreshed from the current intent.
                        saveRemoteModelArrayList.remove(i);
                        saveRemoteModel.setCatagory_name("stb");
                        saveRemoteModel.setImageid(R.drawable.stb);
                        saveRemoteModel.setIndex(index);
                        saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                        saveRemoteModelArrayList.add(i, saveRemoteModel);
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);


                        // Breaking here leaves match true, so the append below is skipped; if no
                        // entry matches, the last iteration leaves match false and a new entry is
                        // added.
                        break;
                    } else {
                        match = false;
                    }
                }
            } else {

                // An empty list gets its first entry here, and match is set true so the append
                // after this block doesn't add a second copy.
                match = true;

                SaveRemoteModel saveRemoteModel1 = new SaveRemoteModel();
                saveRemoteModel1.setCatagory_name("stb");
                saveRemoteModel1.setImageid(R.drawable.stb);
                saveRemoteModel1.setIndex(index);
                saveRemoteModel1.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModel1.setRemote_id(getIntent().getStringExtra("alltvremote"));
                saveRemoteModelArrayList.add(saveRemoteModel1);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }


            if (!match) {

                SaveRemoteModel saveRemoteModel1 = new SaveRemoteModel();
                saveRemoteModel1.setCatagory_name("stb");
                saveRemoteModel1.setImageid(R.drawable.stb);
                saveRemoteModel1.setIndex(index);
                saveRemoteModel1.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModel1.setRemote_id(getIntent().getStringExtra("alltvremote"));
                saveRemoteModelArrayList.add(saveRemoteModel1);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }

        }
        }

    /**
     * The tapped view's tag is the key looked up in currentRemote. A missing tag, a missing key or
     * a null remote throws, and the exception is only printed, so the tap just vibrates, or does
     * nothing if the vibrate call is the one that fails.
     */
    public void onClick(View view) {
        try {
            vibrator.vibrate(100L);
            sendIRCode(this.currentRemote.getString(view.getTag().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors in reading the file, a short array or a missing key are caught and printed, leaving
     * currentRemote as it was.
     */
    private void loadCurrentRemote(String file, int index, int key) {
        try {
            // The helper is given the file name and the "sou/" folder prefix and must return a
            // JSON array of remotes.
            JSONArray remotes = Share.getJSONObjectFromFile(this, file, "sou/");
            currentRemote = remotes.getJSONObject(index).getJSONObject(String.valueOf(key));
            Log.e("TAG;" + file, ":" + currentRemote);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The transmitter is started on every resume, not only on first creation.
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }

    public void sendIRCode(String irCodeFinal) {
        try {
            // Codes starting with "0000 " are taken as Pronto hex and converted by the Share
            // helper; any other code must already be comma-separated decimals.
            String code = irCodeFinal.startsWith("0000 ") ? Share.convertProntoHexStringToIntString(irCodeFinal) : irCodeFinal;
            String[] codeParts = code.split(",");
            ArrayList<String> patternList = new ArrayList<>();
            // the first value is the frequency, the rest is the pattern
            for (int i = 0; i < codeParts.length; i++) {
                if (i != 0) {
                    patternList.add(codeParts[i]);
                }
            }
            // A non-numeric or empty part makes parseInt throw, and the catch below drops the code
            // without transmitting.
            int frequency = Integer.parseInt(codeParts[0]);
            String[] patternParts = patternList.toArray(new String[patternList.size()]);
            int[] pattern = new int[patternParts.length];
            int i = 0;
            while (i < patternParts.length) {
                pattern[i] = Integer.parseInt(patternParts[i]);
                i++;
            }
            // PatternType.Cycles tells the converter that the values are carrier-cycle counts at
            // the given frequency, not durations.
            this.infraRed.transmit(this.patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, frequency, pattern)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Custom.number equal to 1 sends the user to StartActivity and resets the flag to 0; any
        // other value returns to the box selection screen. The activity finishes in both cases.
        if(Custom.number==1){

            Intent intent=new Intent(getApplicationContext(), StartActivity.class);
            startActivity(intent);
            Custom.number=0;
        }else {

            Intent intent = new Intent(getApplicationContext(), SelectNETBOXActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Makes the header's back icon follow the same navigation as the system back button.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }
}
