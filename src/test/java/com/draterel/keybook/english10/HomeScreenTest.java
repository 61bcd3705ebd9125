/*
 * Robolectric tests of the home screen and of leaving the app. Each test starts the app through
 * Launch.start(), taps a home button or presses back, and then reads what the shadow activity
 * recorded. For a tap that is the next started intent, whose action, data and extras must match.
 * For back and Up it is the fragment back stack, the exit dialog and isFinishing(). The helpers at
 * the end hold the checks that several tests share: a view intent for an address, and the share
 * chooser that both the Share button and the exit dialog's neutral button open.
 */
package com.draterel.keybook.english10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The share text must end with this store address, placed right after the share_app string
     * with nothing between them.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.draterel.keybook.english10";

    @Test
    public void startShowsHomeScreen() throws Exception {
        ParentActivity activity = Launch.start();

        // The lookup goes through the framework FragmentManager, so the home fragment has to live
        // in the android.app fragment manager and not the support one.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof MainMenuFragment);
        assertFalse(activity.getSupportActionBar().isShowing());
        // AdView keeps the request last passed to loadAd, so a non-null value means the home
        // screen asked for a banner.
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getLastRequest());
        // The buttons and words arrays are parallel: entry i of one goes with entry i of the
        // other, so both must keep the same length and order.
        int[] buttons = {R.id.button_rate, R.id.button_share, R.id.button_more_apps, R.id.button_feedback, R.id.btn_start};
        String[] words = {"Rate", "Share", "More apps", "Feedback", "Start"};
        for (int i = 0; i < buttons.length; i++) {
            Button button = activity.findViewById(buttons[i]);
            assertTrue(button.isShown());
            assertEquals(words[i], button.getText().toString());
        }

        // Saving the state and building a new activity from that bundle checks that the home
        // fragment is still shown after the activity is recreated.
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, saved);
        ParentActivity recreated = Robolectric.buildActivity(ParentActivity.class).setup(saved).get();
        assertTrue(recreated.getFragmentManager().findFragmentById(R.id.container) instanceof MainMenuFragment);
    }

    @Test
    public void rateOpensMarket() throws Exception {
        assertButtonOpens(Launch.start(), R.id.button_rate, "market://details?id=com.draterel.keybook.english10");
    }

    @Test
    public void rateFallsBackToWebStoreWithoutMarketHandler() throws Exception {
        ParentActivity activity = Launch.start();
        // Uses http rather than the https of STORE_LINK, so the fallback address is checked on its
        // own terms.
        String webStore = "http://play.google.com/store/apps/details?id=com.draterel.keybook.english10";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web address resolves to an activity. With checkActivities(true), startActivity
        // throws ActivityNotFoundException for an intent that nothing resolves, so the market
        // intent fails and the app must fall back.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(webStore)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);

        activity.findViewById(R.id.button_rate).performClick();

        // The first recorded started intent has to be the web address.
        assertEquals(webStore, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOpensChooserWithStoreLink() throws Exception {
        ParentActivity activity = Launch.start();
        activity.findViewById(R.id.button_share).performClick();

        // getNextStartedActivity takes the oldest started intent that has not yet been read.
        assertShareChooser(activity, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreAppsOpensDeveloperPage() throws Exception {
        assertButtonOpens(Launch.start(), R.id.button_more_apps,
                "https://play.google.com/store/apps/developer?id=Sample+Publisher");
    }

    @Test
    public void feedbackOpensMailChooser() throws Exception {
        ParentActivity activity = Launch.start();
        activity.findViewById(R.id.button_feedback).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send mail using...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the mail intent as its EXTRA_INTENT, which is where the recipient
        // and subject are read.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@publisher.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backAndUpShowExitDialogWithTwoEntries() throws Exception {
        ParentActivity activity = Launch.start();
        Launch.tapCard(Launch.openUnitCards(activity), 0);
        // Two entries: opening the unit cards adds one (as backPopsOneEntryThenFinishesWithNone
        // shows) and tapping card 0 adds the second.
        assertEquals(2, activity.getFragmentManager().getBackStackEntryCount());

        // With two entries, back shows a dialog instead of popping the stack.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button only closes the dialog. The stack stays at 2 and the activity keeps
        // running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 100 ms is 7 steps of 16 ms, which gives the dismissal time to run before isShowing is
        // read.
        Launch.waitFor(100);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(2, activity.getFragmentManager().getBackStackEntryCount());

        // Up (android.R.id.home) opens the same exit dialog as back.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's neutral button starts the same share chooser as the home Share button.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Launch.waitFor(100);
        assertShareChooser(activity, shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.waitFor(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPopsOneEntryThenFinishesWithNone() throws Exception {
        ParentActivity activity = Launch.start();
        Launch.openUnitCards(activity);
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());

        // With a single entry, back pops it without any dialog.
        activity.onBackPressed();
        Launch.waitFor(100);
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());

        // With an empty stack, back finishes at once, and no wait is needed before the check.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A tap on the button opens the address in a view intent. */
    private static void assertButtonOpens(ParentActivity activity, int button, String address) {
        // If the tap starts nothing, getNextStartedActivity gives null and getAction throws
        // NullPointerException instead of failing an assertion.
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    /**
     * Checks a chooser titled "Share App!" around a text/plain intent whose text is share_app
     * followed directly by STORE_LINK.
     */
    private static void assertShareChooser(ParentActivity activity, Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.share_app) + STORE_LINK,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
