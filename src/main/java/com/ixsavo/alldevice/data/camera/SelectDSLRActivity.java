/*
 * Shows a searchable list of seven camera brands, with native ad rows between them, and opens
 * CameraRemoteMatchActivity for the tapped brand. The names array is sorted once in onCreate and
 * copied into temp, the full list, and into ac_List. ac_List is the very list the adapter
 * displays, so filter rewrites it in place and then notifies the adapter. A brand's index in names
 * picks the asset file name passed as the alltvremote extra. Online, a tap first loads a Facebook
 * interstitial and falls back to AdMob on error; the match screen opens when an ad closes or AdMob
 * fails. Offline, the match screen opens at once.
 */
package com.ixsavo.alldevice.data.camera;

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

public class SelectDSLRActivity extends AppCompatActivity {
    RecyclerView listView_ac;
    DSLRListAdapter listAdapter;
    TextView nodata;
    /**
     * Rows currently shown; the adapter holds this same list object, so whatever filter puts here
     * is what the RecyclerView displays.
     */
    List<String> ac_List = new ArrayList<>();
    EditText ed_search;
    ImageView id_cross;
    /**
     * Sorted in place in onCreate; a brand's index here plus one numbers its controls asset file,
     * and filter searches this array rather than the current list.
     */
    String[] names = {
            "Canon",
            "Fuji",
            "Minolta",
            "Nikon",
            "Olympus",
            "Pentax",
            "Sony"

    };

    /**
     * Full brand list, used to refill ac_List when the search text becomes empty.
     */
    List<String> temp = new ArrayList<>();
    ArrayList<String> temp2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry even though the layout holds a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_select_ac);
        RelativeLayout rl = findViewById(R.id.native_banner_ad_container);
        BannerAdsOptimization.BannerAdd(getApplicationContext(), rl);
        TextView header_select = (TextView) findViewById(R.id.header_select);
        header_select.setText("Select Camera Brand");
        nodata = (TextView) findViewById(R.id.nodata);
        ed_search = findViewById(R.id.ed_search);
        id_cross = findViewById(R.id.id_cross);
        ImageView back = findViewById(R.id.id_back);
        ImageView more = findViewById(R.id.id_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline the ticket screen opens directly; online the choice rests on
                // InterstitialAds.AdLoadedFlag, and InterstitialAds.ShowAd is called only when
                // that flag is false.
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(), SelectDSLRActivity.this, AddTicketActivity.class, "Fail");
                    }
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back does not pop the stack; it starts SelecActivity and finishes this one, as
                // onBackPressed does.
                startActivity(new Intent(getApplicationContext(), SelecActivity.class));
                finish();
            }
        });

        listAssetFiles(this, "controls");

        // Sorting happens before temp is filled, so both the display order and the controls file
        // numbers follow it; the comparator is plain case-sensitive String order, which leaves
        // these seven names as declared.
        Arrays.sort(names, new NameComparator());
        Collections.addAll(temp, names);
        for (int i = 0; i < temp.size(); i++) {
            // Underscores become spaces for display; no current name contains one, so ac_List
            // starts equal to names.
            String str2 = temp.get(i).replace("_", " ");
            ac_List.add(str2);
            temp2.add(str2);
        }
        listView_ac = findViewById(R.id.listviewACBrand);
        listAdapter = new DSLRListAdapter(ac_List);
        LinearLayoutManager lyManger = new LinearLayoutManager(getApplicationContext());
        listView_ac.setLayoutManager(lyManger);
        listView_ac.setItemAnimator(new DefaultItemAnimator());


        // The cursor stays hidden until the box is tapped, and onResume and onPause hide it again.
        ed_search.setCursorVisible(false);
        ed_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_search.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        ed_search.addTextChangedListener(new SearchTextWatcher());
        id_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which restores the full list and hides this
                // cross.
                ed_search.setText("");
            }
        });
        listView_ac.setAdapter(listAdapter);

        listView_ac.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int row) {
                        if (listAdapter.getItemViewType(row) != DSLRListAdapter.DEFAULT_VIEW_TYPE)
                            return; // an ad row opens nothing
                        final int position = row - row / 3; // the ad rows above are not brands
                        if (!Custom.isNetworkAvailable(SelectDSLRActivity.this)) {
                            Intent intent = new Intent(SelectDSLRActivity.this, CameraRemoteMatchActivity.class);
                            // position indexes ac_List as currently filtered; for example row 4
                            // maps to 4 - 4/3 = 3, the fourth brand shown.
                            String strRemote = ac_List.get(position);
                            intent.putExtra("remote_name", strRemote);
                            // The file number comes from the brand's index in the sorted names
                            // array, not from its row, so a filtered list still maps Nikon (index
                            // 3) to controls4.txt; if no name matches, no alltvremote extra is
                            // added.
                            for (int i = 0; i < names.length; i++) {
                                if (names[i].equalsIgnoreCase(strRemote)) {
                                    intent.putExtra("alltvremote", "controls" + (i + 1) + ".txt");
                                    break;
                                }
                            }

                            startActivity(intent);
                        } else {
                            // Online, the match screen is opened only from the ad callbacks, with
                            // the brand captured now.
                            loadFBInterstitialAd(ac_List.get(position));
                        }
                    }
                }));


    }

    /**
     * Loads a Facebook interstitial, shows it as soon as it loads, and opens the match screen for
     * strRemote once it is dismissed; a load error hands strRemote to displayAdMobInAd instead.
     */
    public void loadFBInterstitialAd(final String strRemote) {
        if (interstitialAd != null)
            interstitialAd.destroy(); // an earlier one calls back no more
        // Stored in the field so the next tap and onDestroy can destroy the most recent ad.
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(SelectDSLRActivity.this, CameraRemoteMatchActivity.class);
                // The brand was looked up in ac_List at tap time, so a search that changes the
                // list while the ad is up changes nothing.
                intent.putExtra("remote_name", strRemote);
                // Same lookup as the offline tap path: the brand's index in names plus one gives
                // the controls file number.
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equalsIgnoreCase(strRemote)) {
                        intent.putExtra("alltvremote", "controls" + (i + 1) + ".txt");
                        break;
                    }
                }
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("FB", "Add Error");
                // A Facebook load failure falls through to AdMob with the same brand.
                displayAdMobInAd(strRemote);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The ad appears the moment it loads; navigation waits for
                // onInterstitialDismissed.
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

    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * AdMob fallback: shows the interstitial when it loads and opens the match screen for
     * strRemote when it closes or fails to load.
     */
    public void displayAdMobInAd(final String strRemote) {

        try {
            // Creation errors are only logged; if construction throws, interstitial keeps its
            // previous value, null on first use, and any exception in the next block is caught and
            // dropped there.
            interstitial = new InterstitialAd(SelectDSLRActivity.this.getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the AdMob ad opens the match screen with the same brand and file
                    // extras as the other paths.
                    Intent intent = new Intent(SelectDSLRActivity.this, CameraRemoteMatchActivity.class);
                    intent.putExtra("remote_name", strRemote);
                    for (int i = 0; i < names.length; i++) {
                        if (names[i].equalsIgnoreCase(strRemote)) {
                            intent.putExtra("alltvremote", "controls" + (i + 1) + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed AdMob load still opens the match screen, and afterwards
                    // StartAppAd.showAd is called with this activity.
                    Intent intent = new Intent(SelectDSLRActivity.this, CameraRemoteMatchActivity.class);
                    intent.putExtra("remote_name", strRemote);
                    for (int i1 = 0; i1 < names.length; i1++) {
                        if (names[i1].equalsIgnoreCase(strRemote)) {
                            intent.putExtra("alltvremote", "controls" + (i1 + 1) + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);
                    StartAppAd.showAd(SelectDSLRActivity.this);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // Shown as soon as it loads, so navigation waits for onAdClosed.
                    interstitial.show();


                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {

        }
    }

    InterstitialAd interstitial;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Facebook interstitial from the last online tap, if there was one.
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each return to the screen, so the keyboard and cursor are hidden again after
        // the match screen or an ad.
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, SelectDSLRActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, SelectDSLRActivity.this);
    }

    /**
     * Uses the view's window token, so any view attached to this activity's window works as the
     * first argument.
     */
    public void hideKeyBoard(View view, Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Refilters on every keystroke and switches between the list and the no-data label.
     */
    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // filter rewrites ac_List before the empty check below, so that check sees the new
            // result.
            listAdapter.filter(charSequence.toString());
            if (ed_search.getText().toString().equalsIgnoreCase("")) {
                id_cross.setVisibility(View.GONE);
            } else {
                id_cross.setVisibility(View.VISIBLE);
            }
            // An empty result hides the list and shows the nodata label; any match reverses this.
            if (ac_List.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
                listView_ac.setVisibility(View.GONE);
            } else {
                nodata.setVisibility(View.GONE);
                listView_ac.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Returns the asset names under path, or null when the folder is empty or listing throws
     * IOException.
     */
    private String[] listAssetFiles(Context context, String path) {
        String[] list;
        try {
            list = context.getAssets().list(path);
            if (list.length > 0) {
                return list;
            }
        } catch (IOException e) {
        }
        return null;
    }

    class NameComparator implements Comparator<String> {
        @Override
        public int compare(String s, String t1) {
            // Case-sensitive lexicographic order, so an uppercase initial sorts before any
            // lowercase one.
            return s.compareTo(t1);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called: SelecActivity is started and this activity finished, just as the
        // back icon does.
        startActivity(new Intent(getApplicationContext(), SelecActivity.class));
        finish();
    }

    public class DSLRListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View types returned by getItemViewType and switched on when creating and binding
         * holders.
         */
        private static final int NATIVE_AD_VIEW_TYPEADMOB = 2;
        private static final int DEFAULT_VIEW_TYPE = 1;
        private LayoutInflater mLayoutInflater;
        List<String> tvlist;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Any type other than the ad type gets a brand row layout.
            switch (viewType) {
                case NATIVE_AD_VIEW_TYPEADMOB:
                    view = mLayoutInflater.inflate(R.layout.ad_native_recycler, parent, false);
                    return new NativeAdViewHolder(view);
                default:
                    view = mLayoutInflater.inflate(R.layout.tv_list_item, parent, false);
                    return new MyViewHolder(view);
            }
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case DEFAULT_VIEW_TYPE:
                    // Guards against binding a brand position to a holder of the other layout.
                    if (!(holder instanceof MyViewHolder)) {
                        return;
                    }
                    MyViewHolder myViewHolder = (MyViewHolder) holder;
                    // Same mapping as the click handler: for row 5, 5 - 5/3 = 4, the fifth brand.
                    String name = tvlist.get(position - position / 3);
                    // A stored name containing objects shows the entry of names at the same index
                    // instead; no current brand name contains it.
                    if (name.contains("objects")) {
                        name = name.replace("objects", "");
                        name = name.replace(".txt", "");
                        myViewHolder.tvTitle.setText(names[position - position / 3]);
                    } else {
                        myViewHolder.tvTitle.setText(name);
                    }
                    break;
                case NATIVE_AD_VIEW_TYPEADMOB:
                    // Ad rows need no binding because each ad holder loads its own ad when it is
                    // created.
                    break;
            }
        }

        // Every third row (after the first) is a native ad slot.
        @Override
        public int getItemViewType(int position) {
            // getItemCount includes these rows, so with seven brands positions 3 and 6 are ads
            // between the brands.
            if (position != 0 && position % 3 == 0) {
                return NATIVE_AD_VIEW_TYPEADMOB;
            }
            return DEFAULT_VIEW_TYPE;
        }

        public DSLRListAdapter(List<String> tvlist) {
            this.tvlist = tvlist;
            // Keeps the caller's list by reference, so changes filter makes to ac_List appear
            // after notifyDataSetChanged.
            mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * For seven brands: 7 + (7 - 2) / 2 = 9 rows, ads at 3 and 6, and row 8 maps to brand 8 -
         * 8/3 = 6, the last; three or fewer brands give no ad row.
         */
        @Override
        public int getItemCount() {
            return tvlist.size() + Math.max(0, tvlist.size() - 2) / 2; // ad rows stand between brands
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvTitle;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // The layout's title view is cast to FontTextView, so it must be that type in
                // tv_list_item.
                tvTitle = (FontTextView) itemView.findViewById(R.id.txt_tvbranname);
            }
        }

        /**
         * Case-insensitive substring search over names in the default locale; for example "on"
         * keeps Canon, Nikon and Sony, while empty text restores temp.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            ac_List.clear();
            if (charText.length() == 0) {
                ac_List.addAll(temp);
            } else {
                for (String wp : names) {
                    if (wp.toLowerCase(Locale.getDefault()).contains(charText)) {
                        ac_List.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

//        For AudienceNetwork native Ad in recycler view i.e. Facebook Native Ad
        public class NativeAdViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout adView;
            private LinearLayout nativeAdContainer;
            private NativeAd nativeAd;

            public NativeAdViewHolder(View view) {
                super(view);

                nativeAdContainer = view.findViewById(R.id.native_ad_container);

                // Each ad holder creates and starts loading its own NativeAd when constructed; a
                // recycled holder keeps the ad it already has.
                nativeAd = new NativeAd(SelectDSLRActivity.this, Custom.facebook_native);

                // Set a listener to get notified when the ad was loaded.
                nativeAd.setAdListener(new NativeAdListener() {

                    @Override
                    public void onError(Ad ad, AdError error) {
                        // On a load error the same container is passed to Custom.google_banner.
                        Custom.google_banner(SelectDSLRActivity.this, nativeAdContainer);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for any ad other than this holder's current one.
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }
                        // Unregister last ad
                        nativeAd.unregisterView();

                        LayoutInflater inflater = LayoutInflater.from(SelectDSLRActivity.this);
                        // Add the Ad view into the ad container.
                        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_4, nativeAdContainer, false);
                        // The inflated view is added to the container, so the ad's fields below
                        // are filled inside the visible row.
                        nativeAdContainer.addView(adView);

                        // Create native UI using the ad metadata.
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdChoicesView adChoicesView = new AdChoicesView(SelectDSLRActivity.this, nativeAd, true);
                        adChoicesContainer.addView(adChoicesView, 0);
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
                        // INVISIBLE rather than GONE keeps the button's space in the layout when
                        // there is no call to action.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                        // Register the Title and CTA button to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        // Only the title and the call-to-action button react to clicks; the media
                        // and icon views are passed as the ad's media and icon.
                        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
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

                // Request an ad
                nativeAd.loadAd();


            }
        }
    }
}
