// Stand-in for Google Mobile Ads' (pre-v20) InterstitialAd: it never loads an ad, so isLoaded() is always
// false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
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
