package com.draterel.keybook.english10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startShowsHomeScreen() throws Exception {
        ParentActivity activity = Launch.start();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof MainMenuFragment);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getLastRequest());
        int[] buttons = {R.id.button_rate, R.id.button_share, R.id.button_more_apps, R.id.button_feedback, R.id.btn_start};
        String[] words = {"Rate", "Share", "More apps", "Feedback", "Start"};
        for (int i = 0; i < buttons.length; i++) {
            Button button = activity.findViewById(buttons[i]);
            assertTrue(button.isShown());
            assertEquals(words[i], button.getText().toString());
        }
    }
}
