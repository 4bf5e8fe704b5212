/*
 * Connects ReadSettingsDialog's annotated fields and click methods to the views under a root view,
 * and undoes the connection in unbind. The constructor looks up each required view and stores it
 * in the dialog field or a private field. It then installs a debouncing click listener that calls
 * the matching dialog method. unbind may run only once; it clears the target, nulls every dialog
 * view field and removes each installed click listener.
 */
package com.obvara.widgets.read;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvara.views.AlwaysMarqueeTextView;
import com.zennovik.reader.R;

public class ReadSettingsDialog_ViewBinding implements Unbinder {
    private ReadSettingsDialog target;

    private View nightView;
    private View titleBarBackView;
    private View outsideView;
    private View prevView;
    private View nextView;
    private View catalogView;
    private View settingsView;
    private View rewardView;
    private View fontSmallerView;
    private View fontLargerView;

    /**
     * Uses the dialog window's decor view as the root, so the content view must already be set.
     */
    @UiThread
    public ReadSettingsDialog_ViewBinding(ReadSettingsDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadSettingsDialog_ViewBinding(ReadSettingsDialog target, View source) {
        this.target = target;

        // Utils.findRequiredView and its typed variants throw when the id is missing or the view
        // has the wrong type; the quoted text names the field or method in that message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ConstraintLayout.class);
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", AlwaysMarqueeTextView.class);
        target.mMenuPanel = Utils.findRequiredViewAsType(source, R.id.bottom1, "field 'mMenuPanel'", LinearLayout.class);
        target.mSettingsPanel = Utils.findRequiredViewAsType(source, R.id.bottom2, "field 'mSettingsPanel'", LinearLayout.class);
        target.mPagination = Utils.findRequiredViewAsType(source, R.id.pagination, "field 'mPagination'", SeekBar.class);

        // The night view is both a field and a click target, so it is found once, cast for the
        // field and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.night, "field 'mNight' and method 'onNightClick'");
        target.mNight = Utils.castView(view, R.id.night, "field 'mNight'", TextView.class);
        nightView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous
        // debounced click is still pending on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNightClick();
            }
        });


        target.mFontSize = Utils.findRequiredViewAsType(source, R.id.font_size, "field 'mFontSize'", TextView.class);
        target.mLines = Utils.findRequiredViewAsType(source, R.id.lines, "field 'mLines'", RadioGroup.class);
        target.mBGs = Utils.findRequiredViewAsType(source, R.id.bgs, "field 'mBGs'", RadioGroup.class);
        target.mAnims = Utils.findRequiredViewAsType(source, R.id.anims, "field 'mAnims'", RadioGroup.class);


        // One view carries two handlers, run in order: onBackClick dismisses and reports back,
        // then onTitleBarBackClick calls dismiss as well.
        view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onBackClick' and method 'onTitleBarBackClick'");
        titleBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
                target.onTitleBarBackClick();
            }
        });

        // Views bound only to methods are kept in private fields so that unbind can remove their
        // listeners.
        view = Utils.findRequiredView(source, R.id.outside, "method 'onOutsideClick'");
        outsideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOutsideClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.prev, "method 'onPrevClick'");
        prevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrevClick();
            }
        });


        view = Utils.findRequiredView(source, R.id.next, "method 'onNextClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });


        view = Utils.findRequiredView(source, R.id.catalog, "method 'onCatalogClick'");
        catalogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCatalogClick();
            }
        });


        view = Utils.findRequiredView(source, R.id.settings, "method 'onSettingsClick'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingsClick();
            }
        });


        view = Utils.findRequiredView(source, R.id.reward, "method 'onRewardClick'");
        rewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRewardClick();
            }
        });


        view = Utils.findRequiredView(source, R.id.font_smaller, "method 'onFontSmallerClick'");
        fontSmallerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFontSmallerClick();
            }
        });


        view = Utils.findRequiredView(source, R.id.font_larger, "method 'onFontLargerClick'");
        fontLargerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFontLargerClick();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ReadSettingsDialog target = this.target;
        // A second call finds target already null and throws, which makes each binding single-use.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the work below, so the binding counts as cleared even if a later step
        // throws.
        this.target = null;

        target.mTitleBar = null;
        target.mTitleBarTitle = null;
        target.mMenuPanel = null;
        target.mSettingsPanel = null;
        target.mPagination = null;
        target.mNight = null;
        target.mFontSize = null;
        target.mLines = null;
        target.mBGs = null;
        target.mAnims = null;

        // Removing the listeners drops the anonymous classes that capture target, so these views
        // no longer reference the dialog through them.
        nightView.setOnClickListener(null);
        nightView = null;

        titleBarBackView.setOnClickListener(null);
        titleBarBackView = null;

        outsideView.setOnClickListener(null);
        outsideView = null;

        prevView.setOnClickListener(null);
        prevView = null;

        nextView.setOnClickListener(null);
        nextView = null;

        catalogView.setOnClickListener(null);
        catalogView = null;

        settingsView.setOnClickListener(null);
        settingsView = null;

        rewardView.setOnClickListener(null);
        rewardView = null;

        fontSmallerView.setOnClickListener(null);
        fontSmallerView = null;

        fontLargerView.setOnClickListener(null);
        fontLargerView = null;
    }
}
