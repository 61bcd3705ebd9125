/*
 * Robolectric tests of the reading path: Start, the wait screen, the unit cards, a unit's section
 * list and the page viewer. They compare what is shown with the static tables in ContentData (unit
 * titles, lesson titles, translation topics, card colours), so a change to those tables or to the
 * page numbers shows up here. Unit 7 and units 6 to 10 cover the case of a unit without sections,
 * which skips the list and goes straight to the viewer. A position past the end of the rows must
 * leave the list in place. Page numbers are expected values of the viewer's current item.
 */
package com.draterel.keybook.english10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draterel.keybook.english10.data.ContentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class ReadingPathTest {

    @Test
    public void startShowsWaitScreenThenUnitCards() throws Exception {
        ParentActivity activity = Launch.start();
        activity.findViewById(R.id.btn_start).performClick();
        // After 112 ms (7 steps) the wait screen is up; the cards are not yet shown.
        Launch.waitFor(100);
        assertTrue(activity.findViewById(R.id.progress_view).isShown());
        assertTrue(activity.findViewById(R.id.tv_please_wait).isShown());

        Launch.waitFor(2000);
        RecyclerView cards = activity.findViewById(R.id.my_recycler_view);
        // 15 unit cards. The loop below checks each one by the same index.
        assertEquals(15, cards.getAdapter().getItemCount());
        String[] colors = activity.getResources().getStringArray(R.array.colors);
        for (int i = 0; i < 15; i++) {
            // Each card is scrolled into view because a card that is not laid out has no view
            // holder; 20 ms is 2 steps of 16 ms.
            cards.scrollToPosition(i);
            Launch.waitFor(20);
            View card = cards.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(ContentData.unitTitles[i], ((TextView) card.findViewById(R.id.unit_name)).getText());
            // The card's colour strip must carry the colour parsed from entry i of the colors
            // array.
            assertEquals(android.graphics.Color.parseColor(colors[i]),
                    ((ColorDrawable) card.findViewById(R.id.unit_id).getBackground()).getColor());
        }
        // Unlike the home screen, the cards show the action bar titled with the app name.
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void cardOpensSectionListOrPageViewer() throws Exception {
        ParentActivity activity = Launch.start();
        Launch.tapCard(Launch.openUnitCards(activity), 0);

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ChapterFragment);
        assertEquals(ContentData.unitTitles[0], activity.getSupportActionBar().getTitle());
        ListView rows = activity.findViewById(R.id.listView);
        // The adapter holds 13 rows, but only the laid-out children are compared, and there must
        // be more than 3 of them so that row 3, used by the other tests, exists.
        assertEquals(13, rows.getCount());
        assertTrue(rows.getChildCount() > 3);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(ContentData.lessonTitles[i], ((TextView) row.findViewById(R.id.unit_name)).getText());
            // Every row of unit 0 carries the first colour of the ContentData colours list.
            assertEquals(new ContentData().colors.get(0).intValue(),
                    ((ColorDrawable) row.findViewById(R.id.unit_id).getBackground()).getColor());
        }

        activity = Launch.start();
        Launch.tapCard(Launch.openUnitCards(activity), 11);
        rows = activity.findViewById(R.id.listView);
        // Unit 11 lists 2 rows taken from translationTopics instead of lessonTitles.
        assertEquals(2, rows.getCount());
        assertEquals(ContentData.translationTopics[1],
                ((TextView) rows.getChildAt(1).findViewById(R.id.unit_name)).getText());
    }

    @Test
    public void cardOfUnitWithoutSectionsGoesToPageViewer() throws Exception {
        ParentActivity activity = Launch.start();
        Launch.tapCard(Launch.openUnitCards(activity), 7);
        // Unit 7 has no sections, so its card goes straight to the wait screen.
        assertTrue(activity.findViewById(R.id.progress_view).isShown());

        Launch.waitFor(2200);
        assertPageViewer(activity, 410, "Use of Verbs");
        // getLatestDialog gives null only when no dialog was created at all during this test.
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        Launch.waitFor(100);
        // Back from the viewer skips the absent section list and returns to the cards.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ChapterListFragment);
    }

    @Test
    public void sectionRowOpensPageViewerAtItsPage() throws Exception {
        ParentActivity activity = Launch.start();
        Launch.tapCard(Launch.openUnitCards(activity), 0);
        Launch.tapRow(activity, 3);
        assertTrue(activity.findViewById(R.id.progress_view).isShown());

        Launch.waitFor(2200);
        // Row 3 of unit 0 opens page 32, titled "First Aid".
        assertPageViewer(activity, 32, "First Aid");
    }

    @Test
    public void pageViewerLoadsPageImagesAndKeepsTitleOnSwipe() throws Exception {
        ParentActivity activity = Launch.openSection();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The viewer's adapter holds 702 pages.
        assertEquals(702, pager.getAdapter().getCount());
        PhotoView page = pager.getChildAt(0).findViewById(R.id.imageView);
        // The picture arrives after a delay, so the loop alternates real sleeping with looper
        // time, up to 500 tries (about 5 s of sleep), before requiring a drawable.
        for (int tries = 0; page.getDrawable() == null && tries < 500; tries++) {
            Thread.sleep(10);
            Launch.waitFor(10);
        }
        assertNotNull(page.getDrawable());

        pager.setCurrentItem(33);
        Launch.waitFor(100);
        assertEquals(33, pager.getCurrentItem());
        // Swiping to another page keeps the section's title.
        assertEquals("First Aid", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void rowCodesFollowTheUnitAndSkipPositionsWithoutACase() throws Exception {
        ParentActivity activity = Launch.start();
        RecyclerView cards = Launch.openUnitCards(activity);
        Launch.tapCard(cards, 4);
        ListView rows = activity.findViewById(R.id.listView);
        // Calls the listener directly with position and id 13, one past the 13 rows (0 to 12).
        // Even after the wait-screen delay the section list must stay, so no page is opened for
        // it.
        rows.getOnItemClickListener().onItemClick(rows, rows.getChildAt(0), 13, 13);
        Launch.waitFor(2200);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ChapterFragment);

        Launch.tapRow(activity, 3);
        Launch.waitFor(2200);
        // Row 3 of unit 4 opens page 222 under lessonTitles[3], so unit 4 uses the same title list
        // as unit 0.
        assertPageViewer(activity, 222, ContentData.lessonTitles[3]);
    }

    @Test
    public void unitsWithoutSectionsHaveNoTitles() {
        for (int unit = 6; unit <= 10; unit++) {
            // Units 6 to 10 have no section titles, which matches unit 7's card skipping the list.
            assertEquals(0, ContentData.getTitlesFor(unit).length);
        }
    }

    /**
     * The viewer is in the container, showing the given page with the given title on the action
     * bar.
     */
    private static void assertPageViewer(ParentActivity activity, int page, String title) {
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof PageFragment);
        assertEquals(page, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(title, activity.getSupportActionBar().getTitle());
    }
}
