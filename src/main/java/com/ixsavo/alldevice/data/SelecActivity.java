/*
 * Presents seven device-category images and opens the matching selection screen for the one
 * tapped. onCreate loads two native ads through Custom.loadNativeAd and a banner, then attaches a
 * listener to each image. Every category listener uses the same gate. With no network it starts
 * the target activity at once. With a network it starts the activity at once when
 * InterstitialAds.AdLoadedFlag is set, and otherwise hands the target class to
 * InterstitialAds.ShowAd with "Fail". The on-screen back image and the back key both go to
 * StartActivity and finish this screen, while category screens are started without finishing it.
 */
package com.ixsavo.alldevice.data;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixsavo.alldevice.data.ac.SelectACActivity;
import com.ixsavo.alldevice.data.av.SelectAVActivity;
import com.ixsavo.alldevice.data.camera.SelectDSLRActivity;
import com.ixsavo.alldevice.data.dvd.SelectDVDActivity;
import com.ixsavo.alldevice.data.projector.SelectPROJActivity;
import com.ixsavo.alldevice.data.setupbox.SelectNETBOXActivity;
import com.ixsavo.alldevice.data.tv.SelectTVActivity;
import com.sheeran.universaltvremotefind.BannerAdsOptimization;
import com.sheeran.universaltvremotefind.Custom;
import com.sheeran.universaltvremotefind.InterstitialAds;
import com.sheeran.universaltvremotefind.R;
import com.sheeran.universaltvremotefind.StartActivity;

public class SelecActivity extends AppCompatActivity {

    /**
     * Used only in onCreate to attach the click listeners.
     */
    ImageView layouttv,layoutsettopbox, layoutac, layoutavreciver, layoutdvdplayer,
            layoutprojector, layoutcamera;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Each container gets its own ad load with the same layout, so two separate native ads are
        // requested.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LinearLayout adContainer1 = (LinearLayout) findViewById(R.id.native_ad_container1);
        Custom.loadNativeAd(SelecActivity.this,R.layout.native_ad_layout_3,adContainer);
        Custom.loadNativeAd(SelecActivity.this,R.layout.native_ad_layout_3,adContainer1);


        // The banner goes into its own RelativeLayout, separate from the two native ad containers.
        BannerAdsOptimization.BannerAdd(getApplicationContext(),(RelativeLayout) findViewById(R.id.native_banner_ad_container));

        layouttv = (ImageView) findViewById(R.id.layout_tv);
        layouttv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // With no network, the selection screen opens directly, without the ad check.
               if (!Custom.isNetworkAvailable(SelecActivity.this)) {
                    startActivity(new Intent(SelecActivity.this, SelectTVActivity.class));
                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(SelecActivity.this, SelectTVActivity.class));
                    } else {

                        // The activity is passed both as context and as the caller, together with
                        // the class to open.
                        InterstitialAds.ShowAd(SelecActivity.this, SelecActivity.this,SelectTVActivity.class,"Fail");
                    }
                }
               

            }
        });
        // The on-screen back button and the back key both start StartActivity and finish this
        // activity.
        ImageView id_back = (ImageView) findViewById(R.id.id_back);
        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), StartActivity.class));
                finish();
            }
        });

        // layout_setup opens SelectNETBOXActivity.
        layoutsettopbox = (ImageView) findViewById(R.id.layout_setup);
        layoutsettopbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Custom.isNetworkAvailable(SelecActivity.this)) {
                    startActivity(new Intent(SelecActivity.this, SelectNETBOXActivity.class));
                } else {

                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(SelecActivity.this, SelectNETBOXActivity.class));
                    } else {

                        InterstitialAds.ShowAd(SelecActivity.this, SelecActivity.this,SelectNETBOXActivity.class,"Fail");
                    }
                }
            }
        });
        // layout_ac opens SelectACActivity under the same network and ad gate.
        layoutac = (ImageView) findViewById(R.id.layout_ac);
        layoutac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (!Custom.isNetworkAvailable(SelecActivity.this)) {
                    startActivity(new Intent(SelecActivity.this, SelectACActivity.class));

                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(SelecActivity.this, SelectACActivity.class));
                    } else {

                        InterstitialAds.ShowAd(SelecActivity.this, SelecActivity.this,SelectACActivity.class,"Fail");
                    }
                }
            }
        });
        // layout_av opens SelectAVActivity.
        layoutavreciver = (ImageView) findViewById(R.id.layout_av);
        layoutavreciver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Custom.isNetworkAvailable(SelecActivity.this)) {
                    startActivity(new Intent(SelecActivity.this, SelectAVActivity.class));
                } else {

                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(SelecActivity.this, SelectAVActivity.class));
                    } else {

                        InterstitialAds.ShowAd(SelecActivity.this, SelecActivity.this,SelectAVActivity.class,"Fail");
                    }
                }
            }
        });
        // layout_dvd opens SelectDVDActivity.
        layoutdvdplayer = (ImageView) findViewById(R.id.layout_dvd);
        layoutdvdplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Custom.isNetworkAvailable(SelecActivity.this)) {
                    startActivity(new Intent(SelecActivity.this, SelectDVDActivity.class));
                } else {

                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(SelecActivity.this, SelectDVDActivity.class));
                    } else {

                        InterstitialAds.ShowAd(SelecActivity.this, SelecActivity.this,SelectDVDActivity.class,"Fail");
                    }
                }
            }
        });
        // layout_projector opens SelectPROJActivity.
        layoutprojector = (ImageView) findViewById(R.id.layout_projector);
        layoutprojector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Custom.isNetworkAvailable(SelecActivity.this)) {
                    startActivity(new Intent(SelecActivity.this, SelectPROJActivity.class));
                } else {

                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(SelecActivity.this, SelectPROJActivity.class));
                    } else {

                        InterstitialAds.ShowAd(SelecActivity.this, SelecActivity.this,SelectPROJActivity.class,"Fail");
                    }
                }
            }
        });
        // layout_camera opens SelectDSLRActivity.
        layoutcamera = (ImageView) findViewById(R.id.layout_camera);
        layoutcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (!Custom.isNetworkAvailable(SelecActivity.this)) {
                    startActivity(new Intent(SelecActivity.this, SelectDSLRActivity.class));
                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(SelecActivity.this, SelectDSLRActivity.class));
                    } else {

                        InterstitialAds.ShowAd(SelecActivity.this, SelecActivity.this,SelectDSLRActivity.class,"Fail");
                    }
                }
            }
        });

    }

    /**
     * super is not called: StartActivity is started and this screen finished.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(SelecActivity.this, StartActivity.class));
        finish();
    }
    /**
     * Only calls super, so nothing on this screen is reloaded when it returns to the foreground.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

    }
}
