/*
 * Shows a DVD remote screen that loads one remote's button codes from a JSON asset file and sends
 * them through the device's infrared transmitter. onCreate reads the file name and index from the
 * launching intent and loads the matching JSON object into currentRemote. Unless the intent
 * carries "main", it also records the remote in the TinyDB saved list. Button presses reach
 * onClick, which looks up the pressed view's tag in currentRemote and hands the code to sendIRCode
 * for parsing and transmission. The transmitter is detected in onCreate, started in onResume and
 * stopped in onDestroy, so onCreate must run first.
 */
package com.ixsavo.alldevice.data.dvd;

import android.content.Context;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class DVDREMOTEActivity extends AppCompatActivity {

    ConsumerIrManager CIR;
    TextView id_header;
    private InfraRed infraRed;
    PatternAdapter patternAdapter;
    private int counterFan = 0, counterMode = 0, counterSwing = 0, counterTemp = 24;
    int index;
    String remote_name;
    TinyDB tinyDB;
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList;
    /**
     * Stays null if loading fails; every button press then throws inside onClick and is swallowed
     * there.
     */
    JSONObject currentRemote = null;
    boolean flag = false;
    Vibrator vibrator;
    /**
     * Set true when the saved list already holds this remote and index, or when the list was empty
     * and the first entry was just written. False means a new entry still has to be appended.
     */
    boolean match = false;
    Boolean power = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvdremote);

        saveRemoteModelArrayList = new ArrayList<>();
        LinearLayout native_ad_container_top = (LinearLayout) findViewById(R.id.native_ad_container);
        Custom.loadNativeAd(this, R.layout.native_ad_layout_3, native_ad_container_top);
        RelativeLayout cont = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        BannerAdsOptimization.BannerAdd(getApplicationContext(), cont);
        RelativeLayout cont_mostt = (RelativeLayout) findViewById(R.id.native_banner_ad_container1);
        BannerAdsOptimization.BannerAdd(getApplicationContext(), cont_mostt);

        id_header = (TextView) findViewById(R.id.id_header);
        tinyDB = new TinyDB(DVDREMOTEActivity.this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The transmitter type is detected once and used for both the transmitter and the
        // PatternAdapter, so patterns built later suit the hardware that sends them.
        infraRed = new InfraRed(getApplication());
        TransmitterType type = infraRed.detect();
        infraRed.createTransmitter(type);
        patternAdapter = new PatternAdapter(type);

        String header_name = getIntent().getStringExtra("remote_name");
        id_header.setText(header_name);

        // Defaults to 0 when the intent has no "index". The same value serves as both the array
        // position and the object key when loading.
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("alltvremote");


        ImageView id_more = (ImageView) findViewById(R.id.id_more);
        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network the next screen opens at once. With one, it opens directly
                // when InterstitialAds.AdLoadedFlag is set, and otherwise InterstitialAds.ShowAd
                // is asked to open it.
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), AddTicketActivity.class);
                    startActivity(intent);
                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        Intent intent = new Intent(getApplicationContext(), AddTicketActivity.class);
                        startActivity(intent);
                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(), DVDREMOTEActivity.this, AddTicketActivity.class, "Fail");
                    }
                }
            }
        });



        ImageView id_back = (ImageView) findViewById(R.id.id_back);
        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Custom.number of 1 sends the user to StartActivity and resets it to 0, so later
                // back presses go to SelectDVDActivity. This screen is finished in either case.
                if(Custom.number==1){
                    Intent intent=new Intent(getApplicationContext(), StartActivity.class);
                    startActivity(intent);
                    Custom.number=0;
                }else{
                    Intent intent = new Intent(getApplicationContext(), SelectDVDActivity.class);
                    startActivity(intent);
                }
                finish();



            }
        });
      // The index is passed twice. For example, index 2 reads element 2 of the array, then its
      // member named "2".
      loadCurrentRemote(remote_name, index, index);

        // Remember this remote in the saved list, updating an existing entry if present
        if(!getIntent().hasExtra("main")) {
            saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
            if (saveRemoteModelArrayList.size() != 0) {
                // Entries match on remote id, compared ignoring case, and on index. A hit is
                // replaced at the same position with refreshed fields and saved, and the loop
                // stops with match true. Each miss resets match to false, so a full pass without a
                // hit leads to a new entry being appended below.
                for (int i = 0; i < saveRemoteModelArrayList.size(); i++) {
                    SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList.get(i);
                    if (saveRemoteModel.getRemote_id().equalsIgnoreCase(getIntent().getStringExtra("alltvremote"))
                            && saveRemoteModel.getIndex() == index) {
                        match = true;
                        saveRemoteModelArrayList.remove(i);
                        saveRemoteModel.setImageid(R.drawable.dvd);
                        saveRemoteModel.setIndex(index);
                        saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                        saveRemoteModel.setCatagory_name("dvd");
                        saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModelArrayList.add(i, saveRemoteModel);
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
                        break;
                    }
                    match = false;
                }

            } else {
                // With an empty list the first entry is written here. Setting match true keeps the
                // block below from adding it a second time.
                match = true;
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("dvd");
                saveRemoteModel.setImageid(R.drawable.dvd);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }

            // Reached after a full scan with no matching entry; the new entry goes to the end of
            // the list and the whole list is saved again.
            if (!match) {
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("dvd");
                saveRemoteModel.setImageid(R.drawable.dvd);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(saveRemoteModel);

                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }
        }
    }




    /**
     * Vibrates for 100 ms, then uses the view's tag as the key into currentRemote. A missing tag,
     * a key the remote lacks or a null currentRemote throws and is caught here, so such a press
     * only vibrates.
     */
    public void onClick(View v) {

        try {
            vibrator.vibrate(100);
            String currentCode = "";
            currentCode = currentRemote.getString(v.getTag().toString());
            sendIRCode(currentCode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads entry number "index" of the file's array, then the member named by "key" inside it.
     */
    private void loadCurrentRemote(String remoteName, int index, int key) {
        // Any failure, such as an unreadable file, an index out of range or a missing key, is only
        // printed. currentRemote then keeps its previous value, which is null on the first load.
        try {
            JSONArray remotes = Share.getJSONObjectFromFile(this, remoteName, "cust/");

            currentRemote =
                    remotes.getJSONObject(index)
                            .getJSONObject(String.valueOf(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The transmitter is started on every resume but stopped only when the activity is
        // destroyed.
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }


    /**
     * super is not called; the target screen is started and this one finished.
     */
    @Override
    public void onBackPressed() {

        // Same routing as the back icon, including the reset of Custom.number to 0.
        if(Custom.number==1){
            Intent intent=new Intent(getApplicationContext(), StartActivity.class);
            startActivity(intent);
            Custom.number=0;
        }else{
            Intent intent = new Intent(getApplicationContext(), SelectDVDActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public void sendIRCode(String hexCode) {
        try {
            // A code beginning with "0000 " is treated as Pronto hex and converted. Any other
            // string must already hold decimal values separated by commas.
            if (hexCode.startsWith("0000 ")) {
                hexCode = Share.convertProntoHexStringToIntString(hexCode);
            }

            // First value is the carrier frequency, the rest is the pattern
            String[] irCodes = hexCode.split(",");
            List<String> listCodes = new ArrayList<String>();

            // Example: "38000,340,170,21" gives a carrier of 38000 and the pattern 340, 170, 21.
            for (int i = 0; i < irCodes.length; i++) {
                if (i != 0) listCodes.add(irCodes[i]);
            }
            // An empty or non-numeric field throws NumberFormatException. It is caught below, so
            // nothing is transmitted.
            int carrierFrequency = Integer.parseInt(irCodes[0]);

            String[] irCodesOnly = listCodes.toArray(new String[listCodes.size()]);

            int numbers[] = new int[irCodesOnly.length];

            for (int i = 0; i < irCodesOnly.length; i++) {
                numbers[i] = Integer.parseInt(irCodesOnly[i]);
            }

            // The values are declared as PatternType.Cycles at carrierFrequency. The
            // PatternAdapter converts them into transmit info for the detected transmitter type.
            PatternConverter patternConverter = new PatternConverter(PatternType.Cycles, carrierFrequency, numbers);

            infraRed.transmit(patternAdapter.createTransmitInfo(patternConverter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
