/*
 * Shows an infrared remote for a camera brand and sends the code of each pressed button through
 * the device's IR transmitter. onCreate detects a transmitter, builds a matching PatternAdapter
 * and loads the remote's JSON codes into currentRemote. Unless the intent carries a "main" extra,
 * it also records the remote in the list saved under Share.key_save_remote. A button press goes
 * through onClick, which uses the view's tag as a key into currentRemote and hands the code string
 * to sendIRCode. The transmitter is started in onResume and stopped in onDestroy.
 */
package com.ixsavo.alldevice.data.camera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class CAMERAREMOTEActivity extends AppCompatActivity {

    /**
     * Created in onCreate with the transmitter type found by detect(), started in onResume and
     * stopped in onDestroy.
     */
    private InfraRed infraRed;
    Vibrator vibrator;

    /**
     * Maps button tags to code strings for this remote; stays null if loadCurrentRemote fails.
     */
    JSONObject currentRemote = null;
    TextView id_header;
    /**
     * Taken from the "index" extra, or 0 if it is absent; used both for the JSON lookup and to
     * match saved entries.
     */
    int index;

    /**
     * Built from the same detected transmitter type as infraRed, so the transmit info it creates
     * fits that transmitter.
     */
    PatternAdapter patternAdapter;
    TinyDB tinyDB;
    String remote_name;
    boolean flag = false;
    /**
     * Ends true only if an existing saved entry was updated or the saved list was empty; if it
     * ends false, a new entry is appended.
     */
    boolean match = false;
    Boolean power = false;

    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameraremote);

        RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container1);
        BannerAdsOptimization.BannerAdd(getApplicationContext(), bannerContainer);

        id_header = (TextView) findViewById(R.id.id_header);
        tinyDB = new TinyDB(CAMERAREMOTEActivity.this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        infraRed = new InfraRed(getApplication());
        TransmitterType transmitterType = infraRed.detect();

        // The transmitter must exist before onResume calls start and before any transmit call.
        infraRed.createTransmitter(transmitterType);

        patternAdapter = new PatternAdapter(transmitterType);

        id_header.setText(getIntent().getStringExtra("remote_name"));

        index = getIntent().getIntExtra("index", 0);
        // The field remote_name holds the "alltvremote" extra, which names the JSON file under
        // controls/ and becomes the saved remote id. The header shows the separate "remote_name"
        // extra.
        remote_name = getIntent().getStringExtra("alltvremote");

        ImageView back = (ImageView) findViewById(R.id.id_back);

        ImageView id_more = (ImageView) findViewById(R.id.id_more);
        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, the ticket screen opens directly. With a network, it opens
                // directly if InterstitialAds.AdLoadedFlag is set; otherwise
                // InterstitialAds.ShowAd is called with AddTicketActivity as the target.
                if (!Custom.isNetworkAvailable(getApplicationContext())) {

                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));

                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(), CAMERAREMOTEActivity.this, AddTicketActivity.class, "Fail");
                    }
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // When Custom.number is 1, back leads to StartActivity and resets the value to 0;
                // otherwise it leads to SelectDSLRActivity. onBackPressed makes the same choice.
                if (Custom.number == 1) {
                    startActivity(new Intent(getApplicationContext(), StartActivity.class));
                    Custom.number = 0;
                } else {


                    startActivity(new Intent(getApplicationContext(), SelectDSLRActivity.class));


                }
                finish();
            }
        });

        // Passes index twice, so the array position and the inner key are the same number.
        loadCurrentRemote(remote_name, index, index);

        // A remote opened with a "main" extra is not saved again.
        if (!getIntent().hasExtra("main")) {

            saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);

            if (saveRemoteModelArrayList.size() != 0) {
                for (int i = 0; i < saveRemoteModelArrayList.size(); i++) {
                    SaveRemoteModel savedata = saveRemoteModelArrayList.get(i);
                    // An entry matches on its category, a case-insensitive company name and the
                    // same index. The first match is updated and the loop stops.
                    if (savedata.getCatagory_name().equals("cam") && savedata.getCompany_name().equalsIgnoreCase(getIntent().getStringExtra("remote_name"))
                            && savedata.getIndex() == index) {
                        match = true;
                        // Removing and then reinserting at i keeps the entry in its place; the
                        // whole list is then written back.
                        saveRemoteModelArrayList.remove(i);
                        savedata.setCatagory_name("cam");
                        savedata.setImageid(R.drawable.camera);
                        savedata.setIndex(index);
                        savedata.setRemote_id(getIntent().getStringExtra("alltvremote"));
                        savedata.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModelArrayList.add(i, savedata);
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
                        break;

                    } else {
                        // Reset on each non-matching entry. After a break, match is true; after a
                        // full scan with no hit, it is false.
                        match = false;

                    }


                }

            } else {
                // An empty list gets its first entry here, and setting match stops the append
                // below.
                match = true;
                SaveRemoteModel savedata = new SaveRemoteModel();
                savedata.setCatagory_name("cam");
                savedata.setImageid(R.drawable.camera);
                savedata.setIndex(index);
                savedata.setRemote_id(getIntent().getStringExtra("alltvremote"));
                savedata.setCompany_name(getIntent().getStringExtra("remote_name"));

                saveRemoteModelArrayList.add(savedata);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }

            // After a full scan with no hit, a new entry is appended; a list of 3 entries becomes
            // 4 and is written back.
            if (!match) {
                SaveRemoteModel savedata = new SaveRemoteModel();
                savedata.setCatagory_name("cam");
                savedata.setRemote_id(getIntent().getStringExtra("alltvremote"));
                savedata.setImageid(R.drawable.camera);
                savedata.setIndex(index);
                savedata.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(savedata);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }
        }
    }

    @Override
    public void onBackPressed() {

        if (Custom.number == 1) {
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
            Custom.number = 0;
        } else {

            startActivity(new Intent(getApplicationContext(), SelectDSLRActivity.class));
        }
        finish();
    }


    /**
     * The view's tag must equal a key in currentRemote. A null tag, a missing key or a null
     * currentRemote throws, and the exception is only logged. Because the 100 ms vibration runs
     * first, such a press still vibrates but sends nothing.
     */
    public void onClick(View view) {
        try {
            vibrator.vibrate(100L);
            String signalData = "", tag = "";

            tag = view.getTag().toString();
            signalData = currentRemote.getString(tag);

            sendIRCode(signalData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the remote in the "controls/" file. The same index picks the array entry and then
     * the key inside it, so index 2 reads remotes[2].getJSONObject("2"). If the lookup fails,
     * currentRemote stays null and every later key press is swallowed by the catch in onClick.
     */
    private void loadCurrentRemote(String file, int index, int key) {
        try {
            JSONArray remotes = Share.getJSONObjectFromFile(CAMERAREMOTEActivity.this, file, "controls/");
            currentRemote = remotes.getJSONObject(index).getJSONObject(String.valueOf(key));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the transmitter each time the screen comes to the front.
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the transmitter when the activity is destroyed, after the superclass has run.
        infraRed.stop();
    }

    // The first comma-separated value is the carrier frequency, the rest are the timings.
    public void sendIRCode(String irCode) {
        try {
            // A string starting with "0000 " is treated as Pronto hex and converted into the
            // comma-separated form parsed below.
            if (irCode.startsWith("0000 "))
                irCode = Share.convertProntoHexStringToIntString(irCode);
            String[] dataArray = irCode.split(",");
            List<String> burstArray = new ArrayList<>();
            for (int i = 0; i < dataArray.length; i++) {
                if (i != 0)
                    burstArray.add(dataArray[i]);
            }

            // For "38000,342,171,21", frequency is 38000 and timings is {342,171,21}, which are
            // passed on as PatternType.Cycles. A non-numeric value throws, the exception is
            // logged, and nothing is sent.
            int frequency = Integer.parseInt(dataArray[0]);
            String[] timingsArray = burstArray.toArray(new String[burstArray.size()]);
            int[] timings = new int[timingsArray.length];
            for (int t = 0; t < timingsArray.length; t++)
                timings[t] = Integer.parseInt(timingsArray[t]);
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, frequency, timings)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
