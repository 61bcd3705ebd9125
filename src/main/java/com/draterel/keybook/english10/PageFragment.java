/*
 * Pages through chapter images in a ViewPager, starting at the page given in the arguments, with a
 * fullscreen mode and an alternating ad banner. The fullscreen state lives in uiVisible and
 * changes only through enterFullscreen and exitFullscreen. Those are reached from the menu and the
 * floating toggle button. When the view is torn down, it flips the "toggle2" banner flag, restores
 * the title and system UI, and stores the current page and chapter in preferences.
 */
package com.draterel.keybook.english10;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.draterel.keybook.english10.adapter.ImagePagerAdapter;
import com.draterel.keybook.english10.data.ContentData;
import com.draterel.keybook.english10.util.PreferenceStore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;

public class PageFragment extends Fragment {
    private PreferenceStore prefs;
    private boolean useAdMobBanner;

    private String chapterName = "";
    private ImageButton toggleButton;
    private ViewPager viewPager;
    /**
     * Image ids from ContentData. pageNum and the pager position are both indexes into this one
     * list.
     */
    private ArrayList<Integer> pageImages = new ArrayList<>();
    private int pageNum = 0;
    private int chapterNum;
    /**
     * True while the status bar and action bar are shown. toggleFullscreen reads it to decide
     * which way to switch.
     */
    private boolean uiVisible;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without this call, the menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true);
        new StartAppAd(getActivity());
        prefs = new PreferenceStore(getActivity());
        // Uses its own key, "toggle2", so this screen alternates banners separately from the
        // chapter list's "toggle".
        useAdMobBanner = prefs.getBoolean("toggle2");

        if(getArguments() != null){
            chapterNum = getArguments().getInt("chapNum");
            pageNum = getArguments().getInt("pageNum");
            chapterName = getArguments().getString("chapName");
        }
        pageImages = ContentData.createPageImageIds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        final View view = inflater.inflate(R.layout.fragment_view_pager, container, false);

        // Each new view starts with the system UI shown, so the flag is reset here.
        uiVisible = true;
        if(useAdMobBanner) {
            Banner startAppBanner = view.findViewById(R.id.startAppBanner);
            startAppBanner.hideBanner();

            AdView admobBanner = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            admobBanner.loadAd(adRequest);
        }

        toggleButton = view.findViewById(R.id.toggleButton);
        // The button is only made visible when fullscreen is entered from the menu. A tap
        // therefore normally finds uiVisible false and leaves fullscreen. The button hides itself
        // first.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButton.setVisibility(View.INVISIBLE);
                toggleFullscreen();
            }
        });

        ImagePagerAdapter mPagerAdapter = new ImagePagerAdapter(getActivity(),
                R.layout.fragment_image_view, pageImages);

        viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(mPagerAdapter);
        // Jumps with a smooth scroll to the page given in the arguments. pageNum 0, the default,
        // shows the first image.
        viewPager.setCurrentItem(pageNum, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Sets the title back to chapterName on each scroll step, so it stays fixed
                    // while the user pages.
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        ((ParentActivity)getActivity()).setActionBarTitle(chapterName);
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflator){
        super.onCreateOptionsMenu(menu, inflator);
        inflator.inflate(R.menu.fragment_view_pager, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            case R.id.menu_fullscreen:
                // The floating button is shown so fullscreen can be left without the menu, because
                // enterFullscreen hides the action bar on API 16 and up.
                toggleButton.setVisibility(View.VISIBLE);
                enterFullscreen();
                return true;
            case R.id.menu_exit:
                ((ParentActivity)getActivity()).showExitDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu){
        // The menu_resume entry is hidden on this screen.
        MenuItem item = menu.findItem(R.id.menu_resume);
        item.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume(){
        super.onResume();
        ActionBar actionBar = ((ParentActivity)getActivity()).getSupportActionBar();
        if(actionBar != null){
            actionBar.show();
        }
        ((ParentActivity)getActivity()).setActionBarTitle(chapterName);
    }

    @Override
    public void onDestroyView(){
        // The order matters. The banner flag is flipped, the title is reset, and exitFullscreen
        // returns the system UI and action bar for the next screen. savePosition then stores the
        // page the user last viewed.
        saveToggle();
        ((ParentActivity)getActivity()).setActionBarTitle(getString(R.string.app_name));
        exitFullscreen();
        savePosition();
        super.onDestroyView();
    }

    private void toggleFullscreen(){
        if(uiVisible)
            enterFullscreen();
        else
            exitFullscreen();
    }

    private void enterFullscreen(){
        // Below API 16, the window fullscreen flag is set and the action bar is left as it is.
        // From API 16, a decor view system UI flag hides the status bar, and the action bar is
        // hidden too.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN);

            ActionBar actionBar = ((ParentActivity)getActivity()).getSupportActionBar();
            if(actionBar != null){
                actionBar.hide();
            }
        }
        uiVisible = false;
    }

    private void exitFullscreen(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Setting SYSTEM_UI_FLAG_VISIBLE replaces the fullscreen flag set in enterFullscreen.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            ActionBar actionBar = ((ParentActivity)getActivity()).getSupportActionBar();
            if(actionBar != null){
                actionBar.show();
            }
        }
        uiVisible = true;
    }

    private void savePosition(){
        // For example, leaving on the fourth image of chapter 2 stores pageNumber 3 and chapNumber
        // 2.
        prefs.putInt("pageNumber", viewPager.getCurrentItem());
        prefs.putInt("chapNumber", chapterNum);
    }

    // Flips the stored flag so the other banner is used on the next visit
    private void saveToggle(){
        // The same alternation as the chapter list, but kept under "toggle2". A true flag stores
        // false, and a false flag stores true.
        if(useAdMobBanner)
            prefs.putBoolean("toggle2", false);
        else
            prefs.putBoolean("toggle2", true);
    }
}
