// Stand-in for Google Mobile Ads (not served here): an interstitial that never has an ad, so
// isLoaded() answers false, show() shows nothing and no listener is ever called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
