/*
 * Starts the app under Robolectric and walks it along the reading path for the tests. start() must
 * come first: it pauses frames, resolves the launcher activity from the manifest, sets it up and
 * lets 100 ms pass. The other helpers take the activity or list it returns, and each waits after
 * its tap so the posted work is done before the caller reads the views. openSection() chains
 * start, openUnitCards, tapCard and tapRow into one path. home() prints every shown text, which
 * lets the home screen be read without a device.
 */
package com.draterel.keybook.english10;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Starts the app under Robolectric the way its launcher does and prints the texts that the home
 * screen shows: mvn test -Dtest=Launch. The tests start the app through start().
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Resolves the launcher activity from the manifest and starts it. */
    static ParentActivity start() throws ClassNotFoundException {
        // Frames run only as the tests advance the clock, so the wait screen's spinner does not
        // carry the clock past its delays.
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and then getComponent() throws.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, postCreate, resume and visible before
        // get() returns it.
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        waitFor(100);
        // The tests need ParentActivity's methods, so a different launcher activity fails here
        // with ClassCastException.
        return (ParentActivity) activity;
    }

    /** Lets the main looper run what is due within the given time, a frame at a time. */
    static void waitFor(long millis) {
        // Time passes in 16 ms steps, rounded up: 100 ms gives 7 steps (112 ms), 2200 gives 138
        // steps (2208 ms), 20 gives 2 steps, 10 gives 1 step and 0 gives none.
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** From the home screen: Start, then through the wait screen to the unit cards. */
    static RecyclerView openUnitCards(ParentActivity activity) {
        activity.findViewById(R.id.btn_start).performClick();
        // ReadingPathTest finds the cards after 100 + 2000 ms, so 2200 ms leaves a margin over the
        // wait screen.
        waitFor(2200);
        return activity.findViewById(R.id.my_recycler_view);
    }

    /** Scrolls the unit cards to a card and taps it. */
    static void tapCard(RecyclerView cards, int position) {
        // findViewHolderForAdapterPosition gives null for a card that is not laid out, so the card
        // is first scrolled into view and given time to lay out.
        cards.scrollToPosition(position);
        waitFor(100);
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(100);
    }

    /** Taps a row of the section list. */
    static void tapRow(ParentActivity activity, int position) {
        ListView rows = activity.findViewById(R.id.listView);
        // getChildAt counts only the visible rows, so the view matches the adapter position only
        // while the list sits at its top.
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        waitFor(100);
    }

    /** From the start to unit 0's section "First Aid" in the page viewer, at page 32. */
    static ParentActivity openSection() throws ClassNotFoundException {
        ParentActivity activity = start();
        tapCard(openUnitCards(activity), 0);
        tapRow(activity, 3);
        // Row 3 also goes through the wait screen before the page viewer appears.
        waitFor(2200);
        return activity;
    }

    @Test
    public void home() throws ClassNotFoundException {
        printTexts(start().getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and prints every shown TextView, so button labels are
     * printed too.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
