// Stand-in for the StartApp ad SDK (not served here): an interstitial that never has an ad, so
// showAd reports adNotDisplayed.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
    }
}
