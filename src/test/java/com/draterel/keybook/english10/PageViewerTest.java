/*
 * Robolectric tests of the page viewer and of the preferences that it and the section list write
 * through PreferenceStore. They check fullscreen mode and its exit button, the saving of the last
 * page and chapter on leaving, and the Resume menu that reads them back. They also check the
 * StartApp and AdMob banners, which take turns through the "toggle" and "toggle2" flags, and that
 * writes refuse a null key. Each test reaches the viewer through the Launch helpers.
 */
package com.draterel.keybook.english10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        ParentActivity activity = Launch.openSection();
        View decor = activity.getWindow().getDecorView();
        View exitButton = activity.findViewById(R.id.toggleButton);
        // The exit button is hidden until fullscreen is turned on.
        assertFalse(exitButton.isShown());

        shadowOf(activity).clickMenuItem(R.id.menu_fullscreen);
        assertFalse(activity.getSupportActionBar().isShowing());
        // Masking leaves only the fullscreen bit, so other system UI flags do not affect the
        // check.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertTrue(exitButton.isShown());

        exitButton.performClick();
        // The button hides at once, but the action bar comes back only after the looper has run.
        assertFalse(exitButton.isShown());
        Launch.waitFor(100);
        assertTrue(activity.getSupportActionBar().isShowing());
        // Leaving fullscreen clears every system UI flag, not just the fullscreen bit.
        assertEquals(0, decor.getSystemUiVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_exit);
        // The exit item opens a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resumeOpensTheLastPageLeft() throws Exception {
        ParentActivity activity = Launch.openSection();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The bar is found by appcompat's action_bar id so that its menu can be read. Resume is
        // hidden while a page is shown.
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        assertFalse(bar.getMenu().findItem(R.id.menu_resume).isVisible());
        pager.setCurrentItem(33);
        // Leaving the viewer stores the current page (33) under "pageNumber" and the unit (0)
        // under "chapNumber", then returns to the section list.
        activity.onBackPressed();
        Launch.waitFor(100);
        PreferenceStore prefs = new PreferenceStore(activity);
        assertEquals(33, prefs.getInt("pageNumber"));
        assertEquals(0, prefs.getInt("chapNumber"));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ChapterFragment);

        // Resume from the section list reopens the viewer at the stored page 33.
        shadowOf(activity).clickMenuItem(R.id.menu_resume);
        Launch.waitFor(100);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof PageFragment);
        assertEquals(33, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void resumeWithNothingSavedOpensFirstPage() throws Exception {
        ParentActivity activity = Launch.start();
        Launch.openUnitCards(activity);
        // No page was stored, so getInt must give 0 for the unwritten key, and the viewer opens at
        // page 0.
        shadowOf(activity).clickMenuItem(R.id.menu_resume);
        Launch.waitFor(100);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof PageFragment);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());

        // No section list was opened on this path, so back returns to the unit cards.
        activity.onBackPressed();
        Launch.waitFor(100);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ChapterListFragment);
    }

    @Test
    public void sectionListAndPageViewerAlternateBanners() throws Exception {
        // Both passes run in one test, so the flags written by the first pass carry into the
        // second. Pass 1 (false) shows StartApp and leaves both flags true. Pass 2 (true) then
        // requests an AdMob banner.
        for (boolean adMob : new boolean[] {false, true}) {
            ParentActivity activity = Launch.start();
            Launch.tapCard(Launch.openUnitCards(activity), 0);
            assertBanners(activity, adMob);
            Launch.tapRow(activity, 3);
            // Tapping a row writes "toggle" as the opposite of the banner just shown, before the
            // viewer appears.
            assertEquals(!adMob, new PreferenceStore(activity).getBoolean("toggle"));
            Launch.waitFor(2200);
            assertBanners(activity, adMob);
            activity.onBackPressed();
            Launch.waitFor(100);
            // Leaving the viewer writes "toggle2" the same way.
            assertEquals(!adMob, new PreferenceStore(activity).getBoolean("toggle2"));
        }
    }

    @Test
    public void preferenceStoreRefusesNullKeyOnWrites() {
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        // Only writes are checked for null keys. Reads with a null key are not tested.
        assertThrows(NullPointerException.class, () -> prefs.putInt(null, 1));
        assertThrows(NullPointerException.class, () -> prefs.putBoolean(null, true));
    }

    /** The StartApp banner shows and the AdMob banner is untouched, or the other way round. */
    private static void assertBanners(ParentActivity activity, boolean adMob) {
        // A shown StartApp banner and an AdMob request that was never made, or the other way
        // round.
        assertEquals(!adMob, activity.findViewById(R.id.startAppBanner).isShown());
        assertEquals(adMob, ((AdView) activity.findViewById(R.id.adView)).getLastRequest() != null);
    }
}
