/*
 * Shows a searchable list of air-conditioner brands with native ad rows mixed in, and opens
 * ACRemoteMatchActivity for the brand the user taps, usually after an interstitial ad. onCreate
 * sorts the names array, copies it into temp and ac_List, and binds ac_List to ACListAdapter. The
 * adapter holds that same list object, so filter rewrites ac_List in place and then refreshes the
 * view. A tap maps the row back to a brand. Offline it launches the match screen at once; online
 * it goes through loadFBInterstitialAd, which falls back to displayAdMobInAd on error, and each
 * ad's dismiss or failure callback launches the same screen. The remote file extra comes from the
 * brand's index in the sorted names array.
 */
package com.ixsavo.alldevice.data.ac;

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

public class SelectACActivity extends AppCompatActivity {

    RecyclerView listView_ac;
    /**
     * Brands currently shown. filter clears and refills it, and the adapter reads this same object
     * as tvlist.
     */
    List<String> ac_List = new ArrayList<>();
    ACListAdapter listAdapter;
    EditText ed_search;
    ImageView id_cross;
    TextView nodata;

    /**
     * AdMob interstitial, created anew on each call to displayAdMobInAd.
     */
    private InterstitialAd interstitial;
    /**
     * Facebook interstitial, replaced on each online tap and destroyed in onDestroy.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Back opens SelecActivity instead of calling super, and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), SelecActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens; it is requested only when the
        // search field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_select_ac);

        RelativeLayout nativeBannerAdContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        BannerAdsOptimization.BannerAdd(getApplicationContext(), nativeBannerAdContainer);

        ImageView id_back = (ImageView) findViewById(R.id.id_back);
        ImageView id_more = (ImageView) findViewById(R.id.id_more);

        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, or when InterstitialAds.AdLoadedFlag is true, the ticket screen opens
                // directly; otherwise the target class and the "Fail" tag are handed to
                // InterstitialAds.ShowAd.
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                } else {
                    if (InterstitialAds.AdLoadedFlag == true) {
                        startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(), SelectACActivity.this, AddTicketActivity.class, "Fail");
                    }
                }
            }
        });

        // Sorts names in place with case-sensitive String.compareTo. This must run before temp and
        // ac_List are filled, because list order, filter results and the numbered remote file all
        // follow this order.
        Arrays.sort(names, new NameComparator());

        TextView tv_title = (TextView) findViewById(R.id.header_select);
        tv_title.setText("Select AC Brand");
        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SelecActivity.class);
                startActivity(intent);
                finish();
            }
        });

        nodata = (TextView) findViewById(R.id.nodata);
        ed_search = (EditText) findViewById(R.id.ed_search);
        id_cross = (ImageView) findViewById(R.id.id_cross);
        // The cursor stays hidden until the field is tapped, and onResume and onPause hide it
        // again.
        ed_search.setCursorVisible(false);

        listAssetFiles(this,"fonts");

        // temp keeps the full sorted list, which filter restores on an empty query. ac_List starts
        // with the same 27 names, and temp2 receives a copy too.
        Collections.addAll(temp, names);
        for (int i = 0; i < temp.size(); i++) {
            String ac_brand_name = temp.get(i);
            ac_List.add(ac_brand_name);
            temp2.add(ac_brand_name);
        }

        listView_ac = (RecyclerView) findViewById(R.id.listviewACBrand);
        listAdapter = new ACListAdapter(ac_List);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listView_ac.setLayoutManager(mLayoutManager);
        listView_ac.setItemAnimator(new DefaultItemAnimator());

        ed_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field shows the cursor and asks for the keyboard with SHOW_IMPLICIT.
                ed_search.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_search,InputMethodManager.SHOW_IMPLICIT);
            }
        });

        ed_search.addTextChangedListener(new SearchTextWatcher());

        id_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires SearchTextWatcher, which restores the full list and
                // hides this cross icon.
                ed_search.setText("");
            }
        });

        listView_ac.setAdapter(listAdapter);

        listView_ac.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int row){
                        if (listAdapter.getItemViewType(row) != ACListAdapter.DEFAULT_VIEW_TYPE)
                            return; // an ad row opens nothing
                        // Example: row 9 gives 9 - 9 / 7 = 8, the ninth brand in ac_List, because
                        // one ad row (7) sits above it.
                        final int pos = row - row / 7; // the ad rows above are not brands


                // Without a network no ad is tried, and the match screen opens straight away.
                if (!Custom.isNetworkAvailable(SelectACActivity.this)) {

                    Intent in = new Intent(SelectACActivity.this, ACRemoteMatchActivity.class);
                    String brand = ac_List.get(pos);
                    in.putExtra("remote_name", brand);
                    // The name is matched case-insensitively against the sorted names array, not
                    // the filtered list, so the number does not change while searching. For
                    // "Carrier" at index 1 the extra is fonts2.txt; if nothing matches,
                    // alltvremote is not added.
                    for (int i = 0; i < names.length; i++)
                    {
                        if ( names[i].equalsIgnoreCase(brand) )
                        {
                            // remote files are numbered from 1
                            in. putExtra("alltvremote", "fonts"+ ++i +".txt" );
                            break;
                        }
                    }
                    startActivity(in);
                } else {
                    // With a network the brand string is captured now and handed to the ad
                    // callbacks, which start the match screen later.
                    loadFBInterstitialAd(ac_List.get(pos));
                }


            }

        }));


    }


    /**
     * Reacts to edits in onTextChanged only; the other two callbacks are empty.
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // filter rewrites ac_List before the checks below, so the empty-list check sees the
            // filtered result.
            listAdapter.filter(s.toString());




            // The cross icon is visible only while the field holds text.
            if (ed_search.getText().toString().equalsIgnoreCase("")) {
                id_cross.setVisibility(View.GONE);
            } else {
                id_cross.setVisibility(View.VISIBLE);
            }
            // When no brand matches, the nodata text replaces the list.
            if (ac_List.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
                listView_ac.setVisibility(View.GONE);
            } else {
                nodata.setVisibility(View.GONE);
                listView_ac.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

    }

    /**
     * Full sorted brand list that filter restores on an empty query.
     */
    List<String> temp = new ArrayList<>();
    ArrayList<String> temp2 = new ArrayList<String>();

    /**
     * Adapter over the shared brand list that also inserts an ad row at every nonzero multiple of
     * 7. Each brand row maps back to its brand index with position - position / 7.
     */
    public class ACListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        List<String> tvlist;
        private final LayoutInflater mLayoutInflater;

        public ACListAdapter(List<String> tvlist) {
            this.tvlist = tvlist;

            // The inflater comes from the enclosing activity, so both view holders use the
            // activity's context.
            mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any view type other than the ad type falls through to the brand row layout.
            switch (viewType) {
                case NATIVE_AD_VIEW_TYPEADMOB:
                    View viewadmob = mLayoutInflater.inflate(R.layout.ad_native_recycler, parent, false);
                    return new NativeAdViewHolder(viewadmob);


                case DEFAULT_VIEW_TYPE:
                default:
                    View view = mLayoutInflater.inflate(R.layout.tv_list_item, parent, false);
                    return new MyViewHolder(view);
            }
        }

        @Override
        public int getItemCount() {
            // For n brands this adds exactly the number of multiples of 7 that fit while keeping n
            // brand rows, so the last row is always a brand. With 27 brands, 27 + 25 / 6 = 31
            // rows; with 8 brands there are 9 rows and an ad at 7; with 7 brands there are 7 rows
            // and no ad.
            return tvlist.size() + Math.max(0, tvlist.size() - 2) / 6; // ad rows stand between brands
        }


        // every seventh row (except the first) is a native ad
        @Override
        public int getItemViewType(int position) {
            // getItemCount includes these rows, so with 27 brands positions 7, 14, 21 and 28 are
            // ads between the brands.
            if (position != 0 && position % 7 == 0)
                return NATIVE_AD_VIEW_TYPEADMOB;

            return DEFAULT_VIEW_TYPE;

        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only brand rows need binding; an ad row fills itself when its holder is created.
            switch (getItemViewType(position)) {
                case DEFAULT_VIEW_TYPE:
                    if (!(holder instanceof MyViewHolder)) {
                        return;
                    }
                    MyViewHolder viewHolder = (MyViewHolder) holder;
                    // Same mapping as the click handler: position 8 reads tvlist index 7.
                    String crrtFile = tvlist.get(position - position / 7);
                    // Entries without "fonts" are shown as stored, and every brand in names falls
                    // in that case; the "fonts" branch shows the names entry at the mapped index
                    // instead.
                    if (crrtFile.contains("fonts")) {
                        String str = crrtFile;
                        str = str.replace("fonts", "");
                        str = str.replace(".txt", "");
                        viewHolder.tvTitle.setText(names[position - position / 7]);
                    } else {
                        viewHolder.tvTitle.setText(crrtFile);
                    }
                    break;
                case NATIVE_AD_VIEW_TYPEADMOB:
                    break;
            }
        }

        /**
         * Returned by getItemViewType and compared by the click handler to ignore ad rows.
         */
        private final static int DEFAULT_VIEW_TYPE = 1;
        private final static int NATIVE_AD_VIEW_TYPEADMOB = 2;

        /**
         * Each new ad holder requests its own Facebook native ad in its constructor. When
         * RecyclerView reuses the holder for a later ad row, no new request is made, since
         * onBindViewHolder does nothing for ads.
         */
        public class NativeAdViewHolder extends RecyclerView.ViewHolder {
            private NativeAd nativeAd ;
            private LinearLayout nativeAdContainer;
            private LinearLayout adView;

            public NativeAdViewHolder(View view) {
                super(view);
                nativeAd= new NativeAd(SelectACActivity.this, Custom.facebook_native);
                nativeAdContainer = (LinearLayout) view.findViewById(R.id.native_ad_container);
                nativeAd.setAdListener(new NativeAdListener() {

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // If the native ad fails, Custom.google_banner is given the same container
                        // instead.
                        Custom.google_banner(SelectACActivity.this, nativeAdContainer);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores the callback unless it is for this holder's own ad.
                        if (nativeAd == null || nativeAd != ad)
                            return;
                        // Clears any earlier registration before the views are registered again
                        // below.
                        nativeAd.unregisterView();
                        LayoutInflater inflater = LayoutInflater.from(SelectACActivity.this);
                        // Inflated without attaching, then added to the container once.
                        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_4, nativeAdContainer, false);
                        nativeAdContainer.addView(adView);
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdChoicesView adChoicesView = new AdChoicesView(SelectACActivity.this, nativeAd, true);
                        // The AdChoices view is placed first in its container.
                        adChoicesContainer.addView(adChoicesView, 0);
                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                        // Only the title and the call-to-action button are registered as
                        // clickable; the media and icon views are passed separately.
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
                });
                // Loading starts at once, so each created ad holder issues one request.
                nativeAd.loadAd();
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvTitle;


            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // The row's title view is cast to FontTextView, so the layout must use that class
                // for this id.
                tvTitle = (FontTextView) itemView.findViewById(R.id.txt_tvbranname);
            }
        }

        /**
         * Lower-cases the query and each name in the default locale and keeps names containing it
         * as a substring, scanning the sorted names array so results stay in sorted order. For
         * "sa" only Samsung remains; an empty query restores temp.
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
            // A full refresh is needed because the row count, including ad rows, changes with the
            // filtered size.
            notifyDataSetChanged();
        }
    }

    /**
     * Natural String order, so uppercase letters sort before lowercase and a name that is a prefix
     * of another comes first.
     */
    class NameComparator implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    }


    /**
     * Brand names, sorted in place in onCreate. After sorting, an entry's index plus one gives its
     * remote file number.
     */
    String[] names = {
            "Americool",
            "Carrier",
            "Consul",
            "Daikin",
            "Elecra",
            "Electrolux",
            "Gree",
            "Haier",
            "Hisense",
            "Hyundai",
            "LG",
            "M1AC",
            "Midea",
            "Mitsubishi",
            "National",
            "Other",
            "Panasonic",
            "PhilcoAir Cleanerlon",
            "Samsung",
            "Sharp",
            "Toshiba",
            "Toyotomi",
            "Trane",
            "United",
            "Videocon",
            "Voltas",
            "York",
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the current Facebook interstitial, if one was created, when the screen is
        // destroyed.
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the cursor and closes the keyboard each time the screen resumes.
        ed_search.setCursorVisible(false);

        hideKeyBoard(ed_search, SelectACActivity.this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, SelectACActivity.this);

    }

    /**
     * Hides the keyboard through the window token of the given view.
     */
    public void hideKeyBoard(View v, Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Returns the names under the given assets folder, or null when the folder lists nothing or
     * cannot be read.
     */
    private String[] listAssetFiles(Context context, String path) {
        String[] fileList = null;
        try {
            fileList = context.getAssets().list(path);
            if (fileList.length > 0) {
                return fileList;
            }

        } catch (IOException e) {
            return null;
        }
        return null;
    }

    public void loadFBInterstitialAd(final String brand)
    {

        if (interstitialAd != null)
            interstitialAd.destroy(); // an earlier one calls back no more
        // Built with the application context and the placement id held in Custom.
        interstitialAd =new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB","Add Error");
                // A failed Facebook load falls back to AdMob with the same brand.
                displayAdMobInAd(brand);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, and the match screen opens only after it is
                // dismissed.
                interstitialAd.show();
                Log.e("FB","Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // The brand was read from ac_List when the row was tapped, so a search meanwhile
            // changes nothing.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent in = new Intent(SelectACActivity.this, ACRemoteMatchActivity.class);
                in.putExtra("remote_name", brand);
                for (int i = 0; i < names.length; i++)
                {
                    if ( names[i].equalsIgnoreCase(brand) )
                    {
                        in. putExtra("alltvremote", "fonts"+ ++i +".txt" );
                        break;
                    }
                }
                startActivity(in);
            }
        });
        interstitialAd.loadAd();
    }

    public void displayAdMobInAd(final String brand)
    {
        try {
            // Errors while creating the AdMob interstitial are only printed, and the load below
            // runs in its own try.
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial);

        }
        catch (NullPointerException ne)
        {
            ne.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // A default request with no extra targeting.
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // After the AdMob ad is closed, the match screen opens with the same extras as
                    // the offline path.
                    Intent in = new Intent(SelectACActivity.this, ACRemoteMatchActivity.class);
                    in.putExtra("remote_name", brand);
                    for (int i = 0; i < names.length; i++)
                    {
                        if ( names[i].equalsIgnoreCase(brand) )
                        {
                            in. putExtra("alltvremote", "fonts"+ ++i +".txt" );
                            break;
                        }
                    }
                    startActivity(in);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);


                    // On load failure the match screen still opens, and then a StartApp ad is
                    // requested.
                    Intent in = new Intent(SelectACActivity.this, ACRemoteMatchActivity.class);
                    in.putExtra("remote_name", brand);
                    for (int i = 0; i < names.length; i++)
                    {
                        if ( names[i].equalsIgnoreCase(brand) )
                        {
                            in. putExtra("alltvremote", "fonts"+ ++i +".txt" );
                            break;
                        }
                    }
                    startActivity(in);

                    StartAppAd.showAd(SelectACActivity.this);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM","Add Loaded");
                    // The AdMob interstitial is shown as soon as it loads.
                    interstitial.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });

        }
        catch (Exception e)
        {
        }
    }
}
