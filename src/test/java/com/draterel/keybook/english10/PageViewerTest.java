package com.draterel.keybook.english10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.draterel.keybook.english10.util.PreferenceStore;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PageViewerTest {

    @Test
    public void fullscreenHidesBarsUntilExitButtonIsTapped() throws Exception {
        ParentActivity activity = openSection();
        View decor = activity.getWindow().getDecorView();
        View exitButton = activity.findViewById(R.id.toggleButton);
        assertFalse(exitButton.isShown());

        shadowOf(activity).clickMenuItem(R.id.menu_fullscreen);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertTrue(exitButton.isShown());

        exitButton.performClick();
        assertFalse(exitButton.isShown());
        Launch.waitFor(100);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(0, decor.getSystemUiVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_exit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resumeOpensTheLastPageLeft() throws Exception {
        ParentActivity activity = openSection();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        assertFalse(bar.getMenu().findItem(R.id.menu_resume).isVisible());
        pager.setCurrentItem(33);
        activity.onBackPressed();
        Launch.waitFor(100);
        PreferenceStore prefs = new PreferenceStore(activity);
        assertEquals(33, prefs.getInt("pageNumber"));
        assertEquals(0, prefs.getInt("chapNumber"));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ChapterFragment);

        shadowOf(activity).clickMenuItem(R.id.menu_resume);
        Launch.waitFor(100);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof PageFragment);
        assertEquals(33, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void resumeWithNothingSavedOpensFirstPage() throws Exception {
        ParentActivity activity = Launch.start();
        Launch.openUnitCards(activity);
        shadowOf(activity).clickMenuItem(R.id.menu_resume);
        Launch.waitFor(100);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof PageFragment);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void sectionListAndPageViewerAlternateBanners() throws Exception {
        ParentActivity activity = Launch.start();
        Launch.tapCard(Launch.openUnitCards(activity), 0);
        assertStartAppBanner(activity);
        Launch.tapRow(activity, 3);
        assertTrue(new PreferenceStore(activity).getBoolean("toggle"));
        Launch.waitFor(2200);
        assertStartAppBanner(activity);
        activity.onBackPressed();
        Launch.waitFor(100);
        assertTrue(new PreferenceStore(activity).getBoolean("toggle2"));

        activity = Launch.start();
        Launch.tapCard(Launch.openUnitCards(activity), 0);
        assertAdMobBanner(activity);
        Launch.tapRow(activity, 3);
        assertFalse(new PreferenceStore(activity).getBoolean("toggle"));
        Launch.waitFor(2200);
        assertAdMobBanner(activity);
        activity.onBackPressed();
        Launch.waitFor(100);
        assertFalse(new PreferenceStore(activity).getBoolean("toggle2"));
    }

    @Test
    public void preferenceStoreRefusesNullKeyOnWrites() {
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        assertThrows(NullPointerException.class, () -> prefs.putInt(null, 1));
        assertThrows(NullPointerException.class, () -> prefs.putBoolean(null, true));
    }

    /** From the start to unit 0's section "First Aid" in the page viewer, at page 32. */
    private static ParentActivity openSection() throws Exception {
        ParentActivity activity = Launch.start();
        Launch.tapCard(Launch.openUnitCards(activity), 0);
        Launch.tapRow(activity, 3);
        Launch.waitFor(2200);
        return activity;
    }

    private static void assertStartAppBanner(ParentActivity activity) {
        assertTrue(activity.findViewById(R.id.startAppBanner).isShown());
        assertNull(((AdView) activity.findViewById(R.id.adView)).getLastRequest());
    }

    private static void assertAdMobBanner(ParentActivity activity) {
        assertFalse(activity.findViewById(R.id.startAppBanner).isShown());
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getLastRequest());
    }
}
