/*
 * Shows DVD player brands in a sorted, searchable list with a native ad row at every seventh row
 * from row 7 on, and opens DVDRemoteMatchActivity for the brand the user taps. onCreate sorts
 * names, copies them into the static ac_List and hands that same list object to DVDListAdapter.
 * SearchWatcher.filter then rewrites ac_List in place. Bind and click both turn a row into a list
 * index with row - row / 7. With a network, a tap goes through a Facebook interstitial, then AdMob
 * if that fails, before the match screen opens. The match screen gets the brand name and
 * "customs<n>.txt", where n is the brand's 1-based position in the sorted names.
 */
package com.ixsavo.alldevice.data.dvd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixsavo.alldevice.data.AddTicketActivity;
import com.ixsavo.alldevice.data.SelecActivity;
import com.sheeran.universaltvremotefind.BannerAdsOptimization;
import com.sheeran.universaltvremotefind.Custom;
import com.sheeran.universaltvremotefind.InterstitialAds;
import com.sheeran.universaltvremotefind.R;
import com.sheeran.universaltvremotefind.RecyclerItemClickListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import util.android.textviews.FontTextView;

public class SelectDVDActivity extends AppCompatActivity {
    /**
     * Holds the brands currently shown. It is public and static, so every instance of this screen
     * shares it, and the adapter reads this same object.
     */
    public static List<String> ac_List = new ArrayList<String>();
    EditText ed_search;
    ImageView id_cross;
    RecyclerView listView_ac;
    TextView nodata;
    DVDListAdapter listAdapter;
    /**
     * AdMob interstitial, built anew by each displayAdMobInAd call.
     */
    private InterstitialAd interstitial;
    /**
     * Facebook interstitial, replaced on each brand tap and destroyed in onDestroy.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Sorted in onCreate. The sorted order sets each brand's file number, so adding or renaming an
     * entry renumbers the brands after it.
     */
    String[] names = new String[]{
            "Aiwa",
            "Akai",
            "Audiovox",
            "Coby",
            "Cyberhome",
            "Durabrand",
            "Emerson",
            "Fisher",
            "Haier",
            "Hitachi",
            "Hyundai",
            "Insignia",
            "Jensen",
            "JVC",
            "Kenwood",
            "Lexicon",
            "LG",
            "Linn",
            "Magnavox",
            "Majestic",
            "Memorex",
            "Mitsubishi",
            "Onida",
            "OppoDigital",
            "Panasonic",
            "Philco",
            "Philips",
            "Pioneer",
            "RCA",
            "Samsung",
            "Sony",
            "Toshiba",
            "Zenith",
            "LG Blue-Ray",
    };

    /**
     * Full sorted brand list, used by filter to refill ac_List when the search text is empty.
     */
    List<String> temp = new ArrayList<String>();
    ArrayList<String> temp2 = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden so it does not cover the list before the user taps the
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.activity_select_ac);
        // Puts a banner ad into native_banner_ad_container.
        BannerAdsOptimization.BannerAdd(getApplicationContext(), (RelativeLayout) findViewById(R.id.native_banner_ad_container));


        final ImageView back_btn = findViewById(R.id.id_back);
        TextView header = findViewById(R.id.header_select);
        ImageView add = findViewById(R.id.id_more);
        header.setText("Select DVD Brand");

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ticket screen opens at once when offline or when
                // InterstitialAds.AdLoadedFlag is set. Only the remaining case goes through
                // InterstitialAds.ShowAd, which gets this activity, the target class and "Fail".
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), AddTicketActivity.class);
                    startActivity(intent);
                } else if (InterstitialAds.AdLoadedFlag) {
                    Intent intent = new Intent(getApplicationContext(), AddTicketActivity.class);
                    startActivity(intent);
                } else {
                    InterstitialAds.ShowAd(getApplicationContext(),SelectDVDActivity.this,AddTicketActivity.class,"Fail");
                }
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts SelecActivity and finishes this one, so this instance does not stay on
                // the back stack.
                Intent i = new Intent(getApplicationContext(), SelecActivity.class);
                startActivity(i);
                finish();
            }
        });

        // Must run before temp is filled and before any file lookup, since both depend on the
        // sorted order.
        Arrays.sort(names, new NameComparator());
        nodata = findViewById(R.id.nodata);
        ed_search = findViewById(R.id.ed_search);
        id_cross = findViewById(R.id.id_cross);
        // The cursor stays hidden until the field is tapped.
        ed_search.setCursorVisible(false);

        listAssetFiles(SelectDVDActivity.this, "customs");
        // temp now keeps the sorted names for restoring the list after a search.
        Collections.addAll(temp, names);

        // The list is static, so drop entries left from an earlier instance
        ac_List.clear();
        // Copies each name into ac_List with underscores shown as spaces. No current name contains
        // one, so each entry still matches its names entry in the lookups below.
        for (int i = 0; i < temp.size(); i++) {
            String replace = temp.get(i).replace("_", " ");
            ac_List.add(replace);
            temp2.add(replace);
        }


        // Tapping the field shows the cursor and asks for the keyboard with SHOW_IMPLICIT.
        ed_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_search.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        ed_search.addTextChangedListener(new SearchWatcher());

        // Clearing the text fires SearchWatcher, which restores the full list and hides this
        // button.
        id_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_search.setText("");
            }
        });


        listView_ac = findViewById(R.id.listviewACBrand);
        // The adapter keeps a reference to ac_List, so filter's in-place changes show up once it
        // calls notifyDataSetChanged.
        listAdapter = new DVDListAdapter(ac_List);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        listView_ac.setLayoutManager(layoutManager);
        listView_ac.setItemAnimator(new DefaultItemAnimator());
        listView_ac.setAdapter(listAdapter);


        listView_ac.addOnItemTouchListener(
                new RecyclerItemClickListener(SelectDVDActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int row) {
                        if (listAdapter.getItemViewType(row) != DVDListAdapter.DEFAULT_VIEW_TYPE)
                            return; // an ad row opens nothing
                        // For example, row 8 lies below the ad at row 7, so it maps to 8 - 1 = 7,
                        // which is Fisher in the unfiltered sorted list.
                        final int position = row - row / 7; // the ad rows above are not brands

                        // The brand is read here, at tap time, and passed on as a string.
                        if (Custom.isNetworkAvailable(SelectDVDActivity.this)) {
                            loadFBInterstitialAd(ac_List.get(position));
                        } else {
                            Intent intent = new Intent(SelectDVDActivity.this, DVDRemoteMatchActivity.class);
                            String remote_name = ac_List.get(position);
                            intent.putExtra("remote_name", remote_name);
                            // Finds the brand's index in the sorted names. For example, JVC sorts
                            // to index 12, giving "customs13.txt". If nothing matches, the intent
                            // carries only remote_name.
                            for (int i = 0; i < names.length; i++) {
                                if (names[i].equalsIgnoreCase(remote_name)) {
                                    int index = i + 1;
                                    intent.putExtra("alltvremote", "customs" + index + ".txt");
                                    break;
                                }
                            }
                            startActivity(intent);
                        }
                    }}));
    }

    /**
     * A new Facebook interstitial is built for each tap and shown as soon as it loads. Only its
     * dismissal opens the match screen; on error the AdMob path takes over with the same brand.
     */
    public void loadFBInterstitialAd(final String remote_name) {
        if (interstitialAd != null)
            interstitialAd.destroy(); // an earlier one calls back no more
        // Uses the placement id in Custom.facebook_Interstitial.
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                Intent intent = new Intent(SelectDVDActivity.this, DVDRemoteMatchActivity.class);
                // the brand was read from ac_List at tap time, so a search meanwhile changes
                // nothing.
                intent.putExtra("remote_name", remote_name);
                // Uses the same lookup as the offline path, so a filtered list still maps a brand
                // to its full-list file.
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equalsIgnoreCase(remote_name)) {
                        int index = i + 1;
                        intent.putExtra("alltvremote", "customs" + index + ".txt");
                        break;
                    }
                }
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // A failed Facebook load hands the same brand to the AdMob path, which opens the
                // match screen itself.
                displayAdMobInAd(remote_name);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads, so the ad appears right after the tap. Nothing opens
                // the match screen until it is dismissed.
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Builds an AdMob interstitial for Custom.google_Interstitial and shows it when it loads.
     * Closing it or failing to load it opens the match screen for remote_name. Exceptions from
     * either setup step are caught.
     */
    public void displayAdMobInAd(final String remote_name) {

        try {
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial);

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(SelectDVDActivity.this, DVDRemoteMatchActivity.class);
                    // Builds the same extras as the other paths, from the brand's index in the
                    // sorted names.
                    intent.putExtra("remote_name", remote_name);
                    for (int i = 0; i < names.length; i++) {
                        if (names[i].equalsIgnoreCase(remote_name)) {
                            int index = i + 1;
                            intent.putExtra("alltvremote", "customs" + index + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // With no AdMob ad either, the match screen still opens, and a StartApp ad is
                    // then shown over it.
                    Intent intent = new Intent(SelectDVDActivity.this, DVDRemoteMatchActivity.class);
                    intent.putExtra("remote_name", remote_name);
                    for (int i1 = 0; i1 < names.length; i1++) {
                        if (names[i1].equalsIgnoreCase(remote_name)) {
                            int index = i1 + 1;
                            intent.putExtra("alltvremote", "customs" + index + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);
                    StartAppAd.showAd(SelectDVDActivity.this);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // Shown on load, the same as the Facebook path. The match screen waits for
                    // onAdClosed.
                    interstitial.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Returns the entry names under the given asset folder, or null when the folder lists nothing
     * or reading the assets throws IOException.
     */
    private String[] listAssetFiles(Context c, final String path) {
        try {
            String[] list = c.getAssets().list(path);
            if (list.length > 0) {
                // This is a folder
                return list;
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Only onTextChanged acts. It reruns the filter on every keystroke.
     */
    class SearchWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Runs first because the visibility checks below read ac_List as the filter leaves it.
            listAdapter.filter(s.toString());
            // The clear button shows only while there is text to clear.
            if (ed_search.getText().toString().equalsIgnoreCase("")) {
                id_cross.setVisibility(View.GONE);
            } else {
                id_cross.setVisibility(View.VISIBLE);
            }

            // For example, "zz" matches no brand, so ac_List is empty, the no-data view shows and
            // the list is hidden.
            if (ac_List.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
                listView_ac.setVisibility(View.GONE);
            } else {
                nodata.setVisibility(View.GONE);
                listView_ac.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the last Facebook interstitial from calling back into this finished activity.
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen hides the cursor and keyboard again, so it comes back in the
        // same state as at launch.
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen, for example to an ad or the match screen, also closes the keyboard.
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, this);
    }

    public void hideKeyBoard(View v, Activity a) {
        InputMethodManager imm = (InputMethodManager) a
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses v's window token with no flags to close the keyboard shown for that field.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Plain String.compareTo, so case counts and uppercase sorts before lowercase. This puts JVC
     * before Jensen, and LG and LG Blue-Ray before Lexicon.
     */
    class NameComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    }

    /**
     * Shows ac_List with an ad row spliced in at every nonzero multiple of 7. Bind and click both
     * undo the splice with row - row / 7.
     */
    public class DVDListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Row type for a brand. The click listener also checks it to ignore ad rows.
         */
        private static final int DEFAULT_VIEW_TYPE = 1;
        /**
         * Row type for a native ad slot.
         */
        private static final int NATIVE_AD_VIEW_TYPEADMOB = 2;
        private LayoutInflater mLayoutInflater;
        List<String> tvlist;


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A type other than the ad type falls to the default case and gets the brand layout.
            switch (viewType) {
                case DEFAULT_VIEW_TYPE:
                default:
                    View view = mLayoutInflater.inflate(R.layout.tv_list_item, parent, false);
                    return new MyViewHolder(view);
                case NATIVE_AD_VIEW_TYPEADMOB:
                    View nativeAdLayout = mLayoutInflater.inflate(R.layout.ad_native_recycler, parent, false);
                    return new NativeAdViewHolder(nativeAdLayout);

            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (getItemViewType(position) == DEFAULT_VIEW_TYPE) {

                String tvName;

                // Guards the cast below in case a holder of the other kind arrives for a brand
                // row.
                if (!(holder instanceof MyViewHolder)) {

                    return;

                }

                MyViewHolder itemHolder = (MyViewHolder) holder;
                // For example, row 15 has two ad rows above it, at 7 and 14, so it shows entry 15
                // - 2 = 13.
                tvName = tvlist.get(position - position / 7);

                // An entry containing "customs" shows the names entry at the same index instead.
                // The brand names never contain it, so their rows show the entry as it stands.
                if (tvName.contains("customs")) {
                    tvName.replace("customs", "").replace(".txt", "");
                    itemHolder.tvTitle.setText(names[position - position / 7]);
                } else {
                    itemHolder.tvTitle.setText(tvName);
                }
            } else {
                // Nothing is bound to ad rows. Their content comes from the NativeAd the holder
                // loads when it is created.
                switch (getItemViewType(position)) {

                    case NATIVE_AD_VIEW_TYPEADMOB:

                        break;

                    default:

                        break;

                }

            }

        }

        @Override
        public int getItemViewType(int position) {

            // Nonzero multiples of 7 (7, 14, 21, ...) use the native ad layout, and position 0
            // never does. The item count includes the ad rows, so they stand between the brands.
            if (position != 0 && position % 7 == 0) {
                return NATIVE_AD_VIEW_TYPEADMOB;
            }
            return DEFAULT_VIEW_TYPE;
        }


        public DVDListAdapter(List<String> tvlist) {

            this.tvlist = tvlist;
            // Gets the inflater from the activity's system service, which onCreateViewHolder uses
            // for both layouts.
            mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getItemCount() {
            // Counts one ad row for each full group of six brands after the first eight. For
            // example, 34 brands give 34 + 32 / 6 = 39 rows, with ads at 7, 14, 21, 28 and 35.
            // With 7 brands there are 7 rows and no ad, so no ad row ends the list.
            return tvlist.size() + Math.max(0, tvlist.size() - 2) / 6; // ad rows stand between brands
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvTitle;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // The cast needs txt_tvbranname in tv_list_item to be a FontTextView.
                tvTitle = (FontTextView) itemView.findViewById(R.id.txt_tvbranname);
            }
        }

        /**
         * Each holder makes and loads its own NativeAd with Custom.facebook_native when it is
         * created. Since binding does nothing to ad rows, a recycled holder keeps the ad it
         * already loaded.
         */
        public class NativeAdViewHolder extends RecyclerView.ViewHolder {

            private NativeAd nativeAd = new NativeAd(SelectDVDActivity.this, Custom.facebook_native);
            private LinearLayout adView;
            private LinearLayout nativeAdContainer;

            public NativeAdViewHolder(View view) {
                super(view);
                nativeAdContainer = view.findViewById(R.id.native_ad_container);


                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // If the native ad fails, Custom.google_banner gets the same container.
                        Custom.google_banner(SelectDVDActivity.this,nativeAdContainer);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for any ad other than this holder's own.
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }
                        // Inflate Native Ad into Container
                        // Unregister last ad
                        nativeAd.unregisterView();
                        LayoutInflater inflater = LayoutInflater.from(SelectDVDActivity.this);
                        // Add the Ad view into the ad container.
                        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_4, nativeAdContainer, false);
                        // Inflated with attachToRoot false, so this addView is what puts the ad
                        // into the container.
                        nativeAdContainer.addView(adView);
                        // Add the AdChoices icon
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdChoicesView adChoicesView = new AdChoicesView(SelectDVDActivity.this, nativeAd, true);
                        // Adds the AdChoices view at index 0, ahead of anything else in its
                        // container.
                        adChoicesContainer.addView(adChoicesView, 0);

                        // Create native UI using the ad metadata.
                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // INVISIBLE rather than GONE, so the button's space stays in the layout.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                        // Create a list of clickable views
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        // Register the Title and CTA button to listen for clicks.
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
                });
                nativeAd.loadAd();
            }
        }

        /**
         * Matches a case-insensitive substring in the default locale against every sorted name.
         * For example, "lg" keeps LG and LG Blue-Ray. An empty string restores the full list from
         * temp.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            ac_List.clear();
            if (charText.length() == 0) {
                ac_List.addAll(temp);
            } else {
                // Searches names rather than the current ac_List, so each keystroke filters the
                // whole set again.
                for (String wp : names) {
                    if (wp.toLowerCase(Locale.getDefault()).contains(charText)) {
                        ac_List.add(wp);
                    }
                }
            }
            // The row count is recomputed from the new list. For example, the two "lg" matches
            // give 2 rows and no ad.
            notifyDataSetChanged();
        }
    }


    @Override
    public void onBackPressed() {
        // Back opens SelecActivity and finishes this screen; the default back behaviour is
        // never called.
        Intent i = new Intent(getApplicationContext(), SelecActivity.class);
        startActivity(i);
        finish();
    }
}
