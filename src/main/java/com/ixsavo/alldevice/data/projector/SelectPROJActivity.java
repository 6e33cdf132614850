/*
 * Shows a searchable list of projector brands and, on a tap, opens PROJRemoteMatchActivity with
 * the brand's name and a remote file name. onCreate sorts the names array, copies it into temp and
 * ac_List, and gives ac_List by reference to PROJListAdapter, so the filter calls made by the
 * search watcher rewrite the very list the RecyclerView draws. The adapter puts a native ad row
 * after every six brands, so both binding and tapping map a row back to a brand index with row -
 * row / 7. Offline, a tap opens the match screen at once. Online, it first tries a Facebook
 * interstitial, then an AdMob one if that errors, and the match screen opens when an ad closes or
 * loading fails.
 */
package com.ixsavo.alldevice.data.projector;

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
import android.widget.BaseAdapter;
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

/**
 * Its fields are shared by onCreate, both adapters, the search watcher and the ad callbacks. After
 * sorting, the names array is the one source for both the search results and the remote file
 * numbering.
 */
public class SelectPROJActivity extends AppCompatActivity {

    TextView nodata;
    EditText ed_search;
    /**
     * Sorted in place in onCreate with a case-sensitive compare, so the order after startup, not
     * the order written here, fixes each brand's file number: LG moves ahead of Lenovo and gets
     * index 10, Lenovo index 11.
     */
    String[] names = {"Acer HP", "Anthem", "BenQ", "Canon", "Casio", "Dell", "Dream Vision", "EIKI", "Epson", "Infocus", "Lenovo", "LG", "Mcintosh", "NEC", "Optoma EH", "Panasonic", "Philips", "Samsung", "Sanyo", "Sony", "ViewSonic PJD"};
    /**
     * List the RecyclerView shows; PROJListAdapter keeps this same reference as tvlist, and filter
     * clears and refills it in place.
     */
    List<String> ac_List = new ArrayList<>();
    PROJListAdapter listAdapter;
    RecyclerView listView_ac;
    ImageView id_cross;
    /**
     * Full sorted brand list, which filter copies back when the search text is emptied.
     */
    List<String> temp = new ArrayList<>();
    ArrayList<String> temp2 = new ArrayList<>();
    /**
     * AdMob interstitial, created again on each call to displayAdMobInAd.
     */
    private InterstitialAd interstitial;
    /**
     * Facebook interstitial for the latest online tap; replaced on each such tap and destroyed in
     * onDestroy.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed when the screen opens; with the hidden cursor, typing starts
        // only after the search field is tapped.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_select_ac);

        RelativeLayout ll_adview = (RelativeLayout)findViewById(R.id.native_banner_ad_container);
        // Fills native_banner_ad_container with a banner through BannerAdsOptimization, using the
        // application context.
        BannerAdsOptimization.BannerAdd(getApplicationContext(), ll_adview);

        ImageView id_back = (ImageView) findViewById(R.id.id_back);

        ImageView id_more = (ImageView) findViewById(R.id.id_more);
        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the ticket screen opens at once. Online, it opens directly only when
                // InterstitialAds.AdLoadedFlag is set; otherwise the launch is handed to
                // InterstitialAds.ShowAd along with this activity and the target class.
                if (!Custom.isNetworkAvailable(getApplicationContext())) {
                    startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                } else {
                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(getApplicationContext(), AddTicketActivity.class));
                    } else {
                        InterstitialAds.ShowAd(getApplicationContext(), SelectPROJActivity.this, AddTicketActivity.class, "Fail");
                    }
                }
            }
        });

        TextView header_select = (TextView) findViewById(R.id.header_select);
        // The header text comes from code, not from the layout.
        header_select.setText("Select Projector Brand");

        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation here starts SelecActivity and finishes this one instead of
                // returning through the back stack, the same as onBackPressed.
                Intent i = new Intent(getApplicationContext(), SelecActivity.class);
                startActivity(i);
                finish();
            }
        });

        nodata = (TextView) findViewById(R.id.nodata);
        ed_search = (EditText) findViewById(R.id.ed_search);
        id_cross = (ImageView) findViewById(R.id.id_cross);
        // The cursor stays hidden until the field is tapped; onResume and onPause hide it again.
        ed_search.setCursorVisible(false);

        String assetPath = "proj";
        listAssetFiles(this, assetPath);
        // Must run before temp and ac_List are filled and before any tap, because both the shown
        // order and the proj file lookups read the sorted array.
        Arrays.sort(names, new AlphabeticalComparator());

        Collections.addAll(temp, names);
        for (int i = 0; i < temp.size(); i++) {
            // Underscores become spaces for display; each shown name also goes into temp2.
            String s = temp.get(i).replace("_", " ");
            ac_List.add(s);
            temp2.add(s);
        }

        listView_ac = (RecyclerView) findViewById(R.id.listviewACBrand);
        // The adapter shares ac_List, so later filtering needs only notifyDataSetChanged, not a
        // new adapter.
        listAdapter = new PROJListAdapter(ac_List);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        listView_ac.setLayoutManager(layoutManager);
        listView_ac.setItemAnimator(new DefaultItemAnimator());
        // Tapping the field shows the cursor and requests the keyboard; flag 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        ed_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_search.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager) SelectPROJActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_search, 1);
            }
        });

        ed_search.addTextChangedListener(new SearchTextWatcher());
        id_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires SearchTextWatcher, which restores the full list and
                // hides this cross.
                ed_search.setText("");
            }
        });
        listView_ac.setAdapter(listAdapter);
        listView_ac.addOnItemTouchListener(new RecyclerItemClickListener(SelectPROJActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int row) {
                        if (listAdapter.getItemViewType(row) != PROJListAdapter.DEFAULT_VIEW_TYPE)
                            return; // an ad row opens nothing
                        final int position = row - row / 7; // the ad rows above are not brands
                // With all 21 brands, row 8 maps to index 8 - 1 = 7 (EIKI) and row 23 maps to 23 -
                // 3 = 20 (ViewSonic PJD).
                if (!Custom.isNetworkAvailable(SelectPROJActivity.this)) {
                    Intent intent = new Intent(SelectPROJActivity.this, PROJRemoteMatchActivity.class);
                    String str = SelectPROJActivity.this.ac_List.get(position);
                    intent.putExtra("remote_name", str);
                    // remote files are numbered from 1 in the order of the sorted brand names
                    for (int j = 0; j < SelectPROJActivity.this.names.length; j++) {
                        // The lookup goes by name, not position, so it still works on a filtered
                        // list. For example, Epson at names index 8 yields proj9.txt. If no name
                        // matches, alltvremote is left unset.
                        if (SelectPROJActivity.this.names[j].equalsIgnoreCase(str)) {
                            intent.putExtra("alltvremote", "proj" + (j + 1) + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);
                } else {
                    // Online, the match screen is opened from the ad callbacks instead, once an
                    // interstitial is dismissed or loading fails.
                    loadFBInterstitialAd(ac_List.get(position));
                }
            }

        }));
    }

    /**
     * Loads a Facebook interstitial for the chosen brand and shows it as soon as it loads; nothing
     * opens until a callback fires. Dismissing the ad starts PROJRemoteMatchActivity with the same
     * extras as the offline path, and an error passes the brand on to displayAdMobInAd.
     */
    public void loadFBInterstitialAd(final String str) {

        if (interstitialAd != null)
            interstitialAd.destroy(); // an earlier one calls back no more
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(SelectPROJActivity.this, PROJRemoteMatchActivity.class);
                intent.putExtra("remote_name", str);
                // The first case-insensitive match in the sorted names sets the file to proj(index
                // + 1).txt.
                for (int j = 0; j < SelectPROJActivity.this.names.length; j++) {
                    if (SelectPROJActivity.this.names[j].equalsIgnoreCase(str)) {
                        intent.putExtra("alltvremote", "proj" + (j + 1) + ".txt");
                        break;
                    }
                }
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // From here on, opening the match screen is up to the AdMob callbacks for the same
                // brand.
                displayAdMobInAd(str);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown straight from the load callback, so the ad appears after the tap plus
                // however long it takes to load.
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
     * Loads an AdMob interstitial and shows it as soon as it loads. Closing it, or a failed load,
     * starts PROJRemoteMatchActivity with the brand extras. If creating or loading throws, the
     * exception is caught here and no screen is started.
     */
    public void displayAdMobInAd(final String str) {
        try {
            this.interstitial = new InterstitialAd(this.getApplicationContext());
            this.interstitial.setAdUnitId(Custom.google_Interstitial);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            this.interstitial.loadAd(new AdRequest.Builder().build());
            this.interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(SelectPROJActivity.this, PROJRemoteMatchActivity.class);
                    intent.putExtra("remote_name", str);
                    for (int j = 0; j < SelectPROJActivity.this.names.length; j++) {
                        if (SelectPROJActivity.this.names[j].equalsIgnoreCase(str)) {
                            intent.putExtra("alltvremote", "proj" + (j + 1) + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Intent intent = new Intent(SelectPROJActivity.this, PROJRemoteMatchActivity.class);
                    intent.putExtra("remote_name", str);
                    for (int j = 0; j < SelectPROJActivity.this.names.length; j++) {
                        if (SelectPROJActivity.this.names[j].equalsIgnoreCase(str)) {
                            intent.putExtra("alltvremote", "proj" + (j + 1) + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);
                    // After a failed AdMob load, the match screen is started first and then a
                    // StartApp ad is shown from this activity.
                    StartAppAd.showAd(SelectPROJActivity.this);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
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
     * Maps brand rows and ad rows onto one RecyclerView. Ad rows sit at positions 7, 14, 21 and so
     * on; every other position p shows tvlist entry p - p / 7.
     */
    public class PROJListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int DEFAULT_VIEW_TYPE = 1;
        private static final int NATIVE_AD_VIEW_TYPEADMOB = 2;

        List<String> tvlist;
        private LayoutInflater mLayoutInflater;

        public PROJListAdapter(List<String> tvlist) {
            this.tvlist = tvlist;
            // The inflater comes from the enclosing activity, so this adapter can only be built
            // inside an activity instance.
            mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getItemCount() {
            // With 21 brands: 21 + 19 / 6 = 24 rows, ads at 7, 14 and 21, and row 23 maps to brand
            // 20. With 7 brands: 7 + 5 / 6 = 7 rows and no ad. With 8: 8 + 1 = 9 rows, the ad at 7
            // followed by brand 7. An empty list gives 0.
            return tvlist.size() + Math.max(0, tvlist.size() - 2) / 6; // ad rows stand between brands
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view;
            // Ad rows get a holder that starts its own native ad load; every other row gets a
            // brand title holder.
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

            int viewType = getItemViewType(position);
            switch (viewType) {

                case DEFAULT_VIEW_TYPE:
                    if (holder instanceof MyViewHolder) {
                        MyViewHolder movieHolder = (MyViewHolder) holder;
                        // Uses the same row-to-index rule as the click handler: row 6 shows index
                        // 6, and row 8 shows index 7, skipping the ad at 7.
                        String str = tvlist.get(position - position / 7);
                        if (str.contains("objects")) {
                            str.replace("objects", "").replace(".txt", "");
                            movieHolder.tvTitle.setText(names[position - position / 7]);
                        } else {
                            movieHolder.tvTitle.setText(str);
                        }
                    }
                    break;

                // Nothing is bound for ad rows; the ad views were added when the holder was
                // created and stay in its container when it is recycled.
                case NATIVE_AD_VIEW_TYPEADMOB:
                    break;
            }
        }

        // every seventh row (except the first) shows a native ad
        @Override
        public int getItemViewType(int position) {
            // With 21 brands, positions 7, 14 and 21 get the ad layout, between the brands.
            return (position != 0 && position % 7 == 0) ? NATIVE_AD_VIEW_TYPEADMOB : DEFAULT_VIEW_TYPE;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvTitle;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // Cast to FontTextView, so txt_tvbranname in tv_list_item must be that view type.
                tvTitle = (FontTextView) itemView.findViewById(R.id.txt_tvbranname);
            }
        }

        /**
         * Lowercases the query with the default locale and rebuilds ac_List in place. Empty text
         * restores temp in full; otherwise every sorted name containing the query anywhere is
         * kept, in sorted order. For example, "son" keeps Epson, Sony and ViewSonic PJD, and
         * tapping Sony at row 1 finds names index 19 and sends proj20.txt.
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
            // A full refresh is used because the row count, including how many ad rows there are,
            // can change with each keystroke.
            notifyDataSetChanged();
        }

        /**
         * Each ad holder owns one NativeAd, created and loaded in its constructor, so every new
         * holder makes a new ad request.
         */
        public class NativeAdViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout adView;
            private LinearLayout nativeAdContainer;
            private NativeAd nativeAd;

            public NativeAdViewHolder(View view) {
                super(view);

                nativeAd = new NativeAd(SelectPROJActivity.this, Custom.facebook_native);
                nativeAdContainer = (LinearLayout) view.findViewById(R.id.native_ad_container);
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On a Facebook failure, the same container gets a Google banner instead.
                        Custom.google_banner(SelectPROJActivity.this, nativeAdContainer);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores load callbacks for any ad other than the one this holder
                        // created.
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }
                        // Clears any earlier view registration before a fresh layout is inflated
                        // and registered below.
                        nativeAd.unregisterView();
                        LayoutInflater inflater = LayoutInflater.from(SelectPROJActivity.this);
                        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_4, nativeAdContainer, false);
                        nativeAdContainer.addView(adView);
                        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                        // The AdChoices view is placed first in its container, at index 0.
                        AdChoicesView adChoicesView = new AdChoicesView(SelectPROJActivity.this, nativeAd, true);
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
                        // The call-to-action button keeps its space in the layout but is invisible
                        // when the ad has no call to action.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                        // Only the title and the call-to-action respond to clicks; the media and
                        // icon views are passed to registerViewForInteraction separately.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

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
                nativeAd.loadAd();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Facebook interstitial from the latest tap when the activity is destroyed.
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cursor and keyboard are reset on every resume and pause, so coming back from another
        // screen shows the list without the keyboard.
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ed_search.setCursorVisible(false);
        hideKeyBoard(ed_search, this);
    }

    /**
     * BaseAdapter over the shared ac_List for a ListView, with no ad rows; getItemId returns 0 for
     * every row.
     */
    class ListAdapter extends BaseAdapter {
        List<String> tvlist;
        Context context;
        LayoutInflater layoutInflater;

        public ListAdapter(Context context, List<String> tvlist) {
            this.tvlist = tvlist;
            this.context = context;
            layoutInflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return tvlist.size();
        }

        @Override
        public Object getItem(int position) {
            return tvlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates tv_list_item only when no view is recycled and keeps the holder in the
            // view's tag, so a reused convertView skips findViewById.
            MyViewHolder myViewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.tv_list_item, parent, false);
                myViewHolder = new MyViewHolder(convertView);
                convertView.setTag(myViewHolder);
            } else {
                myViewHolder = (MyViewHolder) convertView.getTag();
            }

            String str = tvlist.get(position);
            if (str.contains("proj")) {
                str.replace("proj", "").replace(".txt", "");
                myViewHolder.tvTitle.setText(names[position]);
            } else {
                myViewHolder.tvTitle.setText(str);
            }
            return convertView;
        }

        private class MyViewHolder {
            TextView tvTitle;

            public MyViewHolder(View view) {
                tvTitle = (TextView) view.findViewById(R.id.txt_tvbranname);
            }
        }

        /**
         * Same filtering as PROJListAdapter.filter: rewrites the shared ac_List, then refreshes
         * this adapter.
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
    }

    /**
     * Hides the soft keyboard for the window the given view is attached to; flags 0 adds no
     * conditions.
     */
    public void hideKeyBoard(View et, Activity activity) {
        ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * Returns the asset names under assetPath, or null when the folder lists nothing or listing
     * throws IOException.
     */
    private String[] listAssetFiles(Context context, String assetPath) {
        try {
            String[] assets = context.getAssets().list(assetPath);
            if (assets.length > 0) {
                return assets;
            }
        } catch (IOException e) {

        }
        return null;
    }

    /**
     * Plain String.compareTo orders by UTF-16 code, so uppercase sorts before lowercase: "EIKI"
     * comes before "Epson" and "LG" before "Lenovo".
     */
    class AlphabeticalComparator implements Comparator<String> {
        @Override
        public int compare(String s1, String s2) {
            return s1.compareTo(s2);
        }
    }

    /**
     * Reacts to every edit, including the clear done by the cross button.
     */
    class SearchTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filters first so that the visibility checks below see the rebuilt ac_List.
            listAdapter.filter(s.toString());
            if (ed_search.getText().toString().equalsIgnoreCase("")) {
                id_cross.setVisibility(View.GONE);
            } else {
                id_cross.setVisibility(View.VISIBLE);
            }
            // An empty result swaps the list for the nodata text; any match brings the list back.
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
        // super is not called: SelecActivity is started and this activity finished here.
        Intent i = new Intent(getApplicationContext(), SelecActivity.class);
        startActivity(i);
        finish();
    }

}
