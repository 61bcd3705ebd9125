/*
 * Lists the sections of one chapter and turns a tap on a row into a numeric result code for the
 * host activity. onCreate reads the chapter index and color from the arguments and casts the host
 * to a ResultCallback. onCreateView builds the row list and its tap handler from that state. A
 * stored "toggle" flag picks the banner: it is read in onCreate and flipped in onDestroyView, so
 * the ad network alternates between visits. The host must be both a ParentActivity and a
 * ResultCallback, because it is cast to each.
 */
package com.draterel.keybook.english10;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.draterel.keybook.english10.adapter.ListItemAdapter;
import com.draterel.keybook.english10.data.ContentData;
import com.draterel.keybook.english10.util.PreferenceStore;
import com.draterel.keybook.english10.util.ResultCallback;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

public class ChapterFragment extends Fragment {
    /**
     * Index of the chapter shown. It stays 0 when no arguments are given, so chapter 0's title and
     * codes are used.
     */
    private int chapterNum;
    /**
     * Color from the arguments, passed on to the list adapter for its rows.
     */
    private int color;
    private String title;
    /**
     * The host activity, cast in onCreate. Each row tap that matches a case below is reported
     * through it.
     */
    private ResultCallback listener;

    private PreferenceStore prefs;
    /**
     * Value of the stored "toggle" flag, read once in onCreate. Both the banner choice in
     * onCreateView and the flip in saveToggle use this value, not a fresh read.
     */
    private boolean useAdMobBanner;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        new StartAppAd(getActivity());
        prefs = new PreferenceStore(getActivity());
        // Read here so the banner shown and the value later stored by saveToggle both start from
        // the same flag.
        useAdMobBanner = prefs.getBoolean("toggle");

        if(getArguments() != null){
            chapterNum = getArguments().getInt("chapNum");
            color = getArguments().getInt("Color");
        }
        // Uses chapterNum after the arguments are read, so the title matches the chapter. An index
        // past the end of unitTitles throws.
        title = ContentData.unitTitles[chapterNum];
        // Throws ClassCastException if the host activity does not implement ResultCallback.
        listener = (ResultCallback)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);

        // With the flag set, the StartApp banner is hidden and an AdMob banner is requested. With
        // it clear, neither call is made and the layout keeps its default banners.
        if(useAdMobBanner) {
            Banner startAppBanner = view.findViewById(R.id.startAppBanner);
            startAppBanner.hideBanner();

            AdView admobBanner = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            admobBanner.loadAd(adRequest);
        }

        ((ParentActivity)getActivity()).setActionBarTitle(title);

        // Row titles for this chapter. They go to the adapter along with the unit items and the
        // chapter color.
        final String[] chapterTitles = ContentData.getTitlesFor(chapterNum);
        final ListView listView = view.findViewById(R.id.listView);
        listView.setAdapter(new ListItemAdapter(getActivity(), R.layout.fragment_list_view_item,
                new ContentData().createUnitItems(), chapterTitles, color));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Looks up the name view inside the tapped row itself, so the text read is the one
                // that row shows.
                TextView textView = view.findViewById(R.id.unit_name);
                // The name sent back is the text shown in the row, not an entry looked up in
                // chapterTitles.
                final String chapterName = (String)textView.getText();
                // The result code works out to (chapterNum + 1) * 100 + position. For example,
                // chapter 4, row 3 gives 503, and chapter 11, row 0 gives 1200. Only the chapter
                // and row pairs listed below send a code. Any other tap, such as a row in chapter
                // 7 or row 3 in chapter 2, matches no case, and nothing is sent.
                switch (chapterNum){
                    // Chapter 0 handles rows 0 to 12, sending codes 100 to 112.
                    case 0:
                        switch (position){
                            case 0: listener.onResult(100, chapterName);
                                break;
                            case 1: listener.onResult(101, chapterName);
                                break;
                            case 2: listener.onResult(102, chapterName);
                                break;
                            case 3: listener.onResult(103, chapterName);
                                break;
                            case 4: listener.onResult(104, chapterName);
                                break;
                            case 5: listener.onResult(105, chapterName);
                                break;
                            case 6: listener.onResult(106, chapterName);
                                break;
                            case 7: listener.onResult(107, chapterName);
                                break;
                            case 8: listener.onResult(108, chapterName);
                                break;
                            case 9: listener.onResult(109, chapterName);
                                break;
                            case 10: listener.onResult(110, chapterName);
                                break;
                            case 11: listener.onResult(111, chapterName);
                                break;
                            case 12: listener.onResult(112, chapterName);
                                break;
                        }
                        break;
                    // Chapter 1 handles rows 0 to 12, sending codes 200 to 212.
                    case 1:
                        switch (position){
                            case 0: listener.onResult(200, chapterName);
                                break;
                            case 1: listener.onResult(201, chapterName);
                                break;
                            case 2: listener.onResult(202, chapterName);
                                break;
                            case 3: listener.onResult(203, chapterName);
                                break;
                            case 4: listener.onResult(204, chapterName);
                                break;
                            case 5: listener.onResult(205, chapterName);
                                break;
                            case 6: listener.onResult(206, chapterName);
                                break;
                            case 7: listener.onResult(207, chapterName);
                                break;
                            case 8: listener.onResult(208, chapterName);
                                break;
                            case 9: listener.onResult(209, chapterName);
                                break;
                            case 10: listener.onResult(210, chapterName);
                                break;
                            case 11: listener.onResult(211, chapterName);
                                break;
                            case 12: listener.onResult(212, chapterName);
                                break;
                        }
                        break;
                    // Chapter 2 handles rows 0 to 2 only, sending codes 300 to 302.
                    case 2:
                        switch (position){
                            case 0: listener.onResult(300, chapterName);
                                break;
                            case 1: listener.onResult(301, chapterName);
                                break;
                            case 2: listener.onResult(302, chapterName);
                                break;
                        }
                        break;
                    // Chapter 3 handles rows 0 and 1 only, sending codes 400 and 401.
                    case 3:
                        switch (position){
                            case 0: listener.onResult(400, chapterName);
                                break;
                            case 1: listener.onResult(401, chapterName);
                                break;
                        }
                        break;
                    // Chapter 4 handles rows 0 to 12, sending codes 500 to 512.
                    case 4:
                        switch (position){
                            case 0: listener.onResult(500, chapterName);
                                break;
                            case 1: listener.onResult(501, chapterName);
                                break;
                            case 2: listener.onResult(502, chapterName);
                                break;
                            case 3: listener.onResult(503, chapterName);
                                break;
                            case 4: listener.onResult(504, chapterName);
                                break;
                            case 5: listener.onResult(505, chapterName);
                                break;
                            case 6: listener.onResult(506, chapterName);
                                break;
                            case 7: listener.onResult(507, chapterName);
                                break;
                            case 8: listener.onResult(508, chapterName);
                                break;
                            case 9: listener.onResult(509, chapterName);
                                break;
                            case 10: listener.onResult(510, chapterName);
                                break;
                            case 11: listener.onResult(511, chapterName);
                                break;
                            case 12: listener.onResult(512, chapterName);
                                break;
                        }
                        break;
                    // Chapter 5 handles rows 0 to 2, sending codes 600 to 602.
                    case 5:
                        switch (position){
                            case 0: listener.onResult(600, chapterName);
                                break;
                            case 1: listener.onResult(601, chapterName);
                                break;
                            case 2: listener.onResult(602, chapterName);
                                break;
                        }
                        break;
                    // The chapter cases jump from 5 to 11 here. Chapter 11 still follows the
                    // (chapterNum + 1) * 100 rule, giving 1200 and 1201.
                    case 11:
                        switch (position){
                            case 0: listener.onResult(1200, chapterName);
                                break;
                            case 1: listener.onResult(1201, chapterName);
                                break;
                        }
                        break;
                    // Chapter 12 handles rows 0 to 3, sending codes 1300 to 1303.
                    case 12:
                        switch (position){
                            case 0: listener.onResult(1300, chapterName);
                                break;
                            case 1: listener.onResult(1301, chapterName);
                                break;
                            case 2: listener.onResult(1302, chapterName);
                                break;
                            case 3: listener.onResult(1303, chapterName);
                                break;
                        }
                        break;
                    // Chapter 13 handles rows 0 and 1, sending codes 1400 and 1401.
                    case 13:
                        switch (position){
                            case 0: listener.onResult(1400, chapterName);
                                break;
                            case 1: listener.onResult(1401, chapterName);
                                break;
                        }
                        break;
                    // Chapter 14 handles rows 0 and 1, sending codes 1500 and 1501.
                    case 14:
                        switch (position){
                            case 0: listener.onResult(1500, chapterName);
                                break;
                            case 1: listener.onResult(1501, chapterName);
                                break;
                        }
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // The action bar is shown again on resume because the main menu and the progress screen
        // hide it.
        ActionBar actionBar = ((ParentActivity)getActivity()).getSupportActionBar();
        if(actionBar != null){
            actionBar.show();
        }
    }

    @Override
    public void onDestroyView(){
        // Runs each time the view is torn down, not only when the user leaves the screen. The
        // banner flag is stored first, and then the title goes back to the app name.
        saveToggle();
        ((ParentActivity)getActivity()).setActionBarTitle(getString(R.string.app_name));
        super.onDestroyView();
    }

    // Flips the stored flag so the other banner is used on the next visit
    private void saveToggle(){
        // A true flag stores false and a false flag stores true. For example, an AdMob visit now
        // means the next visit leaves the layout's StartApp banner showing.
        if(useAdMobBanner)
            prefs.putBoolean("toggle", false);
        else
            prefs.putBoolean("toggle", true);
    }
}
