// Stand-in for Google Mobile Ads (not served here): callbacks of an interstitial ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
