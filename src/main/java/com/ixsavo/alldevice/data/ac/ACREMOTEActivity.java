/*
 * Shows an air-conditioner remote and sends its IR codes. onCreate reads the intent extras
 * "alltvremote", "index" and "remote_name" and loads the remote's JSON object of named codes
 * through Share. Unless a "main" extra is present, it also records the remote in the saved-remote
 * list kept by TinyDB. Each touched control advances a counter that picks both the label shown and
 * the code name. SendIRFunction looks that name up in currentRemote, and sendIRCode converts and
 * transmits the code through the InfraRed transmitter detected at startup.
 */
package com.ixsavo.alldevice.data.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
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

public class ACREMOTEActivity extends AppCompatActivity implements View.OnTouchListener {

    TextView id_header;
    TextView id_tempture, id_speed_view, id_swing_view, id_mode_view;
    ImageView id_power;
    LinearLayout id_swing, id_speed, layout_off, id_tempture_up, id_tempture_down;
    ImageView id_mode, temp_updown_img;
    String remote_name;
    int index;
    /**
     * Cycle positions: counterFan 0–3, counterMode 0–4, counterSwing 0–1 and counterTemp 18–30.
     * Each handler increments first and then acts on the new value.
     */
    private int counterFan = 0;
    private int counterMode = 0;
    private int counterSwing = 0;
    private int counterTemp = 24;
    /**
     * Stays null when loading fails; every send then throws inside SendIRFunction and is only
     * printed.
     */
    JSONObject currentRemote = null;
    boolean flag = false;
    TinyDB tinyDB;
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();
    /**
     * True once this remote's saved entry was found, or once a first entry was written to an empty
     * list.
     */
    boolean match = false;
    /**
     * False means the next power touch sends Power On.
     */
    Boolean power = false;
    private InfraRed infraRed;
    PatternAdapter patternAdapter;
    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acremote);
        RelativeLayout rl_banner = (RelativeLayout) findViewById(R.id.native_banner_ad_container1);
        BannerAdsOptimization.BannerAdd(getApplicationContext(), rl_banner);
        id_header = (TextView) findViewById(R.id.id_header);
        id_tempture = (TextView) findViewById(R.id.id_tempture);
        id_speed_view = (TextView) findViewById(R.id.id_speed_view);
        layout_off = (LinearLayout) findViewById(R.id.layout_off);
        id_swing_view = (TextView) findViewById(R.id.id_swing_view);
        id_mode_view = (TextView) findViewById(R.id.id_mode_view);
        id_power = (ImageView) findViewById(R.id.id_power);
        id_tempture_up = (LinearLayout) findViewById(R.id.id_tempture_up);
        id_tempture_down = (LinearLayout) findViewById(R.id.id_tempture_down);
        id_mode = (ImageView) findViewById(R.id.id_mode);
        id_speed = (LinearLayout) findViewById(R.id.id_speed);
        id_swing = (LinearLayout) findViewById(R.id.id_swing);
        temp_updown_img = (ImageView) findViewById(R.id.temp_updown_img);

        tinyDB = new TinyDB(ACREMOTEActivity.this);


        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        infraRed = new InfraRed(getApplication());
        // The pattern adapter is built for the same detected type as the transmitter, so the
        // patterns it produces suit the transmitter actually created.
        TransmitterType type = infraRed.detect();
        infraRed.createTransmitter(type);
        patternAdapter = new PatternAdapter(type);

        id_header = (TextView) findViewById(R.id.id_header);
        id_header.setText(getIntent().getStringExtra("remote_name"));
        // index picks both the array element and, as a string, the key inside it (see
        // loadCurrentRemote).
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("alltvremote");

        ImageView id_back = (ImageView) findViewById(R.id.id_back);

        ImageView id_more = (ImageView) findViewById(R.id.id_more);
        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the ticket screen opens directly. With a network it opens
                // directly when the interstitial flag is set, and otherwise InterstitialAds.ShowAd
                // is given the target activity.
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(), ACREMOTEActivity.this, AddTicketActivity.class, "Fail");
                    }
                }
            }
        });

        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors onBackPressed: a Custom.number of 1 returns to StartActivity and clears
                // it to 0, and any other value goes back to SelectACActivity.
                if (Custom.number == 1) {
                    Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                    startActivity(intent);
                    Custom.number = 0;
                } else {
                    startActivity(new Intent(getApplicationContext(), SelectACActivity.class));
                }
                finish();
            }
        });


        loadCurrentRemote(remote_name, index, index);

        // Starts in the off state with the mode, swing and fan labels hidden, matching power ==
        // false.
        id_tempture.setText("Off");
        layout_off.setVisibility(View.GONE);
        id_mode_view.setVisibility(View.GONE);
        id_swing_view.setVisibility(View.GONE);
        id_speed_view.setVisibility(View.GONE);

        id_power.setOnTouchListener(this);
        id_tempture_up.setOnTouchListener(this);
        id_tempture_down.setOnTouchListener(this);
        id_mode.setOnTouchListener(this);
        id_speed.setOnTouchListener(this);
        id_swing.setOnTouchListener(this);

        // An entry with category "ac", the same name (case ignored) and the same index is replaced
        // at its own position with a refreshed remote id and name. Otherwise a new entry is
        // appended, and either way the whole list is rewritten.
        if (!getIntent().hasExtra("main")) {
            saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
            if (saveRemoteModelArrayList.size() != 0) {
                for (int i = 0; i < saveRemoteModelArrayList.size(); i++) {
                    SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList.get(i);
                    // a TV or other remote of the same name is another entry
                    if (saveRemoteModel.getCatagory_name().equals("ac") && saveRemoteModel.getCompany_name().equalsIgnoreCase(getIntent().getStringExtra("remote_name"))
                            && saveRemoteModel.getIndex() == index) {
                        match = true;
                        saveRemoteModelArrayList.remove(i);
                        saveRemoteModel.setCatagory_name("ac");
                        saveRemoteModel.setImageid(R.drawable.ac);
                        saveRemoteModel.setIndex(index);
                        saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                        saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModelArrayList.add(i, saveRemoteModel);
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
                        break;
                    } else {
                        // Reset on each non-matching entry; the break after a match stops a true
                        // value from being overwritten.
                        match = false;
                    }
                }
            } else {
                // Setting match here keeps the append below from adding the same entry a second
                // time.
                match = true;
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("ac");
                saveRemoteModel.setImageid(R.drawable.ac);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }
            if (!match) {
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("ac");
                saveRemoteModel.setImageid(R.drawable.ac);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("alltvremote"));
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }
        }


    }

    /**
     * Reads and decrypts the file from the "fonts/" folder on every call, then takes element index
     * of the array and the object under key as a string. For example, index 2 reads array[2]["2"].
     * Any failure leaves currentRemote unchanged.
     */
    private void loadCurrentRemote(String remoteName, int index, int key) {
        try {
            currentRemote = Share.getJSONObjectFromFile(ACREMOTEActivity.this, remoteName, "fonts/").getJSONObject(index).getJSONObject(String.valueOf(key));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Called for each touch event delivered to these views. Returning false leaves the event
        // to the view's own handling.
        switch (view.getId()) {
            case R.id.id_power:
                // the power control toggles the AC on and off
                if (power) {
                    PowerOff();
                } else {
                    PowerOn();
                }
                // Flipped after the send, so a failed send still changes the state and the labels.
                power = !power;
                break;
            case R.id.id_mode: {
                Mode(view);
                break;
            }

            case R.id.id_speed: {
                Fan(view);
                break;
            }


            case R.id.id_swing: {
                Swing(view);
                break;
            }
            case R.id.id_tempture_up: {
                TempUp(view);
                break;
            }
            case R.id.id_tempture_down: {
                TempDown(view);
                break;
            }
        }
        return false;
    }


    /**
     * Alternates: odd presses send "Swing 1" and show "Swing OFF", and even presses send "Swing
     * 2", show "Swing ON" and reset the counter to 0.
     */
    public void Swing(View view) {
        counterSwing++;
        if (counterSwing == 1) {
            SendIRFunction("Swing 1");
            id_swing_view.setText("Swing OFF");
        }
        if (counterSwing == 2) {
            id_swing_view.setText("Swing ON");
            SendIRFunction("Swing 2");
            counterSwing = 0;
        }

    }

    public void PowerOn() {
        SendIRFunction("Power On");
        id_mode_view.setText("Cool");
        // With mode at 1 (Cool), the next Mode press moves to 2 and sends Dry.
        counterMode = 1;
        // the counters start again from what is shown: 24°, Fan Auto, Swing ON
        counterTemp = 24;
        counterFan = 0;
        counterSwing = 0;
        id_swing_view.setText("Swing ON");
        id_speed_view.setText("Fan Auto");
        id_tempture.setText("24°");
        id_mode_view.setVisibility(View.VISIBLE);
        id_swing_view.setVisibility(View.VISIBLE);
        id_speed_view.setVisibility(View.VISIBLE);
        layout_off.setVisibility(View.VISIBLE);
    }


    /**
     * Counters are left as they are; PowerOn resets them on the next power-on.
     */
    public void PowerOff() {
        SendIRFunction("Power Off");
        id_mode_view.setVisibility(View.GONE);
        id_swing_view.setVisibility(View.GONE);
        id_speed_view.setVisibility(View.GONE);
        layout_off.setVisibility(View.GONE);
        id_tempture.setText("Off");
    }

    /**
     * Vibrates before the lookup, so a missing code or a null currentRemote still gives feedback.
     * The resulting JSONException or NullPointerException is only printed.
     */
    public void SendIRFunction(String key) {
        try {
            vibrator.vibrate(100);
            sendIRCode(currentRemote.getString(key));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each wrapper sends the code stored under its mode or fan-speed name.
     */
    public void SendIRModeCool() {
        SendIRFunction("Cool");
    }

    public void SendIRModeDry() {
        SendIRFunction("Dry");
    }

    public void SendIRModeHeat() {
        SendIRFunction("Heat");
    }

    public void SendIRModeFan() {
        SendIRFunction("Fan");
    }

    public void SendIRModeAuto() {
        SendIRFunction("Auto");
    }

    public void SendIRFanLow() {
        SendIRFunction("Fan Low");
    }

    public void SendIRFanMedium() {
        SendIRFunction("Fan Medium");
    }

    public void SendIRFanHigh() {
        SendIRFunction("Fan High");
    }

    public void SendIRFanAuto() {
        SendIRFunction("Fan Auto");
    }


    /**
     * Cycles Low, Medium, High, Auto: from 0, presses one to four send those codes, and the fourth
     * resets the counter so the fifth press is Low again.
     */
    public void Fan(View view) {
        counterFan++;
        if (counterFan == 1) {
            SendIRFanLow();
            id_speed_view.setText("Fan Low");
        }
        if (counterFan == 2) {
            SendIRFanMedium();
            id_speed_view.setText("Fan Medium");
        }
        if (counterFan == 3) {
            SendIRFanHigh();
            id_speed_view.setText("Fan High");
        }
        if (counterFan == 4) {
            SendIRFanAuto();
            id_speed_view.setText("Fan Auto");
            counterFan = 0;
        }

    }

    /**
     * Range is 18 to 30, and each step sends "Cool Temp N" whatever the selected mode. At 30 the
     * increment gives 31, no branch sends, and the counter is pulled back to 30, so pressing up at
     * the top does nothing. From 24, one press sends "Cool Temp 25" and shows 25°.
     */
    public void TempUp(View view) {
        counterTemp++;
        if (counterTemp == 18) {
            SendIRFunction("Cool Temp 18");
            id_tempture.setText("18°");
        }
        if (counterTemp == 19) {
            SendIRFunction("Cool Temp 19");
            id_tempture.setText("19°");
        }
        if (counterTemp == 20) {
            SendIRFunction("Cool Temp 20");
            id_tempture.setText("20°");
        }
        if (counterTemp == 21) {
            SendIRFunction("Cool Temp 21");
            id_tempture.setText("21°");
        }
        if (counterTemp == 22) {
            SendIRFunction("Cool Temp 22");
            id_tempture.setText("22°");
        }
        if (counterTemp == 23) {
            SendIRFunction("Cool Temp 23");
            id_tempture.setText("23°");
        }
        if (counterTemp == 24) {
            SendIRFunction("Cool Temp 24");
            id_tempture.setText("24°");
        }
        if (counterTemp == 25) {
            SendIRFunction("Cool Temp 25");
            id_tempture.setText("25°");
        }
        if (counterTemp == 26) {
            SendIRFunction("Cool Temp 26");
            id_tempture.setText("26°");
        }
        if (counterTemp == 27) {
            SendIRFunction("Cool Temp 27");
            id_tempture.setText("27°");
        }
        if (counterTemp == 28) {
            SendIRFunction("Cool Temp 28");
            id_tempture.setText("28°");
        }
        if (counterTemp == 29) {
            SendIRFunction("Cool Temp 29");
            id_tempture.setText("29°");
        }
        if (counterTemp == 30) {
            SendIRFunction("Cool Temp 30");
            id_tempture.setText("30°");
        }
        if (counterTemp >= 31) {
            counterTemp = 30;
        }
    }

    /**
     * At 18 the decrement gives 17, which is clamped back to 18 with nothing sent; otherwise the
     * new value's code is sent and shown.
     */
    public void TempDown(View view) {
        counterTemp--;
        if (counterTemp <= 17) {
            counterTemp = 18;
        } else {
            if (counterTemp == 18) {
                SendIRFunction("Cool Temp 18");
                id_tempture.setText("18°");
            }
            if (counterTemp == 19) {
                SendIRFunction("Cool Temp 19");
                id_tempture.setText("19°");
            }
            if (counterTemp == 20) {
                SendIRFunction("Cool Temp 20");
                id_tempture.setText("20°");
            }
            if (counterTemp == 21) {
                SendIRFunction("Cool Temp 21");
                id_tempture.setText("21°");
            }
            if (counterTemp == 22) {
                SendIRFunction("Cool Temp 22");
                id_tempture.setText("22°");
            }
            if (counterTemp == 23) {
                SendIRFunction("Cool Temp 23");
                id_tempture.setText("23°");
            }
            if (counterTemp == 24) {
                SendIRFunction("Cool Temp 24");
                id_tempture.setText("24°");
            }
            if (counterTemp == 25) {
                SendIRFunction("Cool Temp 25");
                id_tempture.setText("25°");
            }
            if (counterTemp == 26) {
                SendIRFunction("Cool Temp 26");
                id_tempture.setText("26°");
            }
            if (counterTemp == 27) {
                SendIRFunction("Cool Temp 27");
                id_tempture.setText("27°");
            }
            if (counterTemp == 28) {
                SendIRFunction("Cool Temp 28");
                id_tempture.setText("28°");
            }
            if (counterTemp == 29) {
                SendIRFunction("Cool Temp 29");
                id_tempture.setText("29°");
            }
            if (counterTemp == 30) {
                SendIRFunction("Cool Temp 30");
                id_tempture.setText("30°");
            }
        }

    }

    /**
     * Cycles Cool, Dry, Fan, Heat, Auto, and the fifth press resets the counter to 0 so the next
     * press is Cool.
     */
    public void Mode(View view) {
        counterMode++;
        if (counterMode == 1) {
            SendIRModeCool();
            id_mode_view.setText("Cool");

        }
        if (counterMode == 2) {
            SendIRModeDry();
            id_mode_view.setText("Dry");
        }
        if (counterMode == 3) {
            SendIRModeFan();
            id_mode_view.setText("Fan");
        }
        if (counterMode == 4) {
            SendIRModeHeat();
            id_mode_view.setText("Heat");
        }
        if (counterMode == 5) {
            SendIRModeAuto();
            id_mode_view.setText("Auto");
            counterMode = 0;
        }

    }


    /**
     * start runs on every resume, while stop runs only once, in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }

    // Converts a Pronto hex or comma-separated code into a pattern and transmits it
    public void sendIRCode(String remoteStr) {
        try {
            String irCode;
            // Strings beginning with "0000 " are converted from Pronto hex; anything else must
            // already be "frequency,count,count,...".
            if (remoteStr.startsWith("0000 ")) {
                irCode = Share.convertProntoHexStringToIntString(remoteStr);
            } else {
                irCode = remoteStr;
            }

            // "38028,343,172," splits into ["38028", "343", "172"], because String.split drops the
            // trailing empty field. That gives frequency 38028 and the cycle pattern [343, 172].
            String[] irCodeParts = irCode.split(",");

            List<String> irCodeActual = new ArrayList<String>();
            // Copies every field except the first, which is the frequency.
            for (int i = 0; i < irCodeParts.length; i++) {
                if (i != 0) {
                    irCodeActual.add(irCodeParts[i]);
                }
            }

            int irFrequency = Integer.parseInt(irCodeParts[0]); // The transmit frequency for IR transmitters
            String[] irCodeActualParts = irCodeActual.toArray(new String[irCodeActual.size()]);
            int[] irCodeActualPattern = new int[irCodeActualParts.length];
            for (int i = 0; i < irCodeActualParts.length; i++) {
                // A non-numeric field throws NumberFormatException, which the catch below prints,
                // and nothing is transmitted.
                irCodeActualPattern[i] = Integer.parseInt(irCodeActualParts[i]);
            }

            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irFrequency, irCodeActualPattern)));


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Uses the same navigation as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        if (Custom.number == 1) {
            Intent intent = new Intent(getApplicationContext(), StartActivity.class);
            startActivity(intent);
            Custom.number = 0;
        } else {
            startActivity(new Intent(getApplicationContext(), SelectACActivity.class));
        }
        finish();
    }

}
