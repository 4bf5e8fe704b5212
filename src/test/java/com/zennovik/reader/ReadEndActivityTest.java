/*
 * Checks the end-of-book screen against the running local server. The test starts the server,
 * opens the screen for one title through its newIntent, and waits for the recommendation panel. It
 * then checks that the title appears somewhere in the window and that the recommendation grid
 * holds at least one entry.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennovik.reader.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** End of book page (J61): the title and the server's recommendations. */
@RunWith(RobolectricTestRunner.class)
public class ReadEndActivityTest {

    @Test
    public void showsTitleAndRecommendationGrid() throws Exception {
        AppHost.startServer();
        ReadEndActivity a = Robolectric.buildActivity(ReadEndActivity.class,
                ReadEndActivity.newIntent(RuntimeEnvironment.getApplication(), "山海守夜人")).setup().get();
        // The panel becomes visible only after the server's answer arrives, so both assertions
        // below wait on it.
        AppHost.waitFor(() -> a.mRecommendPanel.getVisibility() == View.VISIBLE);
        StringBuilder text = new StringBuilder();
        // Collects the text of every view under the decor view, so the title counts wherever the
        // layout puts it.
        AppHost.texts(a.getWindow().getDecorView(), text);
        assertTrue(text.toString(), text.toString().contains("山海守夜人"));
        // Only a non-empty grid is required, so the test does not depend on how many books the
        // server recommends.
        assertTrue(a.mRecommendView.getAdapter().getItemCount() > 0);
    }
}
