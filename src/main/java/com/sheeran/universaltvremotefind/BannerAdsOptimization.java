/*
 * Builds an AdMob banner view with a fixed ad unit id, adds it to a given container and requests
 * an ad for it.
 */
package com.sheeran.universaltvremotefind;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts an AdMob banner into a screen's banner container.
 */
public class BannerAdsOptimization {
    private static final String google_Banner = "ca-app-pub-3940256099942544/6300978111";

    public static void BannerAdd(Context context, RelativeLayout container) {
        addBanner(context, container);
    }

    /**
     * Takes any ViewGroup, which lets Custom fill a LinearLayout as well. The view is in the
     * container before loadAd starts the request.
     */
    static void addBanner(Context context, ViewGroup container) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(google_Banner);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
