// Stand-in for Google Mobile Ads' InterstitialAd (not served by any registry here): there is no ad
// network here, so load always reports a failed load to its callback and no ad is ever shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // The callback runs before load returns, unlike the Mobile Ads SDK, which reports the load
        // result later.
        callback.onAdFailedToLoad(new LoadAdError("No ad network: ads are not available in this build"));
    }

    public void show(Activity activity) {
    }
}
