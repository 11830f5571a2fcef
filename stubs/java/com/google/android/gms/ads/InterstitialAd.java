// Stand-in for Google Mobile Ads' (pre-v20) InterstitialAd: it never loads an ad, so isLoaded() is always
// false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // No ad is requested, so the unit is never used.
    }

    public void setAdListener(AdListener adListener) {
        // No ad ever loads, so the listener is never called.
    }

    public void loadAd(AdRequest adRequest) {
        // No ad is requested, so the listener is never told of one.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // There is never an ad to show.
    }
}
