/*
 * Tries to show an interstitial before opening a target activity. ShowAd loads a Facebook
 * interstitial and shows it as soon as it loads; dismissing it starts the target. On a Facebook
 * error, displayAdMobInAd loads an AdMob interstitial instead. Closing that ad starts the target,
 * and a failed load starts the target and then shows a StartApp ad. A successful load on either
 * network sets the static AdLoadedFlag.
 */
package com.sheeran.universaltvremotefind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * The interstitial chain before a screen opens: Facebook, then AdMob on its error, then StartApp.
 * The target screen opens from the activity whichever way the chain ends.
 */
public class InterstitialAds {
    /** Set once an interstitial has loaded; screens then open their target without another ad. */
    public static boolean AdLoadedFlag = false;

    public static void ShowAd(final Context context, final Activity activity, final Class target, final String tag) {
        // context builds the ad objects, while activity is used only to start the target, so the
        // two may be different objects.
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, Custom.facebook_Interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The target opens only after the user dismisses the ad, never while it is on
                // screen.
                activity.startActivity(new Intent(activity, target));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(tag, "FB Add Error");
                // The same target is passed on, so the AdMob listeners decide when it opens.
                displayAdMobInAd(context, activity, target);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLoadedFlag = true;
                interstitialAd.show();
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

    private static void displayAdMobInAd(Context context, final Activity activity, final Class target) {
        final InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(Custom.google_Interstitial);
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the AdMob ad is the normal path to the target.
                activity.startActivity(new Intent(activity, target));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Starts the target first and then asks StartApp to show its ad over it.
                activity.startActivity(new Intent(activity, target));
                StartAppAd.showAd(activity);
            }

            @Override
            public void onAdLoaded() {
                // Records the load before showing, like the Facebook path does.
                AdLoadedFlag = true;
                interstitial.show();
            }
        });
    }
}
