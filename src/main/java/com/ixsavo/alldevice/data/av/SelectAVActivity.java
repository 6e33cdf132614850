/*
 * Shows a searchable, alphabetically sorted list of AV receiver brands, with a native ad row at
 * every seventh position, and opens the remote-matching screen for the tapped brand. onCreate
 * builds the list from the names array into TVList. The adapter holds TVList by reference, so the
 * search filter rewrites TVList and then redraws. A tap maps the row back to a brand. Offline, it
 * opens matchActivity at once; online, it first runs a Facebook interstitial and falls back to
 * AdMob, and every route passes the brand plus a file name built from filePrefix and the brand's
 * position in names.
 */
package com.ixsavo.alldevice.data.av;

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

public class SelectAVActivity extends AppCompatActivity {

    RecyclerView listView_tv;
    /**
     * Brands currently shown. The adapter keeps this same list as brands, so clearing or refilling
     * it here changes what the RecyclerView draws after notifyDataSetChanged.
     */
    List<String> TVList = new ArrayList<>();
    AVListAdapter listAdapter;
    /**
     * Set to the running instance in onCreate; each later onCreate overwrites it.
     */
    public static SelectAVActivity selectAVActivity;
    /**
     * Shown in place of the list when a search matches no brand.
     */
    TextView nodata;
    EditText ed_search;
    /**
     * Clear button, visible only while the search box holds text.
     */
    ImageView id_cross;
    /**
     * AdMob interstitial, created only when the Facebook interstitial reports an error.
     */
    private InterstitialAd interstitial;
    /**
     * Latest Facebook interstitial, replaced on each online tap and destroyed in onDestroy.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /** What SelectTVActivity changes to list the TV brands with this screen. */
    protected String title = "Select AV Receiver Brand", filePrefix = "animations";
    /**
     * Screen each tapped brand opens, on every route: offline, after an interstitial closes, or
     * after AdMob fails to load.
     */
    protected Class<?> matchActivity = AVRemoteMatchActivity.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; it appears only after the search box is
        // tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_select_tv);
        BannerAdsOptimization.BannerAdd(getApplicationContext(), (RelativeLayout) findViewById(R.id.native_banner_ad_container));
        menuArray = getResources().getStringArray(R.array.tv_list);
        nodata = (TextView) findViewById(R.id.nodata);
        selectAVActivity = this;
        ed_search = (EditText) findViewById(R.id.ed_search);
        // The cursor stays hidden until the user taps the box.
        ed_search.setCursorVisible(false);
        id_cross = (ImageView) findViewById(R.id.id_cross);
        TextView t = findViewById(R.id.tv_user);
        t.setText(title);

        listAssetFiles(SelectAVActivity.this, "animation");
        // Sorts names in place, and later lookups use the sorted index to build file names, so the
        // number in a file name is the brand's rank in this order. NameComparator is
        // case-sensitive, so "JBL" comes before "Jensen" because 'B' sorts before 'e'.
        Arrays.sort(names, new SelectAVActivity.NameComparator());
        Collections.addAll(temp2, names);  //converting string array to arraylist

        // TVList (shown) and temp (kept for resetting the search) get the same entries with
        // underscores turned into spaces. No default names entry has an underscore, so each entry
        // equals its names entry.
        for (int i = 0; i < temp2.size(); i++) {
            String des = temp2.get(i).replace("_", " ");
            TVList.add(des);
            temp.add(des);
        }

        listView_tv = (RecyclerView) findViewById(R.id.listviewTVBrand);
        // The adapter gets TVList itself, not a copy, so filtering TVList later drives what the
        // adapter shows.
        listAdapter = new AVListAdapter(TVList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        listView_tv.setLayoutManager(layoutManager);

        listView_tv.setItemAnimator(new DefaultItemAnimator());

        ed_search.setCursorVisible(false);

        // Tapping the box shows the cursor and asks for the keyboard, undoing the hidden state set
        // here and in onResume and onPause.
        ed_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_search.setCursorVisible(true);
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        ed_search.addTextChangedListener(new SelectAVActivity.SearchTextWatcher());
        // Clearing the text fires SearchTextWatcher, which restores the full list and hides this
        // button.
        id_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_search.setText("");
            }
        });
        listView_tv.setAdapter(listAdapter);
        ImageView id_back = (ImageView) findViewById(R.id.id_back);
        ImageView id_more = (ImageView) findViewById(R.id.id_more);
        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, or when InterstitialAds.AdLoadedFlag is true, AddTicketActivity opens
                // directly. Otherwise InterstitialAds.ShowAd receives the target class and the
                // string "Fail".
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(), SelectAVActivity.this, AddTicketActivity.class, "Fail");
                    }
                }
            }
        });
        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates to SelecActivity and finishes this screen, the same as onBackPressed.
                startActivity(new Intent(getApplicationContext(), SelecActivity.class));
                finish();
            }
        });

        listView_tv.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int row) {
                        if (listAdapter.getItemViewType(row) != AVListAdapter.DEFAULT_VIEW_TYPE)
                            return; // an ad row opens nothing
                        final int pos = row - row / 7; // the ad rows above are not brands
                        // Offline there is no ad, so the match screen opens at once.
                        if (!Custom.isNetworkAvailable(SelectAVActivity.this)) {
                            Intent intent = new Intent(SelectAVActivity.this, matchActivity);
                            String remote_name = TVList.get(pos);
                            intent.putExtra("remote_name", remote_name);
                            // Finds the brand in names ignoring case, and its 1-based position
                            // names the file. For example, with the default prefix, "Bose" at
                            // index 2 gives "animations3.txt". If no name matches, the extra is
                            // left out and the activity still starts.
                            for (int i = 0; i < names.length; i++) {
                                if (names[i].equalsIgnoreCase(remote_name)) {
                                    intent.putExtra("alltvremote", filePrefix + (i + 1) + ".txt");
                                    break;
                                }
                            }
                            startActivity(intent);
                        } else {
                            // Online, the match screen opens only from an ad callback in
                            // loadFBInterstitialAd or displayAdMobInAd.
                            loadFBInterstitialAd(TVList.get(pos));
                        }

                    }
                })
        );
    }

    /**
     * A new interstitial is created on every tap, and the tapped brand is captured so that its
     * callbacks open it, whatever the search shows by then.
     */
    public void loadFBInterstitialAd(final String remote_name) {
        if (interstitialAd != null)
            interstitialAd.destroy(); // an earlier one calls back no more
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Runs only after the user closes the shown ad, with the same name-to-file lookup
                // as the offline path.
                Intent intent = new Intent(SelectAVActivity.this, matchActivity);
                intent.putExtra("remote_name", remote_name);
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equalsIgnoreCase(remote_name)) {
                        intent.putExtra("alltvremote", filePrefix + (i + 1) + ".txt");
                        break;
                    }
                }
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB", "Add Error");
                // If the Facebook interstitial fails, this falls back to AdMob and passes on the
                // same brand.
                displayAdMobInAd(remote_name);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's loaded
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // load the ad
        interstitialAd.loadAd();
    }

    /**
     * Creates a new AdMob interstitial for the brand, shows it as soon as it loads and opens the
     * match screen when it closes. If the ad fails to load, the match screen opens anyway.
     */
    public void displayAdMobInAd(final String remote_name) {
        try {
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The request is sent before the listener is attached, and the listener carries the
            // brand captured from the caller.
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(SelectAVActivity.this, matchActivity);
                    intent.putExtra("remote_name", remote_name);
                    for (int i = 0; i < names.length; i++) {
                        if (names[i].equalsIgnoreCase(remote_name)) {
                            intent.putExtra("alltvremote", filePrefix + (i + 1) + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Intent intent = new Intent(SelectAVActivity.this, matchActivity);
                    intent.putExtra("remote_name", remote_name);
                    for (int i = 0; i < names.length; i++) {
                        if (names[i].equalsIgnoreCase(remote_name)) {
                            intent.putExtra("alltvremote", filePrefix + (i + 1) + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);
                    // StartAppAd.showAd runs only on this failure path, right after the match
                    // screen is started.
                    StartAppAd.showAd(SelectAVActivity.this);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // Shown right away on load, so the match screen follows only when the ad is
                    // closed.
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

    /**
     * Filled from R.array.tv_list in onCreate.
     */
    String menuArray[];
    /**
     * Sorted in onCreate, and that order numbers each brand's file. filter also searches this
     * array, so search results come from here, not from TVList.
     */
    protected String names[] = {"Aiwa", "Arcam", "Bose", "Cambridge Audio", "Coby",
            "Denon", "Edifier", "Fisher", "Harman Kardon", "Insignia", "JBL", "Jensen",
            "Kenwood", "Krell", "Onkyo", "Panasonic", "Philips", "Pioneer", "RCA",
            "Samsung", "Sony", "Yamaha", "Zenith"
    };

    /**
     * Full display list; filter copies it back into TVList when the query is empty.
     */
    ArrayList<String> temp = new ArrayList<>();
    /**
     * Sorted names as a list, the source for TVList and temp.
     */
    List<String> temp2 = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last Facebook interstitial when the screen is destroyed.
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen hides the cursor and keyboard again, so the box looks idle
        // until tapped.
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, SelectAVActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen also hides the cursor and keyboard.
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, SelectAVActivity.this);
    }

    public void hideKeyBoard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard attached to the given view's window. Flag 0 adds no extra hide
        // conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns the asset names under path, or null both when the folder is empty and when listing
     * throws IOException.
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

    @Override
    public void onBackPressed() {
        // Back goes to SelecActivity through a new intent. super is not called; this activity is
        // finished.
        startActivity(new Intent(getApplicationContext(), SelecActivity.class));
        finish();
    }

    /**
     * Plain case-sensitive String.compareTo order: uppercase letters sort before lowercase, and a
     * string sorts before any longer string it begins.
     */
    class NameComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    }

    class SearchTextWatcher implements android.text.TextWatcher {
        /**
         * On each edit, this filters the list and shows the clear button only for non-empty text.
         * It swaps in the no-data message when TVList ends up empty.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // filter rewrites TVList before the size check below, so the check sees the new
            // results.
            listAdapter.filter(s.toString());
            if (ed_search.getText().toString().equalsIgnoreCase("")) {
                id_cross.setVisibility(View.GONE);
            } else {
                id_cross.setVisibility(View.VISIBLE);
            }
            if (TVList.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
                listView_tv.setVisibility(View.GONE);
            } else {
                nodata.setVisibility(View.GONE);
                listView_tv.setVisibility(View.VISIBLE);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Renders TVList as brand rows with an ad row at positions 7, 14, 21 and so on. A row maps to
     * a brand index as position - position / 7; for example, row 15 shows brand 13 because two ad
     * rows lie above it.
     */
    public class AVListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int NATIVE_AD_VIEW_TYPEADMOB = 2;
        /**
         * Also checked by the outer tap handler so that ad rows open nothing.
         */
        private static final int DEFAULT_VIEW_TYPE = 1;


        private LayoutInflater mLayoutInflater;


        List<String> brands;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Ad rows get the native ad layout, and the holder starts its own ad load when
            // created.
            if (viewType == NATIVE_AD_VIEW_TYPEADMOB) {
                View view;
                view = mLayoutInflater.inflate(R.layout.ad_native_recycler, parent, false);
                holder = new AVListAdapter.NativeAdViewHolder(view);
            } else {
                View view;
                view = mLayoutInflater.inflate(
                        R.layout.tv_list_item, parent, false);
                holder = new AVListAdapter.MyViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case DEFAULT_VIEW_TYPE:
                    // A holder of the other type is left untouched.
                    if (!(holder instanceof AVListAdapter.MyViewHolder)) {
                        return;
                    }
                    final AVListAdapter.MyViewHolder mholder = (AVListAdapter.MyViewHolder) holder;
                    // Skips the ad rows above this position; for example, position 8 reads brands
                    // index 7.
                    String menu_item = brands.get(position - position / 7);
                    // An entry containing "animations" is displayed as the names entry at the same
                    // index instead of its own text.
                    if (menu_item.contains("animations")) {
                        mholder.tvTitle.setText(names[position - position / 7]);
                    } else {
                        mholder.tvTitle.setText(menu_item);
                    }
                    break;
                // Ad rows need no binding, because the holder fills its container when its own ad
                // loads.
                case NATIVE_AD_VIEW_TYPEADMOB:

                    break;
            }
        }


        public AVListAdapter(List<String> list) {
            // Keeps the caller's list by reference; from onCreate this is TVList, which filter
            // edits in place.
            brands = list;

            mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getItemCount() {
            // Counts only the ad rows that have a brand after them. So 7 brands give 7 rows and 8
            // give 9 (ad at 7). The 23 default names give 26 rows, with ads at 7, 14 and 21, and
            // an empty list gives 0.
            return brands.size() + Math.max(0, brands.size() - 2) / 6; // ad rows stand between brands
        }

        @Override
        public int getItemViewType(int position) {
            // every seventh row, except the first, shows a native ad
            if (position != 0 && position % 7 == 0) {
                return NATIVE_AD_VIEW_TYPEADMOB;
            }
            return DEFAULT_VIEW_TYPE;
        }

        public void filter(String charText) {
            // Lower-cases the query with the default locale. An empty query restores temp;
            // otherwise every names entry containing the query replaces TVList, and the whole list
            // redraws.
            charText = charText.toLowerCase(Locale.getDefault());
            TVList.clear();
            if (charText.length() == 0) {
                TVList.addAll(temp);
            } else {
                // Matches come from the sorted names array, so results keep alphabetical order and
                // are compared in lower case.
                for (String s : names) {
                    if (s.toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        TVList.add(s);
                    }
                }
            }
            notifyDataSetChanged();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvTitle;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.txt_tvbranname);
            }
        }

        /**
         * Each holder owns one Facebook native ad, created and loaded in the constructor. Every
         * new ad row fetches its own ad and keeps it when the holder is recycled.
         */
        public class NativeAdViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout nativeAdContainer;
            private NativeAd nativeAd = new NativeAd(SelectAVActivity.this, Custom.facebook_native);
            private LinearLayout adView;

            public NativeAdViewHolder(@NonNull View itemView) {
                super(itemView);
                nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (nativeAd == null || nativeAd != ad) {
                            // Ignore ads that are not the current one
                            return;
                        }
                        // Unregister last ad
                        nativeAd.unregisterView();
                        LayoutInflater inflater = LayoutInflater.from(SelectAVActivity.this);

                        // Add the Ad view into the ad container.
                        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_4, nativeAdContainer, false);
                        nativeAdContainer.addView(adView);

                        // Add the AdChoices icon
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdChoicesView adChoicesView = new AdChoicesView(SelectAVActivity.this, nativeAd, true);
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
                        // Without a call to action, the button keeps its space in the layout but
                        // is invisible.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                        // Create a list of clickable views
                        List<View> clickableViews = new ArrayList<>();
                        // Only the title and the button are registered as clickable; the media and
                        // icon views are passed separately.
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        // Register the Title and CTA button to listen for clicks.
                        nativeAd.registerViewForInteraction(
                                adView, nativeAdMedia, nativeAdIcon, clickableViews);
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Fall back to a Google banner
                        Custom.google_banner(SelectAVActivity.this, nativeAdContainer);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                // Starts the load in the constructor, so each request is tied to holder creation,
                // not to binding.
                nativeAd.loadAd();
            }
        }
    }
}
