// Stand-in for the StartApp ad SDK (not served here): what happened to an ad that was to be shown.
package com.startapp.android.publish;

public interface AdDisplayListener {
    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
