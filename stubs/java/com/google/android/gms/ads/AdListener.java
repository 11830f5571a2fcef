// Stand-in for Google Mobile Ads' AdListener: the callback the code overrides. The stand-in ads never call it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
