// Stand-in for Google Mobile Ads (not served here): a banner view that never gets an ad, so it
// stays empty. It keeps the last request it was asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest lastRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    /** The request of the last loadAd call, or null when none was asked for. */
    public AdRequest getLastRequest() {
        return lastRequest;
    }
}
