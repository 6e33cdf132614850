/*
 * Shows a searchable list of set-top-box brands with ad rows mixed in, and opens the remote
 * matching screen for the tapped brand. onCreate sorts the brand array and copies it into the
 * shown list, which the adapter holds by reference, and into a full backup. Typing calls the
 * adapter's filter, which rewrites that shared list in place and refreshes the rows. Every seventh
 * row is an ad, so taps and binds map a row back to a list index by subtracting row / 7. With a
 * network, an interstitial comes first, and the ad callbacks launch the match screen with the
 * brand name and a file name built from the brand's sorted index.
 */
package com.ixsavo.alldevice.data.setupbox;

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

public class SelectNETBOXActivity extends AppCompatActivity {
    /**
     * The list the adapter displays. filter clears and refills it, so it holds either every brand
     * or only the matches of the current search text.
     */
    List<String> ac_List = new ArrayList<>();
    /**
     * Brand names, sorted in place in onCreate. After that, a brand's index here plus one gives
     * the number in its "sounds" file name, so reordering or adding entries changes which file
     * each brand gets.
     */
    String names[] = {"Airtel", "Arris", "Atlanta", "Attuverse", "Cablesat", "Challenger", "CiscoExplorer", "Class9000 HD", "Comcast", "Yamaha HTR", "Digi Box", "Digitronic", "Direct TV", "Dish TV", "Gold Master", "Horizon", "Medion", "Motorola", "Netgear", "Next", "Nfusion", "Orange", "Other", "Pace", "Premium Plus", "Reliance", "Samsung Box", "Sky", "Sky Plus", "Sky Rev", "Tata Sky", "TelStar", "Videocon", "Xfinity", "Den", "Dish", "GTPL", "Siti Digital", "SunTV Direct"};
    /**
     * Unfiltered copy of the sorted brands, used by filter to restore the full list when the
     * search text becomes empty.
     */
    List<String> temp = new ArrayList<>();
    EditText ed_search;
    RecyclerView listView_ac;
    ImageView id_cross;
    FontTextView nodata;
    /**
     * Built over ac_List itself, not a copy, so changes made by filter show up after its
     * notifyDataSetChanged.
     */
    SetUpBoxListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; the search field's cursor also stays
        // hidden until the field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_select_ac);

        // Fills the banner container at the top of the layout through the shared banner helper.
        BannerAdsOptimization.BannerAdd(getApplicationContext(), (RelativeLayout) findViewById(R.id.native_banner_ad_container));
        TextView headerText = (TextView) findViewById(R.id.header_select);
        headerText.setText("Select STB Brand");

        ImageView back_button = (ImageView) findViewById(R.id.id_back);
        ImageView addbutton = (ImageView) findViewById(R.id.id_more);

        // Without a network the ticket screen opens at once. With a network it also opens at once
        // when InterstitialAds.AdLoadedFlag is true; otherwise it goes through
        // InterstitialAds.ShowAd with the target class and "Fail".
        addbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                } else {
                    if (InterstitialAds.AdLoadedFlag == true) {
                        startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(), SelectNETBOXActivity.this, AddTicketActivity.class, "Fail");
                    }

                }


            }
        });

        // Returns to the selection screen and finishes this one, the same as the system back key
        // in onBackPressed.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SelecActivity.class));
                finish();
            }
        });

        // Must run before the lists are filled and before any tap, since both the shown order and
        // the file numbers come from this order. String.compareTo is case-sensitive, so "GTPL"
        // sorts before "Gold Master" ('T' is below 'o'), and "Airtel" lands first and maps to
        // sounds1.txt.
        Arrays.sort(names, new NameComparator());

        nodata = (FontTextView) findViewById(R.id.nodata);
        ed_search = (EditText) findViewById(R.id.ed_search);
        id_cross = (ImageView) findViewById(R.id.id_cross);
        // Shown again only by the search field's click listener; onResume and onPause hide it
        // again.
        ed_search.setCursorVisible(false);
        listAssetFiles(SelectNETBOXActivity.this, "sounddata");
        // Both lists start as the same 39 sorted names; ac_List changes with the search, temp does
        // not.
        Collections.addAll(ac_List, names);
        Collections.addAll(temp, names);
        listView_ac = (RecyclerView) findViewById(R.id.listviewACBrand);

        listAdapter = new SetUpBoxListAdapter(ac_List);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        listView_ac.setLayoutManager(layoutManager);
        listView_ac.setItemAnimator(new DefaultItemAnimator());
        // Tapping the field shows the cursor and asks for the keyboard, undoing the hidden state
        // set in onCreate and on resume or pause.
        ed_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_search.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Filters on every change of the text, including the clear done by the cross button.
        ed_search.addTextChangedListener(new SearchTextWatcher());
        // Clearing the text triggers the watcher, which restores the full list and hides this
        // cross.
        id_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_search.setText("");
            }
        });

        listView_ac.setAdapter(listAdapter);
        // Taps arrive through a touch listener, so the row index counts ad rows too and must be
        // converted before reading ac_List.
        listView_ac.addOnItemTouchListener(new RecyclerItemClickListener(SelectNETBOXActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int row) {
                        if (listAdapter.getItemViewType(row) != SetUpBoxListAdapter.DEFAULT_VIEW_TYPE)
                            return; // an ad row opens nothing
                        // For example, row 9 gives 9 - 1 = 8, the ninth brand; row 44 with 39
                        // brands gives 44 - 6 = 38, the last one.
                        final int pos = row - row / 7; // the ad rows above are not brands
                // Without a network no ad is tried and the match screen opens at once. With one,
                // the brand goes into the Facebook interstitial chain, and the screen opens from
                // its callbacks.
                if (!Custom.isNetworkAvailable(SelectNETBOXActivity.this)) {
                    Intent intent = new Intent(SelectNETBOXActivity.this, STBRemoteMatchActivity.class);
                    String remotename = ac_List.get(pos);
                    intent.putExtra("remote_name", remotename);
                    // Looks the brand up case-insensitively in the sorted array; index i gives the
                    // file "sounds" + (i + 1) + ".txt". If nothing matches, the intent carries no
                    // "alltvremote" extra. The ad callbacks repeat the same lookup.
                    for (int i = 0; i < names.length; i++) {

                        if (names[i].equalsIgnoreCase(remotename)) {
                            int count = i + 1;
                            intent.putExtra("alltvremote", "sounds" + count + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);
                } else {
                    // Passes the name, not the index, because the callbacks run later and build
                    // their own intent from it.
                    loadFBInterstitialAd(ac_List.get(pos));

                }
            }
        }));

    }

    /**
     * Only the latest Facebook interstitial; each tap replaces it, and onDestroy destroys it.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Creates, listens to and loads a Facebook interstitial for one tap. The ad is shown as soon
     * as it loads, and closing it opens the match screen for remotename. A load error hands the
     * same name on to displayAdMobInAd. If neither the dismiss nor the error callback fires,
     * nothing opens.
     */
    public void loadFBInterstitialAd(final String remotename) {

        if (interstitialAd != null)
            interstitialAd.destroy(); // an earlier one calls back no more
        // The unit id comes from Custom. The ad gets the application context, while its callbacks
        // start activities from this activity.
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Same intent as the offline path in the click handler: the name plus the sounds
                // file for its sorted index.
                Intent intent = new Intent(SelectNETBOXActivity.this, STBRemoteMatchActivity.class);
                intent.putExtra("remote_name", remotename);
                for (int i = 0; i < names.length; i++) {

                    if (names[i].equalsIgnoreCase(remotename)) {
                        int count = i + 1;
                        intent.putExtra("alltvremote", "sounds" + count + ".txt");
                        break;
                    }
                }
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Ad error callback
                Log.e("FB", "Add Error");

                // A Facebook failure falls back to an AdMob interstitial for the same tapped
                // brand.
                displayAdMobInAd(remotename);


            }

            // Shows the ad right away, so it appears only once the load finishes;
            // onInterstitialDismissed then moves on to the match screen.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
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
     * AdMob fallback interstitial, replaced on each call of displayAdMobInAd.
     */
    private InterstitialAd interstitial;

    /**
     * Second stage of the ad chain, reached from the Facebook error callback. It loads an AdMob
     * interstitial and shows it on load. Closing the ad opens the match screen; a load failure
     * opens the match screen and then shows a StartApp ad. If the second block throws before the
     * listener is attached, no callback opens the screen.
     */
    public void displayAdMobInAd(final String remotename) {
        try {
            // A failure here is only printed; the next block then works with whatever interstitial
            // holds.
            interstitial = new InterstitialAd(getApplicationContext());
            // Insert the Ad Unit ID
            interstitial.setAdUnitId(Custom.google_Interstitial);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Request for Ads
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);

            // Attach the AdListener to get a callback when the ad is closed.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Reached once the shown AdMob ad is closed.
                    Intent intent = new Intent(SelectNETBOXActivity.this, STBRemoteMatchActivity.class);
                    intent.putExtra("remote_name", remotename);
                    for (int i = 0; i < names.length; i++) {

                        if (names[i].equalsIgnoreCase(remotename)) {
                            int count = i + 1;
                            intent.putExtra("alltvremote", "sounds" + count + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);


                }


                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(errorCode);
                    // A failed load on this path still opens the match screen for the tapped
                    // brand.
                    Intent intent = new Intent(SelectNETBOXActivity.this, STBRemoteMatchActivity.class);
                    intent.putExtra("remote_name", remotename);
                    for (int i = 0; i < names.length; i++) {

                        if (names[i].equalsIgnoreCase(remotename)) {
                            int count = i + 1;
                            intent.putExtra("alltvremote", "sounds" + count + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);
                    StartAppAd.showAd(SelectNETBOXActivity.this);

                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // Shows as soon as loading completes; onAdClosed then continues to the match
                    // screen.
                    interstitial.show();

                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay.

                    super.onAdOpened();

                }

            });
        } catch (Exception e) {

        }

    }

    /**
     * Destroys the Facebook interstitial so it stops calling back; the AdMob interstitial is not
     * touched here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    /**
     * Hides the cursor and keyboard whenever the screen comes back, for example from the match
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, SelectNETBOXActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, SelectNETBOXActivity.this);
    }

    /**
     * Closes the soft keyboard by the window token of v, through the given activity's input method
     * service.
     */
    public void hideKeyBoard(View v, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Lists the asset names under path. Returns them when there is at least one, and null when the
     * folder is empty or listing throws IOException.
     */
    private String[] listAssetFiles(Context context, String path) {
        try {
            String[] list = context.getAssets().list(path);
            if (list.length > 0) {
                return list;
            }
        } catch (IOException e) {

        }

        return null;
    }

    /**
     * Plain String.compareTo order, which is case-sensitive, so ASCII capitals sort before
     * lowercase letters.
     */
    class NameComparator implements Comparator<String> {
        @Override
        public int compare(String left, String right) {
            return left.compareTo(right);
        }
    }


    /**
     * Keeps the list, the cross icon and the empty message in step with the search text; only
     * onTextChanged does any work.
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Must run before the size check below, which reads ac_List after filter has rebuilt
            // it.
            listAdapter.filter(s.toString());

            if (ed_search.getText().toString().equalsIgnoreCase("")) {
                id_cross.setVisibility(View.GONE);
            } else {
                id_cross.setVisibility(View.VISIBLE);
            }

            // For example, "sky" keeps Sky, Sky Plus, Sky Rev and Tata Sky, so the list stays
            // visible; "zz" matches none, so the list hides and nodata shows.
            if (ac_List.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
                listView_ac.setVisibility(View.GONE);

            } else {
                nodata.setVisibility(View.GONE);
                listView_ac.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called: the selection screen is started and this activity finished, as
        // the header back button does.
        startActivity(new Intent(getApplicationContext(), SelecActivity.class));
        finish();
    }

    /**
     * Shows ac_List with a native ad row after every six brands. Row positions and list indexes
     * differ, so getItemCount, getItemViewType and onBindViewHolder must share one rule: an ad at
     * each nonzero multiple of 7, and brand index = position - position / 7.
     */
    public class SetUpBoxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater mLayoutInflater;
        /**
         * The same list object as ac_List, held by reference.
         */
        List<String> tvlist;
        /**
         * Type codes returned by getItemViewType and switched on when creating and binding rows;
         * the click handler also checks rows against DEFAULT_VIEW_TYPE.
         */
        private static final int DEFAULT_VIEW_TYPE = 1;
        private static final int NATIVE_AD_VIEW_TYPEADMOB = 2;


        /**
         * Ad rows inflate the ad layout into a NativeAdViewHolder, which starts its own ad load;
         * any other type gets a plain brand row.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {

                case NATIVE_AD_VIEW_TYPEADMOB:
                    View nativeAdViewFB = mLayoutInflater.inflate(R.layout.ad_native_recycler, parent, false);
                    return new NativeAdViewHolder(nativeAdViewFB);

                case DEFAULT_VIEW_TYPE:

                default:
                    return new MyViewHolder(mLayoutInflater.inflate(R.layout.tv_list_item, parent, false));


            }
        }

        /**
         * Ad rows are left as they are and keep whatever ad their holder loaded. Brand rows take
         * their title from list index position - position / 7.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            int viewType = getItemViewType(position);

            switch (viewType) {

                case NATIVE_AD_VIEW_TYPEADMOB:
                    break;
                case DEFAULT_VIEW_TYPE:

                default:

                    // Returns without binding if the holder is not a brand row holder.
                    if (!(holder instanceof MyViewHolder)) {
                        return;
                    }
                    MyViewHolder normalHolder = (MyViewHolder) holder;
                    // For example, position 15 gives 15 - 2 = 13, the fourteenth brand in the
                    // current list.
                    String name = tvlist.get(position - position / 7);

                    // An entry containing "sounds" takes its title from names at the same index
                    // instead of from its own text.
                    if (name.contains("sounds")) {
                        name = name.replace("sounds", "").replace(".txt", "");
                        normalHolder.tvTitle.setText(names[position - position / 7]);

                    } else {
                        normalHolder.tvTitle.setText(name);
                    }

                    break;

            }

        }


        /**
         * Holds the title view of tv_list_item; the view is cast to FontTextView but stored as a
         * TextView.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvTitle;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = (FontTextView) itemView.findViewById(R.id.txt_tvbranname);
            }
        }

        /**
         * Keeps the caller's list without copying it, so the adapter follows later changes made to
         * ac_List.
         */
        public SetUpBoxListAdapter(List<String> tvlist) {
            this.tvlist = tvlist;
            mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getItemCount() {
            // For 39 brands: 39 + 37 / 6 = 45 rows, six of them ads at 7 to 42. For 8 brands: 8 +
            // 1 = 9, with the ad at 7. For 7 or fewer there is no ad. The - 2 means an ad row
            // appears only when a brand follows it, and max keeps the count from going negative
            // for 0 or 1 brands.
            return tvlist.size() + Math.max(0, tvlist.size() - 2) / 6; // ad rows stand between brands
        }

        @Override
        public int getItemViewType(int position) {

            // The row type depends only on the position, not on what the list holds. Positions 7,
            // 14, 21, 28, 35 and 42 get the native ad layout, between the brands.
            if (position != 0 && position % 7 == 0)
                return NATIVE_AD_VIEW_TYPEADMOB;
            else
                return DEFAULT_VIEW_TYPE;

        }

        /**
         * Rebuilds ac_List for the search text, matching case-insensitively by substring in the
         * default locale. Empty text restores every brand from temp; otherwise it scans the sorted
         * names, so matches stay in alphabetical order. ac_List is the adapter's own list, so the
         * refresh at the end is needed for the rows to change.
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

            // Full refresh, because both the brand rows and the number of ad rows depend on the
            // new size.
            notifyDataSetChanged();
        }


        /**
         * Each ad row holder creates and loads its own Facebook native ad once, in its
         * constructor. Binding never reloads it, so a recycled holder keeps showing the ad it
         * first got.
         */
        public class NativeAdViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout adView;
            private NativeAd nativeAd = new NativeAd(SelectNETBOXActivity.this, Custom.facebook_native);
            private LinearLayout nativeAdContainer;

            public NativeAdViewHolder(View itemView) {
                super(itemView);
                nativeAdContainer = (LinearLayout) itemView.findViewById(R.id.native_ad_container);
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On a load error, Custom places a Google banner in the container instead.
                        Custom.google_banner(SelectNETBOXActivity.this, nativeAdContainer);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Drops callbacks that are not for this holder's own ad.
                        if (nativeAd == null || nativeAd != ad) {
                            // Ignore callbacks for any other ad
                            return;
                        }
                        // Unregister last ad
                        nativeAd.unregisterView();

                        // Add the Ad view into the ad container.
                        LayoutInflater inflater = LayoutInflater.from(SelectNETBOXActivity.this);
                        // Inflate the Ad view.
                        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_4, nativeAdContainer, false);
                        // The inflated layout is added to the container each time this holder's ad
                        // loads.
                        nativeAdContainer.addView(adView);

                        // Add the AdChoices icon
                        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                        // The AdChoices icon goes first in its container, at index 0.
                        AdChoicesView adChoicesView = new AdChoicesView(SelectNETBOXActivity.this, nativeAd, true);
                        adChoicesContainer.addView(adChoicesView, 0);

                        // Create native UI using the ad metadata.
                        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                        // Create a list of clickable views
                        List<View> clickableViews = new ArrayList<>();
                        // Only the title and the call-to-action button are registered as
                        // clickable; the media and icon views are passed separately to
                        // registerViewForInteraction.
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
                // The load starts when the holder is created, before it is bound to any position.
                nativeAd.loadAd();
            }
        }
    }
}
