/*
 * Shows an infrared remote for an AV receiver and sends its button codes. onCreate reads a JSON
 * collection named by the "alltvremote" extra from the "ani/" folder through Share and keeps one
 * remote object in currentRemote. It sets up the IR transmitter and, unless the intent carries
 * "main", records this remote in the saved-remote list kept in TinyDB. Buttons call onClick, which
 * uses the view tag as the JSON key, or chngeMode, which cycles through four mode codes. Both pass
 * the code to sendIRCode, which parses it and transmits it.
 */
package com.ixsavo.alldevice.data.av;

import android.content.Intent;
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

public class AVREMOTEActivity extends AppCompatActivity {
    private int counterFan = 0;
    /**
     * Counts mode presses from 1 to 4 and wraps back to 0 on the fourth press; chngeMode uses it
     * to choose which mode code to send.
     */
    private int counterMode = 0;
    private int counterSwing = 0;
    private int counterTemp = 24;
    int index;
    ImageView mode;
    /**
     * Stays null if loadCurrentRemote fails. Every later getString then throws, the catch blocks
     * absorb it, and no code is sent.
     */
    JSONObject currentRemote = null;
    TextView id_header;
    private InfraRed infraRed;
    boolean flag = false;
    PatternAdapter patternAdapter;
    TinyDB tinyDB;
    /**
     * Set while scanning the saved list; it tells the check after the scan whether a new entry is
     * still needed.
     */
    boolean match = false;
    Boolean power = false;
    String remote_name;
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();
    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avremote);
        Custom.loadNativeAd(this, R.layout.native_ad_layout_3, (LinearLayout) findViewById(R.id.native_ad_container));
        BannerAdsOptimization.BannerAdd(getApplicationContext(), (RelativeLayout) findViewById(R.id.native_banner_ad_container));
        BannerAdsOptimization.BannerAdd(getApplicationContext(), (RelativeLayout) findViewById(R.id.native_banner_ad_container1));
        this.id_header = (TextView) findViewById(R.id.id_header);
        this.mode = (ImageView) findViewById(R.id.mode);
        this.tinyDB = new TinyDB(this);
        this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        this.infraRed = new InfraRed(getApplication());
        // The detected transmitter type is used twice: to create the transmitter and to build the
        // adapter, so patterns are converted for the hardware that will send them.
        TransmitterType transmitterType = this.infraRed.detect();
        this.infraRed.createTransmitter(transmitterType);
        this.patternAdapter = new PatternAdapter(transmitterType);
        this.id_header.setText(getIntent().getStringExtra("remote_name"));
        // Defaults to 0 when the extra is absent.
        this.index = getIntent().getIntExtra("index", 0);
        this.remote_name = getIntent().getStringExtra("alltvremote");
        ImageView id_back = (ImageView) findViewById(R.id.id_back);
        findViewById(R.id.id_more).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With a network and AdLoadedFlag set, the ticket screen opens directly; otherwise
                // the request goes through InterstitialAds.ShowAd. With no network it also opens
                // directly.
                if (Custom.isNetworkAvailable(AVREMOTEActivity.this.getApplicationContext())) {
                    if (InterstitialAds.AdLoadedFlag) {
                        AVREMOTEActivity.this.startActivity(new Intent(AVREMOTEActivity.this.getApplicationContext(), AddTicketActivity.class));
                        return;
                    } else {
                        InterstitialAds.ShowAd(AVREMOTEActivity.this.getApplicationContext(), AVREMOTEActivity.this, AddTicketActivity.class, "Fail");
                        return;
                    }
                }
                AVREMOTEActivity.this.startActivity(new Intent(AVREMOTEActivity.this.getApplicationContext(), AddTicketActivity.class));
            }
        });
        id_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Custom.number equal to 1 sends the user to StartActivity and resets the value;
                // any other value returns to SelectAVActivity. onBackPressed repeats this.
                if (Custom.number == 1) {
                    AVREMOTEActivity.this.startActivity(new Intent(AVREMOTEActivity.this.getApplicationContext(), StartActivity.class));
                    Custom.number = 0;
                    AVREMOTEActivity.this.finish();
                    return;
                }
                AVREMOTEActivity.this.startActivity(new Intent(AVREMOTEActivity.this.getApplicationContext(), SelectAVActivity.class));
                AVREMOTEActivity.this.finish();
            }
        });
        // The same index is used twice: once as the position in the file's collection and once, as
        // a string, as the key inside that entry.
        loadCurrentRemote(this.remote_name, this.index, this.index);
        // Launches carrying "main" skip saving to the list.
        if (!getIntent().hasExtra("main")) {
            this.saveRemoteModelArrayList = this.tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
            if (this.saveRemoteModelArrayList.size() != 0) {
                int i = 0;
                while (i < this.saveRemoteModelArrayList.size()) {
                    SaveRemoteModel saveRemoteModel = this.saveRemoteModelArrayList.get(i);
                    // An entry matches only when its remote id equals the extra ignoring case and
                    // its index is equal.
                    if (!saveRemoteModel.getRemote_id().equalsIgnoreCase(getIntent().getStringExtra("alltvremote")) || saveRemoteModel.getIndex() != this.index) {
                        this.match = false;
                        i++;
                    } else {
                        this.match = true;
                        // The matched entry is removed and re-added at the same position with
                        // refreshed fields, so the list order is kept, and the list is saved at
                        // once.
                        this.saveRemoteModelArrayList.remove(i);
                        saveRemoteModel.setCatagory_name("av");
                        saveRemoteModel.setImageid(R.drawable.a_c_reciever);
                        saveRemoteModel.setIndex(this.index);
                        saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                        saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                        this.saveRemoteModelArrayList.add(i, saveRemoteModel);
                        this.tinyDB.putAdListObject(Share.key_save_remote, this.saveRemoteModelArrayList);
                        break;
                    }
                }
            } else {
                // An empty list gets its first entry here. match is set to true so the check below
                // does not append a second copy.
                this.match = true;
                SaveRemoteModel saveRemoteModel2 = new SaveRemoteModel();
                saveRemoteModel2.setCatagory_name("av");
                saveRemoteModel2.setImageid(R.drawable.a_c_reciever);
                saveRemoteModel2.setIndex(this.index);
                saveRemoteModel2.setRemote_id(getIntent().getStringExtra("alltvremote"));
                saveRemoteModel2.setCompany_name(getIntent().getStringExtra("remote_name"));
                this.saveRemoteModelArrayList.add(saveRemoteModel2);
                this.tinyDB.putAdListObject(Share.key_save_remote, this.saveRemoteModelArrayList);
            }
            // A full scan with no hit ends with match false. For example, a list holding ("sony",
            // 0) and an intent with ("sony", 1) gets a new entry, giving two.
            if (!this.match) {
                SaveRemoteModel saveRemoteModel3 = new SaveRemoteModel();
                saveRemoteModel3.setCatagory_name("av");
                saveRemoteModel3.setImageid(R.drawable.a_c_reciever);
                saveRemoteModel3.setIndex(this.index);
                saveRemoteModel3.setRemote_id(getIntent().getStringExtra("alltvremote"));
                saveRemoteModel3.setCompany_name(getIntent().getStringExtra("remote_name"));
                this.saveRemoteModelArrayList.add(saveRemoteModel3);
                this.tinyDB.putAdListObject(Share.key_save_remote, this.saveRemoteModelArrayList);
            }
        }
    }

    /**
     * Follows the same routing as the back icon, so a hardware back and the icon lead to the same
     * screen.
     */
    public void onBackPressed() {
        if (Custom.number == 1) {
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
            Custom.number = 0;
            finish();
            return;
        }
        startActivity(new Intent(getApplicationContext(), SelectAVActivity.class));
        finish();
    }

    /**
     * Presses 1 to 4 send mode_DSP, mode_PRO, mode_SELECT and mode_SURROUND in that order, and the
     * fifth press sends mode_DSP again.
     */
    public void chngeMode(View view) {
        this.counterMode++;
        if (this.counterMode == 1) {
            try {
                sendIRCode(this.currentRemote.getString("mode_DSP"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.counterMode == 2) {
            try {
                sendIRCode(this.currentRemote.getString("mode_PRO"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.counterMode == 3) {
            try {
                sendIRCode(this.currentRemote.getString("mode_SELECT"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.counterMode == 4) {
            try {
                // The counter is reset before the lookup, so the cycle still wraps even when the
                // mode_SURROUND key is missing.
                this.counterMode = 0;
                sendIRCode(this.currentRemote.getString("mode_SURROUND"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each button's tag names its key in currentRemote. The vibration runs first, so a missing tag
     * or key still vibrates, but the exception is caught and nothing is sent.
     */
    public void onClick(View view) {
        try {
            this.vibrator.vibrate(100);
            sendIRCode(this.currentRemote.getString(view.getTag().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCurrentRemote(String file, int index, int key) {
        try {
            // The result is the entry at position index in the file's collection, then that
            // entry's object keyed by String.valueOf(key).
            this.currentRemote = Share.getJSONObjectFromFile(this, file, "ani/").getJSONObject(index).getJSONObject(String.valueOf(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The transmitter is started on every resume but stopped only in onDestroy.
        this.infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.infraRed.stop();
    }

    // The first comma-separated value is the carrier frequency, the rest the pattern in cycles.
    public void sendIRCode(String code) {
        try {
            // Codes beginning with "0000 " are treated as Pronto hex and converted by Share into
            // the comma-separated form before parsing.
            if (code.startsWith("0000 ")) {
                code = Share.convertProntoHexStringToIntString(code);
            }
            String[] cycles = code.split(",");
            List<String> rawPattern = new ArrayList<>();
            // Collects every value after the first. For example, "38000,10,20" gives a frequency
            // of 38000 and the pattern [10, 20].
            for (int i = 0; i < cycles.length; i++) {
                if (i != 0) {
                    rawPattern.add(cycles[i]);
                }
            }
            // A non-numeric or empty value throws NumberFormatException here or in the loop below;
            // it is caught and nothing is transmitted.
            int freq = Integer.parseInt(cycles[0]);
            String[] pattern = rawPattern.toArray(new String[rawPattern.size()]);
            int[] finalPattern = new int[pattern.length];
            for (int i = 0; i < pattern.length; i++) {
                finalPattern[i] = Integer.parseInt(pattern[i]);
            }
            // PatternType.Cycles marks the values as counts of carrier cycles; the adapter
            // converts them into the form the detected transmitter needs.
            this.infraRed.transmit(this.patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, freq, finalPattern)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
