/*
 * Static helpers and shared values used across screens: a check for a connected network, the
 * Facebook and AdMob placement ids, and a native ad loader. loadNativeAd requests a Facebook
 * native ad. Once it loads, the loader inflates the given layout into the container, fills its
 * fields from the ad and registers its clickable views. If the request fails, it falls back to
 * google_banner, which delegates to BannerAdsOptimization. The static number flag is public
 * mutable state that any screen can read or change.
 */
package com.sheeran.universaltvremotefind;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state and ad helpers of every screen: the network check, the ad placement ids and the
 * flag that a remote was opened from the saved list (number == 1).
 */
public class Custom {
    public static String facebook_native = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String facebook_Interstitial = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String google_Interstitial = "ca-app-pub-3940256099942544/1033173712";
    /**
     * A plain static with no synchronization; it starts at 0 in each new process.
     */
    public static int number = 0;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first; a network that exists but is not connected also gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * A native ad inflated from layout into the container; on error a banner fills the container.
     */
    public static void loadNativeAd(final Activity activity, final int layout, final LinearLayout nativeAdContainer) {
        final NativeAd nativeAd = new NativeAd(activity, facebook_native);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                google_banner(activity, nativeAdContainer);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a callback for any ad other than the one requested here.
                if (nativeAd != ad) {
                    return;
                }
                // Drops any earlier view registration of this ad before the views are registered
                // again at the end of this method.
                nativeAd.unregisterView();
                // Inflated with attachToRoot false so the layout params come from the container;
                // the view is then added explicitly on the next line.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(layout, nativeAdContainer, false);
                nativeAdContainer.addView(adView);
                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                // Index 0 puts the AdChoices view first in its container.
                adChoicesContainer.addView(new AdChoicesView(activity, nativeAd, true), 0);

                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                ((TextView) adView.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
                ((TextView) adView.findViewById(R.id.native_ad_social_context)).setText(nativeAd.getAdSocialContext());
                ((TextView) adView.findViewById(R.id.native_ad_sponsored_label)).setText(nativeAd.getSponsoredTranslation());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button are passed as clickable; the media
                // and icon views are passed for the ad to render into.
                nativeAd.registerViewForInteraction(adView, (MediaView) adView.findViewById(R.id.native_ad_media),
                        (AdIconView) adView.findViewById(R.id.native_ad_icon), clickableViews);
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
        // The listener is set before loadAd, so every callback of this request reaches it.
        nativeAd.loadAd();
    }

    public static void google_banner(Activity activity, LinearLayout container) {
        BannerAdsOptimization.addBanner(activity, container);
    }
}
