/*
 * Shows a progress spinner, waits two seconds, shows a full-screen ad and then moves on. The "key"
 * argument picks the path. "Splash" shows a StartApp ad and then opens the chapter list. Any other
 * value shows the host's AdMob interstitial and then opens a page with this fragment's own
 * arguments. Each step is a Runnable posted on a Handler. finishAfterDelay replaces both the
 * handler and runnable fields, and onDestroyView cancels only the one currently held.
 */
package com.draterel.keybook.english10;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.AdListener;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;

public class MainPageFragment extends Fragment {
    /**
     * Stays empty unless the arguments carry "key", so a fragment without arguments takes the
     * interstitial path.
     */
    private String key = "";
    private CircularProgressView progressView;
    private TextView waitText;
    private Handler handler = new Handler();
    private Runnable hideRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ActionBar actionBar = ((ParentActivity)getActivity()).getSupportActionBar();
        if(actionBar != null){
            actionBar.hide();
        }

        if (getArguments() != null) {
            key = getArguments().getString("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_progress, container, false);

        progressView = view.findViewById(R.id.progress_view);
        waitText = view.findViewById(R.id.tv_please_wait);

        // Both branches wait 2000 ms first, so the spinner shows before any ad.
        if(key.equals("Splash")){
            handler = new Handler();
            hideRunnable = new Runnable(){
                @Override
                public void run(){
                    ((ParentActivity)getActivity()).startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad arg0) {
                            // A closed ad leads on after 1000 ms, giving about 2000 + 1000 = 3000
                            // ms from the view until navigation, plus the time the ad was up.
                            finishAfterDelay(1000);
                        }

                        @Override
                        public void adDisplayed(Ad arg0) {
                        }

                        @Override
                        public void adClicked(Ad arg0) {
                        }

                        @Override
                        public void adNotDisplayed(Ad arg0) {
                            // When no ad is displayed, the flow moves on after 100 ms, so the
                            // whole splash path takes about 2000 + 100 = 2100 ms.
                            finishAfterDelay(100);
                        }
                    });
                }
            };
            handler.postDelayed(hideRunnable, 2000);
        } else {
            handler = new Handler();
            hideRunnable = new Runnable(){
                @Override
                public void run(){
                    // If no interstitial has loaded yet, the code does not wait for one and moves
                    // on after 100 ms.
                    if(((ParentActivity)getActivity()).interstitialAd.isLoaded()){
                        ((ParentActivity)getActivity()).interstitialAd.show();
                        ((ParentActivity)getActivity()).interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                ((ParentActivity)getActivity()).loadInterstitialAd();
                                // The loadInterstitialAd call above asks the host for a fresh
                                // interstitial before this one's 1000 ms hand-off, because a shown
                                // interstitial cannot be shown again.
                                finishAfterDelay(1000);
                            }
                        });
                    } else {
                        finishAfterDelay(100);
                    }
                }
            };
            handler.postDelayed(hideRunnable, 2000);
        }

        return view;
    }

    /**
     * Schedules the hand-off: it hides the spinner and text, then navigates by key. The handler
     * and runnable fields are replaced, so onDestroyView cancels this step rather than the earlier
     * one.
     */
    private void finishAfterDelay(int delayMillis){
        handler = new Handler();
        hideRunnable = new Runnable(){
            @Override
            public void run(){
                progressView.setVisibility(View.GONE);
                waitText.setVisibility(View.GONE);
                // On the non-Splash path, a back press is issued first, then showPage receives
                // this fragment's own arguments. Any page keys the caller put in the bundle
                // therefore reach the page screen.
                if(key.equals("Splash")){
                    ((ParentActivity)getActivity()).showChapterList();
                } else {
                    ((ParentActivity)getActivity()).onBackPressed();
                    ((ParentActivity) getActivity()).showPage(getArguments());
                }
            }
        };
        handler.postDelayed(hideRunnable, delayMillis);
    }

    @Override
    public void onDestroyView(){
        if(handler != null){
            // Removes the step currently held in hideRunnable, so it does not run after the view
            // is gone.
            handler.removeCallbacks(hideRunnable);
        }
        super.onDestroyView();
    }
}
