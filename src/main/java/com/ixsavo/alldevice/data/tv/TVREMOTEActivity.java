/*
 * Shows a TV remote screen that sends infrared codes for one remote, chosen by intent extras.
 * onCreate sets up the ads and the button backgrounds, detects the infrared transmitter, and loads
 * that remote's JSON code table into currentRemote. Unless the intent carries a "main" extra, it
 * also adds or refreshes this remote in the saved-remote list kept in TinyDB. Button clicks look
 * up the button tag in currentRemote and pass the code string to sendIRCode, which parses it into
 * a frequency and a pattern. The transmitter is started in onResume and stopped in onDestroy, and
 * both back paths choose their target screen from Custom.number.
 */
package com.ixsavo.alldevice.data.tv;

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

import util.android.textviews.FontTextView;

public class TVREMOTEActivity extends AppCompatActivity {

    ConsumerIrManager CIR;
    int index;
    String remote_name;
    private int counterFan = 0;
    private int counterMode = 0;
    private int counterSwing = 0;
    private int counterTemp = 24;
    /**
     * Maps button tags to IR code strings. It stays null until loadCurrentRemote succeeds, so
     * clicks before then or after a failed load only log an exception.
     */
    JSONObject currentRemote = null;
    FontTextView id_header;
    TinyDB tinyDB;
    boolean saved=false;
    boolean match=false;
    Boolean power=false;

    /**
     * Things for infrared
     */
    private InfraRed infraRed;
    PatternAdapter patternAdapter;

    /**
     * Haptic feedback
     */
    Vibrator vibrator;


    /**
     * This starts as an empty list and is replaced by the stored list at the start of the save
     * step.
     */
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList= new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvremote);

        Custom.loadNativeAd(this, R.layout.native_ad_layout_3, (LinearLayout) findViewById(R.id.native_ad_container));
        BannerAdsOptimization.BannerAdd(getApplicationContext(), (RelativeLayout) findViewById(R.id.native_banner_ad_container));
        BannerAdsOptimization.BannerAdd(getApplicationContext(), (RelativeLayout) findViewById(R.id.native_banner_ad_container1));

        // Ripple backgrounds are set only on API 21 and up, where ripple drawables exist; older
        // devices keep the layout's own backgrounds.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            ImageView id_power = (ImageView) findViewById(R.id.button2);
            ImageView id_sound = (ImageView) findViewById(R.id.button3);
            ImageView id_mute = (ImageView) findViewById(R.id.button4);
            ImageView id_smart = (ImageView) findViewById(R.id.button5);
            ImageView id_return = (ImageView) findViewById(R.id.button6);
            ImageView id_input = (ImageView) findViewById(R.id.button7);
            ImageView id_up = (ImageView) findViewById(R.id.button8);
            ImageView id_color = (ImageView) findViewById(R.id.button9);
            ImageView id_menu = (ImageView) findViewById(R.id.button0);
            ImageView id_exit = (ImageView) findViewById(R.id.button1);

            id_exit.setBackgroundResource(R.drawable.ripple_effect_rect);
            id_power.setBackgroundResource(R.drawable.ripple_effect_rect);
            id_sound.setBackgroundResource(R.drawable.ripple_effect_rect);
            id_mute.setBackgroundResource(R.drawable.ripple_effect_rect);
            id_smart.setBackgroundResource(R.drawable.ripple_effect_rect);
            id_return.setBackgroundResource(R.drawable.ripple_effect_rect);
            id_input.setBackgroundResource(R.drawable.ripple_effect_rect);
            id_up.setBackgroundResource(R.drawable.ripple_effect_rect);
            id_color.setBackgroundResource(R.drawable.ripple_effect_rect);
            id_menu.setBackgroundResource(R.drawable.ripple_effect_rect);
        }
        id_header = (FontTextView) findViewById(R.id.id_header);

        tinyDB = new TinyDB(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The detected transmitter type is used both to create the transmitter and to build
        // patternAdapter, so patterns are shaped for the same hardware that sends them.
        infraRed = new InfraRed(getApplication());
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);

        patternAdapter = new PatternAdapter(transmitterType);

        // The "remote_name" extra is the name shown in the header and is also stored as the
        // company name in the saved list.
        id_header.setText(getIntent().getStringExtra("remote_name"));
        index = getIntent().getIntExtra("index", 0);
        // Despite its name, remote_name holds the "alltvremote" extra, which is the file
        // loadCurrentRemote reads codes from and the remote id that gets saved.
        remote_name=getIntent().getStringExtra("alltvremote");
        ImageView id_back = (ImageView) findViewById(R.id.id_back);
        ImageView id_more=(ImageView) findViewById(R.id.id_more);
        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network, AddTicketActivity opens directly and no ad is involved.
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                    return;
                }
                // When AdLoadedFlag is set the screen opens directly; otherwise the target class
                // is handed to InterstitialAds.ShowAd.
                if (InterstitialAds.AdLoadedFlag) {
                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                } else {
                    InterstitialAds.ShowAd(getApplicationContext(), TVREMOTEActivity.this, AddTicketActivity.class, "Fail");
                }
            }
        });
        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same navigation as onBackPressed.
                if (Custom.number==1){
                    startActivity(new Intent(getApplicationContext(), StartActivity.class));
                    Custom.number=0;
                }else {
                    startActivity(new Intent(getApplicationContext(), SelectTVActivity.class));
                }
                finish();
            }
        });




        // Both the array position and the member key come from the index extra, which defaults to
        // 0 when absent.
        loadCurrentRemote(remote_name, index, index);

            /////Implementation of remote save

        if (!getIntent().hasExtra("main")){
            saveRemoteModelArrayList=tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
            if (saveRemoteModelArrayList.size()!=0){
                // Example: with a stored list of [tv/Sony/0, ac/X/2], opening Sony at index 0
                // replaces entry 0 and stops the loop. Opening LG at index 1 matches nothing, so
                // match ends false and the block below appends LG. Only the last value of match
                // before the break or the loop's end counts.
                for (int i=0;i<saveRemoteModelArrayList.size();i++){
                    SaveRemoteModel saveRemoteModel=saveRemoteModelArrayList.get(i);
                    // An entry matches on category, remote name, ignoring case, plus index. It is
                    // put back at the same position, so the saved order stays, and its remote id
                    // is refreshed.
                    if (saveRemoteModel.getCatagory_name().equals("tv") && saveRemoteModel.getCompany_name().equalsIgnoreCase(getIntent().getStringExtra("remote_name")) && saveRemoteModel.getIndex()==index){
                        match=true;
                        saveRemoteModelArrayList.remove(i);
                        saveRemoteModel.setCatagory_name("tv");
                        saveRemoteModel.setImageid(R.drawable.tv);
                        saveRemoteModel.setIndex(index);
                        saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                        saveRemoteModelArrayList.add(i,saveRemoteModel);
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
                        break;
                    }
                    else{
                        match=false;
                    }
                }
            }
            else{
                // For an empty list, the first entry is written here, and match is set true so the
                // block below does not append a second copy.
                match=true;
                SaveRemoteModel saveRemoteModel=new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("tv");
                saveRemoteModel.setImageid(R.drawable.tv);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }
            // This is reached with match false only when a non-empty list had no matching entry,
            // so each remote is stored once per name and index.
            if (!match){
                SaveRemoteModel saveRemoteModel=new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("tv");
                saveRemoteModel.setImageid(R.drawable.tv);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }
        }


    }

    /**
     * The vibration runs before the lookup, so it fires even when the tag or key is missing. A
     * view with no tag, a missing key or a null currentRemote throws, and the exception is caught
     * here.
     */
    public void onClick(View view) {
        try {
            vibrator.vibrate(100);
            sendIRCode(currentRemote.getString(view.getTag().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The file is read through Share from the "obj/" folder. A missing file, a short array or a
     * missing key all leave currentRemote unchanged.
     */
    private void loadCurrentRemote(String file, int index, int key) {
        try {
            JSONArray remotes = Share.getJSONObjectFromFile(this, file, "obj/");
             // The file holds an array of remotes. Element index is taken, then its member keyed by
             // key as text, so index 3 reads array[3]["3"]. On any failure currentRemote stays
             // null.
             currentRemote = remotes.getJSONObject(index).getJSONObject(String.valueOf(key));
            Log.e("TAG;" + file, ":" + currentRemote);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The transmitter is started on every resume and stopped only in onDestroy, not on pause.
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }

    public void sendIRCode(String code) {
        try {
            // Pronto strings, which start with "0000 ", are first converted by Share into the
            // comma-separated form parsed below.
            if (code.startsWith("0000 ")) {
                code = Share.convertProntoHexStringToIntString(code);
            }


            // The code is a comma list whose first entry is the carrier frequency and whose
            // other entries are burst lengths. For example, "38000,342,171,21" gives frequency
            // 38000 and pattern [342,171,21].
            String[] codeParts = code.split(",");
            List<String> patternList = new ArrayList<String>();

            for (int i = 0; i < codeParts.length; i++) {
                // Entry 0 is the frequency, so it is left out of the pattern list.
                if (i == 0) {

                } else {
                    patternList.add(codeParts[i]);
                }
            }
            // A blank or non-numeric first entry throws here, before any pattern is built.
            int frequency = Integer.parseInt(codeParts[0]);
            String[] patternParts = patternList.toArray(new String[patternList.size()]);

            int[] pattern = new int[patternParts.length];
            for (int i = 0; i < patternParts.length; i++) {
                pattern[i] = Integer.parseInt(patternParts[i]);

            }

            // The pattern is marked as PatternType.Cycles, and patternAdapter, built for the
            // detected transmitter, turns it into transmit info.
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, frequency, pattern)));

        } catch (Exception e) {
            // Any non-numeric entry, including an empty code, ends here, so nothing is
            // transmitted.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super: this activity is finished here. When Custom.number is 1 it
        // opens the start screen once and resets the flag; otherwise it opens the TV list.
        if (Custom.number==1){
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
            Custom.number=0;
        }else {
            startActivity(new Intent(getApplicationContext(), SelectTVActivity.class));
        }
        finish();
    }
}
