/*
 * Shows the remotes saved under Share.key_save_remote in TinyDB as a newest-first list, and sends
 * a tapped row to the remote screen for its category. onCreate wires the views, buttons and ads
 * once. onResume then reloads and reverses the stored list each time the screen returns, installs
 * a new MyRecyclerAdapter that shares that list object, and switches between the filled and empty
 * layouts. Deleting one row or all rows edits that shared list and writes it back to TinyDB, so
 * the activity field and the adapter must keep pointing at the same list. A Facebook native ad
 * fills nativeAdContainer, and Custom.google_banner is called on a load error.
 */
package com.ixsavo.alldevice.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.ixsavo.alldevice.data.ac.ACREMOTEActivity;
import com.ixsavo.alldevice.data.av.AVREMOTEActivity;
import com.ixsavo.alldevice.data.camera.CAMERAREMOTEActivity;
import com.ixsavo.alldevice.data.dvd.DVDREMOTEActivity;
import com.ixsavo.alldevice.data.projector.PROREMOTEActivity;
import com.ixsavo.alldevice.data.setupbox.STBREMOTEActivity;
import com.ixsavo.alldevice.data.tv.TVREMOTEActivity;
import com.sheeran.universaltvremotefind.BannerAdsOptimization;
import com.sheeran.universaltvremotefind.Custom;
import com.sheeran.universaltvremotefind.InterstitialAds;
import com.sheeran.universaltvremotefind.R;
import com.sheeran.universaltvremotefind.StartActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter is an inner class so its delete dialog can reach tinyDB, the shared list and the
 * visibility views held here.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The visibility toggle in onResume and in both delete paths shows yes_remote and hides
     * no_remote when remotes exist, and does the reverse when none do.
     */
    LinearLayout no_remote,yes_remote;
    RecyclerView listSavedRemote;
    TinyDB tinyDB;
    LinearLayout layout_add_remote;
    /**
     * The same toggle shows del only when saved remotes exist and moreanddel only when there are
     * none.
     */
    ImageView id_addremote,del,moreanddel;
    /**
     * Replaced in onCreate and on every onResume. After onResume it is the same object the adapter
     * reads and the delete dialogs edit.
     */
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();
    MyRecyclerAdapter myRecyclerAdapter;
    /**
     * Assigned in loadNativeAd during onCreate and released in onDestroy.
     */
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    /**
     * The inflated native ad layout, added to nativeAdContainer once the ad loads.
     */
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Looked up before loadNativeAd because the ad listener adds either the ad view or the
        // fallback banner to this container.
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        loadNativeAd();

        BannerAdsOptimization.BannerAdd(getApplicationContext(),(RelativeLayout) findViewById(R.id.native_banner_ad_container));

        tinyDB = new TinyDB(this);
        layout_add_remote= (LinearLayout) findViewById(R.id.layout_add_remote);
        id_addremote = (ImageView)findViewById(R.id.id_addremote);
        del = (ImageView)findViewById(R.id.del);
        listSavedRemote = (RecyclerView) findViewById(R.id.listSavedRemote);
        moreanddel = (ImageView)findViewById(R.id.moreanddel);
        yes_remote= (LinearLayout)findViewById(R.id.yes_remote);
        no_remote= (LinearLayout)findViewById(R.id.no_remote);




        // Opens SelecActivity to pick a device category for a new remote; this activity is not
        // finished.
        layout_add_remote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SelecActivity.class));
           }
        });
        // Goes to StartActivity without finishing this screen, unlike the back key.
        id_addremote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, StartActivity.class));

            }
        });


       listSavedRemote.setLayoutManager(new LinearLayoutManager(this));
       // This first load is in stored order. onResume, which runs after onCreate before the screen
       // is shown, replaces it with the reversed list.
       saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
        myRecyclerAdapter = new MyRecyclerAdapter(this, saveRemoteModelArrayList);
        listSavedRemote.setAdapter(myRecyclerAdapter);
        // Asks for confirmation before removing every saved remote. "No" passes a null listener,
        // so it only closes the dialog.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertadd = new AlertDialog.Builder(MainActivity.this);
                alertadd.setTitle("Delete");
                alertadd.setMessage("Are you sure want to delete all remotes ?");
                alertadd.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Clears the shared list and stores it empty, so the size check below
                        // always takes the empty branch on this path.
                        saveRemoteModelArrayList.clear();
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
                        if (saveRemoteModelArrayList.size() !=0){
                            yes_remote.setVisibility(View.VISIBLE);
                            del.setVisibility(View.VISIBLE);
                            no_remote.setVisibility(View.GONE);
                            moreanddel.setVisibility(View.GONE);
                        }
                        else {
                            moreanddel.setVisibility(View.VISIBLE);
                            del.setVisibility(View.GONE);
                            yes_remote.setVisibility(View.GONE);
                            no_remote.setVisibility(View.VISIBLE);
                        }
                    }
                });
                alertadd.setNegativeButton("No", null);
                alertadd.show();


            }
        });

        // With no network, AddTicketActivity opens directly. With a network, it opens directly
        // when InterstitialAds.AdLoadedFlag is set; otherwise the target class is handed to
        // InterstitialAds.ShowAd with "Fail".
        moreanddel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    Intent i = new Intent(getApplicationContext(), AddTicketActivity.class);
                    startActivity(i);
                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        Intent i = new Intent(getApplicationContext(), AddTicketActivity.class);
                        startActivity(i);
                    } else {

                        InterstitialAds.ShowAd(getApplicationContext(), MainActivity.this,AddTicketActivity.class,"Fail");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Most recently saved remotes are shown first
        saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);
        // Adapter positions refer to this reversed order. A single-row delete saves the list back
        // in stored order.
        Collections.reverse(saveRemoteModelArrayList);

        // Example: three saved remotes show the list and del and hide the empty layout and
        // moreanddel. Zero saved remotes give the reverse.
        if (saveRemoteModelArrayList.size() !=0){
            yes_remote.setVisibility(View.VISIBLE);
            del.setVisibility(View.VISIBLE);
            no_remote.setVisibility(View.GONE);
            moreanddel.setVisibility(View.GONE);
        }
        else {
            moreanddel.setVisibility(View.VISIBLE);
            del.setVisibility(View.GONE);
            yes_remote.setVisibility(View.GONE);
            no_remote.setVisibility(View.VISIBLE);
        }
        // A new adapter is needed because the list object was replaced above. The previous adapter
        // would still read the old list.
        myRecyclerAdapter = new MyRecyclerAdapter(this, saveRemoteModelArrayList);
        listSavedRemote.setAdapter(myRecyclerAdapter);
    }

    /**
     * super is not called: the back key starts StartActivity and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, StartActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nativeAd is assigned synchronously in loadNativeAd from onCreate, so it is set here.
        nativeAd.destroy();
    }

    private void loadNativeAd() {
        // Custom.facebook_native is passed as the placement id for this native ad.
        nativeAd = new NativeAd(this, Custom.facebook_native);

        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error, Custom.google_banner fills the same container instead.
                Custom.google_banner(MainActivity.this,nativeAdContainer);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the current one.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Clears any earlier view registration before registerViewForInteraction runs
                // below.
                nativeAd.unregisterView();

                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                // Inflated with attachToRoot false and then added explicitly, so the ad view is
                // added to the container exactly once.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_3, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                // Index 0 places the AdChoices view first in its container.
                adChoicesContainer.addView(adChoicesView, 0);

                AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Only the title and the call-to-action button are passed as click targets for the
                // ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // The listener is set above before loading starts, so every load callback reaches it.
        nativeAd.loadAd();
    }

    /**
     * The adapter reads the list it is given directly, so adapter positions are indexes into the
     * activity's reversed list.
     */
    public  class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        private ArrayList<SaveRemoteModel> saveRemoteModelArrayList;
        Context context;

        public MyRecyclerAdapter(Context context, ArrayList<SaveRemoteModel> saveRemoteModelArrayList) {
            this.context = context;
            this.saveRemoteModelArrayList = saveRemoteModelArrayList;
        }

        public  class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView rc_name;
            public ImageView image_rc;
            LinearLayout rc_row;

            public MyViewHolder(View view) {
                super(view);
                image_rc = (ImageView) view.findViewById(R.id.image_rc);
                rc_name = (TextView) view.findViewById(R.id.rc_name);
                rc_row=  (LinearLayout)view.findViewById(R.id.rc_row);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.save_remote_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Position 0 is the most recently saved remote because onResume reversed the list.
            final SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList.get(position);
            holder.rc_name.setText(saveRemoteModel.getCompany_name());
            holder.image_rc.setImageResource(saveRemoteModel.getImageid());
            holder.rc_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set to 1 on every tap, including taps whose category matches no branch
                    // below.
                    Custom.number =1;
                    // Categories match case-insensitively against ac, tv, pro, stb, dvd, cam and
                    // av; any other name makes the tap do nothing. Each branch passes index, the
                    // remote id as alltvremote, and the company name as both remote_name and main.
                    if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("ac")){

                        Intent it2 = new Intent(MainActivity.this, ACREMOTEActivity.class);
                        it2.putExtra("index", saveRemoteModel.getIndex());
                        it2.putExtra("alltvremote", saveRemoteModel.getRemote_id());
                        it2.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        it2.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(it2);
                        finish();
                    }
                    else if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("tv")){

                        Intent it2 = new Intent(MainActivity.this, TVREMOTEActivity.class);
                        it2.putExtra("index", saveRemoteModel.getIndex());
                        it2.putExtra("alltvremote", saveRemoteModel.getRemote_id());
                        it2.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        it2.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(it2);
                        finish();
                    }
                    else if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("pro")){

                        Intent it2 = new Intent(MainActivity.this, PROREMOTEActivity.class);
                        it2.putExtra("index", saveRemoteModel.getIndex());
                        it2.putExtra("alltvremote", saveRemoteModel.getRemote_id());
                        it2.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        it2.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(it2);
                        finish();
                    }
                    else if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("stb")){

                        Intent it2 = new Intent(MainActivity.this,STBREMOTEActivity.class);
                        it2.putExtra("index", saveRemoteModel.getIndex());
                        it2.putExtra("alltvremote", saveRemoteModel.getRemote_id());
                        it2.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        it2.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(it2);
                        finish();
                    }
                    else if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("dvd")){

                        Intent it2 = new Intent(MainActivity.this, DVDREMOTEActivity.class);
                        it2.putExtra("index", saveRemoteModel.getIndex());
                        it2.putExtra("alltvremote", saveRemoteModel.getRemote_id());
                        it2.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        it2.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(it2);
                    }
                    else if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("cam")){

                        Intent it2 = new Intent(MainActivity.this, CAMERAREMOTEActivity.class);
                        it2.putExtra("index", saveRemoteModel.getIndex());
                        it2.putExtra("alltvremote", saveRemoteModel.getRemote_id());
                        it2.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        it2.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(it2);
                        finish();
                    }
                    else if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("av")){
                        Intent it2 = new Intent(MainActivity.this, AVREMOTEActivity.class);
                        it2.putExtra("index", saveRemoteModel.getIndex());
                        it2.putExtra("alltvremote", saveRemoteModel.getRemote_id());
                        it2.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        it2.putExtra("main", saveRemoteModel.getCompany_name());
                        startActivity(it2);
                        finish();
                    }

                }
            });
            // A long press asks whether to delete this single row.
            holder.rc_row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {

                    AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
                    adb.setMessage("Do you want to delete?");
                    adb.setPositiveButton("Yes", new DeleteConfirmListener());
                    adb.setNegativeButton("No", new DismissListener());
                    adb.create();
                    adb.show();

                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;

                }

                class DeleteConfirmListener implements DialogInterface.OnClickListener {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by the bind-time position from the list this adapter shares with
                        // the activity, then saves the list in stored order, oldest first.
                        saveRemoteModelArrayList.remove(position);
                        // The list is copied before reversing so the shown list stays newest
                        // first. Example: shown [C, B, A] is stored as [A, B, C]; removing
                        // position 0 leaves shown [B, A], and [A, B] is saved.
                        ArrayList<SaveRemoteModel> stored = new ArrayList<>(saveRemoteModelArrayList);
                        Collections.reverse(stored);
                        tinyDB.putAdListObject(Share.key_save_remote, stored);
                        if (saveRemoteModelArrayList.size() !=0){
                            yes_remote.setVisibility(View.VISIBLE);
                            del.setVisibility(View.VISIBLE);
                            no_remote.setVisibility(View.GONE);
                            moreanddel.setVisibility(View.GONE);
                        }
                        else {
                            moreanddel.setVisibility(View.VISIBLE);
                            del.setVisibility(View.GONE);
                            yes_remote.setVisibility(View.GONE);
                            no_remote.setVisibility(View.VISIBLE);
                        }
                        // Rebinding gives every row a listener with its new position. Without it,
                        // later long presses would remove items at out-of-date indexes.
                        notifyDataSetChanged();
                    }
                }
                class DismissListener implements DialogInterface.OnClickListener {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Only closes the dialog; the list and storage are untouched.
                        arg0.dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the count follows removals made through either delete
            // path.
            return saveRemoteModelArrayList.size();
        }
    }

}
