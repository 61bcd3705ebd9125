/*
 * Start screen with an AdMob banner and buttons for rating, sharing, other apps, feedback and
 * starting. It hides the action bar and locks the screen to its current orientation. Each button
 * tap goes through onClick to a method on the ParentActivity host. Start passes on a bundle whose
 * "key" is "Splash".
 */
package com.draterel.keybook.english10;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainMenuFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ActionBar actionBar = ((ParentActivity)getActivity()).getSupportActionBar();
        assert actionBar != null;
        actionBar.hide();

        // Locks the screen to whichever orientation is current, so the menu is not rotated while
        // shown. The chapter list later hands rotation back to the user.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Button rate = view.findViewById(R.id.button_rate);
        Button share = view.findViewById(R.id.button_share);
        Button more = view.findViewById(R.id.button_more_apps);
        Button feedback = view.findViewById(R.id.button_feedback);
        Button start = view.findViewById(R.id.btn_start);

        rate.setOnClickListener(this);
        share.setOnClickListener(this);
        more.setOnClickListener(this);
        start.setOnClickListener(this);
        feedback.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v){
        // One listener serves all five buttons, told apart by view id. An id with no case does
        // nothing.
        switch(v.getId()){
            case R.id.button_rate:
                ((ParentActivity)getActivity()).rateApp();
                break;
            case R.id.button_share:
                ((ParentActivity)getActivity()).shareApp();
                break;
            case R.id.button_more_apps:
                ((ParentActivity)getActivity()).openDeveloperPage();
                break;
            case R.id.button_feedback:
                ((ParentActivity)getActivity()).sendEmail();
                break;
            case R.id.btn_start:
                Bundle bundle = new Bundle();
                // MainPageFragment checks its "key" argument for this exact value to choose the
                // StartApp ad path that ends at the chapter list.
                bundle.putString("key", "Splash");
                ((ParentActivity) getActivity()).showMainPage(bundle);
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        ActionBar actionBar = ((ParentActivity)getActivity()).getSupportActionBar();
        if(actionBar != null){
            // Hidden again on resume because the chapter and page screens show the action bar, and
            // it stays shown when the user returns here.
            actionBar.hide();
        }
    }
}
