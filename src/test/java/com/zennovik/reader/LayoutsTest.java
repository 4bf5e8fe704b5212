/*
 * Inflates every layout file under src/main/res/layout in a plain AppCompat activity, looking up
 * each generated resource id by file name through reflection. A layout that fails to inflate fails
 * the test with its name in the message.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflatesWithItsViewsAndResources() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative to the working directory the tests run from.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // Attaching to a throwaway FrameLayout lets the root's layout attributes be
                // resolved as in a real parent.
                assertNotNull(inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), true));
            } catch (RuntimeException e) {
                // Wraps any runtime failure so the message names the layout that broke.
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}
