/*
 * Tests the hidden developer screen and the logging switch. Rapid taps on the store title bar open
 * the developer screen on the seventh tap but not before. The developer screen lists build and id
 * values and opens a fixed book's comment list. Eight taps on the category title write the
 * logging-on message, while seven do not. tap clicks a view a given number of times, and
 * loggingSwitchedOn looks for that message in Robolectric's captured log.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.MainNavigation;
import com.obvara.widgets.store.TitleBarForStore;
import com.zennovik.reader.host.AppHost;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Hidden developer screen and logging switch (jobs J15, J25, J91). */
@RunWith(RobolectricTestRunner.class)
public class DeveloperTest {

    /**
     * Clicks run back to back with no time between them, so each run counts as quick taps.
     */
    static void tap(View view, int times) {
        for (int i = 0; i < times; i++) view.performClick();
    }

    static boolean loggingSwitchedOn() {
        // ShadowLog records android.util.Log calls made during the test, so the switch is detected
        // from the message it logs.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("日志打印已开启"));
    }

    @org.junit.Before
    public void releaseEarlierSubscribers() throws Exception {
        new StoreJobsTest().releaseEarlierSubscribers();
    }

    @Test
    public void sevenQuickTapsOnTheStoreTitleBarOpenTheDeveloperScreenAndSixDoNot() throws Exception {
        Activity main = AppHost.launch();
        View bar = StoreJobsTest.find(main.getWindow().getDecorView(), TitleBarForStore.class, new ArrayList<>()).get(0);
        tap(bar, 6);
        // After six taps nothing has been started, and the seventh below is the one that opens the
        // screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(bar, 1);
        assertEquals(DevelopInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void developerScreenShowsBuildAndAdIdsAndOpensTheCommentList() throws Exception {
        AppHost.startServer();
        DevelopInfoActivity screen = Robolectric.buildActivity(DevelopInfoActivity.class).setup().get();
        StringBuilder text = new StringBuilder();
        AppHost.texts(screen.getWindow().getDecorView(), text);
        // The text holds the version name and code on one line, followed by the debug flag, which
        // reads false.
        assertTrue(text.toString(), text.toString().contains("版本：1.1.8 --- 118\n调试：false\n"));
        assertTrue(text.toString(), text.toString().contains("CpsId：5\n"));
        AppHost.click(screen.findViewById(R.id.comment_list));
        Intent comments = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment-list button always opens book 38564.
        assertEquals("38564", comments.getStringExtra("bookId"));
    }

    @Test
    public void eightQuickTapsOnTheCategoryTitleSwitchLoggingOnAndSevenDoNot() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        StoreJobsTest.find(main.getWindow().getDecorView(), MainNavigation.class, new ArrayList<>()).get(0).getChildAt(3).performClick();
        // The category title bar belongs to the classify fragment, so its view must exist before
        // the bars are searched.
        AppHost.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MainClassifyFragment && f.getView() != null));
        View title = null;
        // Several CommonTitleBars exist in the tree, and the one titled 分类 is chosen.
        // contentEquals is used because getText returns a CharSequence.
        for (CommonTitleBar bar : StoreJobsTest.find(main.getWindow().getDecorView(), CommonTitleBar.class, new ArrayList<>())) {
            if ("分类".contentEquals(bar.getTitle().getText())) title = bar.getTitle();
        }
        tap(title, 7);
        assertFalse(loggingSwitchedOn());
        tap(title, 1);
        assertTrue(loggingSwitchedOn());
    }
}
