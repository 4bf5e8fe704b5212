/*
 * Binds RankFragment's radio group and pager from the given view by id, and on unbind drops the
 * reference to the fragment and nulls both fields.
 */
package com.zennovik.reader.rank;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class RankFragment_ViewBinding implements Unbinder {
    private RankFragment target;

    @UiThread
    public RankFragment_ViewBinding(RankFragment target, View source) {
        this.target = target;

        target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", RadioGroup.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankFragment target = this.target;
        // Throws on a repeated unbind; clearing target first is what makes that check work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigation = null;
        target.mViewPager = null;
    }
}
