/*
 * Shows a projector remote screen. It loads one remote's button codes from a JSON file read by
 * Share under the "proj/" prefix, and each button press looks up its code by the view's tag and
 * transmits it through the InfraRed library. onCreate must run first: it builds the transmitter
 * and a pattern adapter from the same detected transmitter type, and it fills currentRemote, which
 * onClick reads. Unless the launching intent has a "main" extra, it also records the opened remote
 * in the saved-remote list kept through TinyDB.
 */
package com.ixsavo.alldevice.data.projector;

import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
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
import java.util.List;

import org.json.JSONObject;

public class PROREMOTEActivity extends AppCompatActivity {


    TextView id_header;
    Vibrator vibrator;
    TinyDB tinyDB;
    String remote_name;
    int index;
    ConsumerIrManager CIR;
    private int counterFan = 0;
    private int counterMode = 0;
    private int counterSwing = 0;
    private int counterTemp = 24;
    /**
     * Maps a button tag to its IR code string. It stays null if loading fails, and then each press
     * only logs the resulting exception.
     */
    JSONObject currentRemote = null;
    boolean flag = false;
    /**
     * Set per saved entry while scanning, so after the loop it is true only if the scan stopped on
     * a matching entry.
     */
    boolean match=false;

    Boolean power = false;

    /*Saved Remote Code*/
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();


    private InfraRed infraRed;
    PatternAdapter patternAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proremote);

        Custom.loadNativeAd(PROREMOTEActivity.this, R.layout.native_ad_layout_3, (LinearLayout) findViewById(R.id.native_ad_container));
        RelativeLayout relativeLayout = findViewById(R.id.native_banner_ad_container1);
        BannerAdsOptimization.BannerAdd(getApplicationContext(), relativeLayout);

        id_header = findViewById(R.id.id_header);
        tinyDB = new TinyDB(PROREMOTEActivity.this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        // The pattern adapter is built for the same detected type as the transmitter, so the
        // timings it produces suit the hardware that sends them.
        infraRed = new InfraRed(getApplication());
        TransmitterType type = infraRed.detect();
        infraRed.createTransmitter(type);
        patternAdapter = new PatternAdapter(type);

        id_header.setText(getIntent().getStringExtra("remote_name"));
        // Without an "index" extra this falls back to 0, which picks the first remote in the file.
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("alltvremote");

        ImageView id_back = findViewById(R.id.id_back);
        ImageView id_more = (ImageView) findViewById(R.id.id_more);
        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network it opens AddTicketActivity directly. With a network it opens it
                // directly only when the interstitial flag says an ad is loaded, and otherwise
                // hands the navigation to InterstitialAds.ShowAd.
                if (!Custom.isNetworkAvailable(getApplicationContext())) {

                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));

                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(), PROREMOTEActivity.this, AddTicketActivity.class, "Fail");
                    }
                }
            }
        });

        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Custom.number is a shared flag. When it is 1 the user returns to StartActivity
                // and the flag is reset to 0, so later back presses go to SelectPROJActivity.
                if (Custom.number == 1) {
                    startActivity(new Intent(getApplicationContext(), StartActivity.class));
                    Custom.number = 0;
                } else {
                    startActivity(new Intent(getApplicationContext(), SelectPROJActivity.class));
                }
                finish();
            }
        });

        // The same index serves as both the array position and the key inside that element. For
        // example, index 2 reads element 2 and then its key "2".
        loadCurrentRemote(remote_name, index, index);


        // Intents carrying "main" skip the saved-remote bookkeeping entirely.
        if (!getIntent().hasExtra("main")) {
            saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
            if (saveRemoteModelArrayList.size() != 0) {
                for (int i = 0; i < saveRemoteModelArrayList.size(); i++) {
                    SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList.get(i);
                    // Entries match by category, company name, ignoring case, and index. The updated
                    // entry goes back in at the same position i, so the list order is kept.
                    if (saveRemoteModel.getCatagory_name().equals("pro") && saveRemoteModel.getCompany_name().equalsIgnoreCase(getIntent().getStringExtra("remote_name")) && saveRemoteModel.getIndex() == index) {
                        match = true;
                        saveRemoteModelArrayList.remove(i);
                        saveRemoteModel.setCatagory_name("pro");
                        saveRemoteModel.setImageid(R.drawable.projector);
                        saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                        saveRemoteModel.setIndex(index);
                        saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModelArrayList.add(i, saveRemoteModel);
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
                        break;
                    } else {
                        match = false;
                    }
                }
            } else {
                // An empty list gets the new entry here. Setting match to true stops the block
                // below from adding it a second time.
                match = true;
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("pro");
                saveRemoteModel.setImageid(R.drawable.projector);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }

            // No saved entry matched, so the remote is appended to the end and the whole list is
            // written back.
            if (!match) {
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("pro");
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setImageid(R.drawable.projector);
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }
        }
    }

    /**
     * Handles a button press: the view's tag is the key of its code in currentRemote. A missing
     * tag, missing key or null currentRemote throws inside the try, so the press vibrates at most
     * and sends nothing.
     */
    public void onClick(View v) {
        try {
            // Vibrates for 100 ms as touch feedback before the code is looked up.
            vibrator.vibrate(100);
            sendIRCode(currentRemote.getString(v.getTag().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCurrentRemote(String remoteName, int index, int key) {
        try {
            // Any failure while reading or indexing the file leaves currentRemote null rather than
            // stopping the screen.
            currentRemote = Share.getJSONObjectFromFile(PROREMOTEActivity.this, remoteName, "proj/").getJSONObject(index).getJSONObject(String.valueOf(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The transmitter is started each time the screen resumes and is stopped only when the
        // activity is destroyed.
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }

    /**
     * Expects a comma-separated string whose first value is the carrier frequency and whose
     * remaining values are pattern lengths in cycles. For example, "38000,342,171,21" sends
     * frequency 38000 with the pattern {342, 171, 21}.
     */
    public void sendIRCode(String rawIR) {
        try {
            // Codes in Pronto hex form, recognised by a leading "0000 ", are converted first into
            // the comma-separated form parsed below.
            if (rawIR.startsWith("0000 ")) {
                rawIR = Share.convertProntoHexStringToIntString(rawIR);
            }
            String[] rawSplit = rawIR.split(",");
            List<String> irList = new ArrayList<>();

            // Element 0 is skipped here because it is the frequency, which is parsed separately.
            for (int i = 0; i < rawSplit.length; i++) {
                if (i == 0) {
                } else {
                    irList.add(rawSplit[i]);
                }
            }
            // A non-numeric value or an empty string throws NumberFormatException, which the catch
            // only logs, so nothing is transmitted.
            int frequency = Integer.parseInt(rawSplit[0]);

            String[] patternParts = irList.toArray(new String[irList.size()]);

            int[] pattern = new int[patternParts.length];
            for (int i = 0; i < patternParts.length; i++) {
                pattern[i] = Integer.parseInt(patternParts[i]);
            }
            // PatternType.Cycles tells the converter that the values are counts of carrier cycles
            // at the given frequency, not durations.
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, frequency, pattern)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Repeats the back-arrow logic so that the system back key and the on-screen arrow lead to
        // the same screen.
        if (Custom.number == 1) {
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
            Custom.number = 0;
        } else {
            startActivity(new Intent(getApplicationContext(), SelectPROJActivity.class));
        }
        finish();
    }
}
