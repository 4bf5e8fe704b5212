/*
 * Shows a full-screen reading menu with a title bar, a page seek bar, and buttons for catalog,
 * previous, next, reward and night mode. It also has a settings panel for font size, line spacing,
 * background and page animation. onCreate restores each control from SharedPreferences, then
 * attaches listeners that write changes through ReaderSettings and report them with the matching
 * Analytics call. The dialog registers with Analytics at the end of onCreate, receives Message
 * events through onEventBus and unregisters in dismiss, which every closing button here calls.
 * View fields are filled by ButterKnife.bind, so nothing may touch them before onCreate.
 */
package com.obvara.widgets.read;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvara.views.AlwaysMarqueeTextView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zennovik.reader.R;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.util.PreferencesUtils;
import com.zennovik.reader.util.ViewInflater;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadSettingsDialog extends Dialog {

    @BindView(R.id.title_bar)
    ConstraintLayout mTitleBar;
    @BindView(R.id.title_bar_title)
    AlwaysMarqueeTextView mTitleBarTitle;
    @BindView(R.id.bottom1)
    LinearLayout mMenuPanel;
    @BindView(R.id.bottom2)
    LinearLayout mSettingsPanel;
    @BindView(R.id.pagination)
    SeekBar mPagination;
    @BindView(R.id.night)
    TextView mNight;
    @BindView(R.id.font_size)
    TextView mFontSize;
    @BindView(R.id.lines)
    RadioGroup mLines;
    @BindView(R.id.bgs)
    RadioGroup mBGs;
    @BindView(R.id.anims)
    RadioGroup mAnims;

    private Context context;
    /**
     * Initial seek bar values; the max is replaced whenever a total-page event arrives.
     */
    private int progress;
    private int max;
    private String title;

    public ReadSettingsDialog(@NonNull Context context, String title, int progress, int max) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.title = title;
        this.progress = progress;
        this.max = max;
    }

    /**
     * Unregisters after closing, so the dialog stops receiving events once it is hidden.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Analytics.unregister(this);
    }

    /**
     * Bound to the same view as onTitleBarBackClick; the binding calls this one first.
     */
    @OnClick(R.id.title_bar_back)
    public void onBackClick() {
        dismiss();
        Analytics.notifyBack();
    }

    @OnClick(R.id.catalog)
    public void onCatalogClick() {
        dismiss();
        Analytics.notifyCatalog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind looks up the annotated views in it.
        setContentView(R.layout.dialog_read_settings);
        ButterKnife.bind(this, this);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Both dimensions fill the parent, so the dialog covers the whole screen, including the
        // outside area whose tap closes it.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // With a translucent status bar the window draws under it, so the title bar is padded down
        // by the status bar height.
        QMUIStatusBarHelper.translucent(window, Color.TRANSPARENT);
        mTitleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(context), 0, 0);
        mTitleBarTitle.setText(title);
        // The max is set before the progress because SeekBar clamps progress to the current max;
        // progress 150 under the default max of 100 would become 100.
        mPagination.setMax(max);
        mPagination.setProgress(progress);
        updateNightButton();
        SharedPreferences sharedPreferences = PreferencesUtils.getPreferences(context);
        // 18 is the value shown when no size is stored; the font buttons re-read the same key with
        // the same default.
        mFontSize.setText(String.valueOf(sharedPreferences.getInt("read_text_size", 18)));
        // Stored spacings 0, 1 and 2 select linexxx, linexx and linex. An unset key reads as 1,
        // and any other value falls back to linexxx.
        switch (sharedPreferences.getInt("read_line", 1)) {
            case 0:
                mLines.check(R.id.linexxx);
                break;
            case 1:
                mLines.check(R.id.linexx);
                break;
            case 2:
                mLines.check(R.id.linex);
                break;
            default:
                mLines.check(R.id.linexxx);
                break;
        }
        // Stored values 0 to 5 select bg0 to bg5; an unset key or any other value selects bg0.
        switch (sharedPreferences.getInt("read_background", 0)) {
            case 0:
                mBGs.check(R.id.bg0);
                break;
            case 1:
                mBGs.check(R.id.bg1);
                break;
            case 2:
                mBGs.check(R.id.bg2);
                break;
            case 3:
                mBGs.check(R.id.bg3);
                break;
            case 4:
                mBGs.check(R.id.bg4);
                break;
            case 5:
                mBGs.check(R.id.bg5);
                break;
            default:
                mBGs.check(R.id.bg0);
                break;
        }
        // Stored values 0 to 3 select cover, slide, simulation and none; an unset key or any other
        // value selects cover.
        switch (sharedPreferences.getInt("read_page_anim", 0)) {
            case 0:
                mAnims.check(R.id.cover);
                break;
            case 1:
                mAnims.check(R.id.slide);
                break;
            case 2:
                mAnims.check(R.id.simulation);
                break;
            case 3:
                mAnims.check(R.id.none);
                break;
            default:
                mAnims.check(R.id.cover);
                break;
        }
        // 行间距
        mLines.setOnCheckedChangeListener((group, checkedId) -> {
            // The listeners are attached only after the restoring check calls above, so restoring
            // state neither writes settings back nor fires Analytics. Ids outside the three do
            // nothing.
            switch (checkedId) {
                case R.id.linexxx:
                    ReaderSettings.setLineSpacing(0);
                    Analytics.notifyLineSpacingChanged();
                    break;
                case R.id.linexx:
                    ReaderSettings.setLineSpacing(1);
                    Analytics.notifyLineSpacingChanged();
                    break;
                case R.id.linex:
                    ReaderSettings.setLineSpacing(2);
                    Analytics.notifyLineSpacingChanged();
                    break;
            }
        });
        // 背景
        mBGs.setOnCheckedChangeListener((group, checkedId) -> {
            // Each background id writes its index 0 to 5, matching the restore switch, and then
            // reports the change.
            switch (checkedId) {
                case R.id.bg0:
                    ReaderSettings.setBackground(0);
                    Analytics.notifyBackgroundChanged();
                    break;
                case R.id.bg1:
                    ReaderSettings.setBackground(1);
                    Analytics.notifyBackgroundChanged();
                    break;
                case R.id.bg2:
                    ReaderSettings.setBackground(2);
                    Analytics.notifyBackgroundChanged();
                    break;
                case R.id.bg3:
                    ReaderSettings.setBackground(3);
                    Analytics.notifyBackgroundChanged();
                    break;
                case R.id.bg4:
                    ReaderSettings.setBackground(4);
                    Analytics.notifyBackgroundChanged();
                    break;
                case R.id.bg5:
                    ReaderSettings.setBackground(5);
                    Analytics.notifyBackgroundChanged();
                    break;
            }
        });
        // 翻页动画
        mAnims.setOnCheckedChangeListener((group, checkedId) -> {
            // The ids map to 0 to 3 in the same order that the restore switch reads back.
            switch (checkedId) {
                case R.id.cover:
                    ReaderSettings.setPageAnim(0);
                    Analytics.notifyPageAnimChanged();
                    break;
                case R.id.slide:
                    ReaderSettings.setPageAnim(1);
                    Analytics.notifyPageAnimChanged();
                    break;
                case R.id.simulation:
                    ReaderSettings.setPageAnim(2);
                    Analytics.notifyPageAnimChanged();
                    break;
                case R.id.none:
                    ReaderSettings.setPageAnim(3);
                    Analytics.notifyPageAnimChanged();
                    break;
            }
        });

        // 拖动滑块
        mPagination.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the position at release is reported, so a drag sends one notification
                // rather than one per progress step.
                Analytics.notifyPageSeek(seekBar.getProgress());
            }
        });

        Analytics.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {
        // Only what 21 is handled. Its obj must be an Integer for the cast, and progress returns
        // to 0 under the new max; other what values are ignored.
        switch (message.what) {
            // 设置总页数
            case 21:
                mPagination.setMax((int) message.obj);
                mPagination.setProgress(0);
                break;
        }
    }

    @OnClick(R.id.font_larger)
    public void onFontLargerClick() {
        // The label and the notification change only when ReaderSettings reports a change. The new
        // size is then read back from preferences with the same default of 18.
        if (ReaderSettings.increaseTextSize()) {
            SharedPreferences sharedPreferences = PreferencesUtils.getPreferences(context);
            mFontSize.setText(String.valueOf(sharedPreferences.getInt("read_text_size", 18)));
            Analytics.notifyTextSizeChanged();
        }
    }

    @OnClick(R.id.font_smaller)
    public void onFontSmallerClick() {
        // Works like the larger button, with decreaseTextSize deciding whether anything changes.
        if (ReaderSettings.decreaseTextSize()) {
            SharedPreferences sharedPreferences = PreferencesUtils.getPreferences(context);
            mFontSize.setText(String.valueOf(sharedPreferences.getInt("read_text_size", 18)));
            Analytics.notifyTextSizeChanged();
        }
    }

    @OnClick(R.id.next)
    public void onNextClick() {
        // Next and previous only report to Analytics; the dialog stays open.
        Analytics.notifyNext();
    }

    @OnClick(R.id.night)
    public void onNightClick() {
        // The setting is toggled first so that updateNightButton reads the new mode.
        ReaderSettings.toggleNightMode();
        updateNightButton();
        Analytics.notifyNightModeChanged();
    }

    @OnClick(R.id.outside)
    public void onOutsideClick() {
        dismiss();
    }

    @OnClick(R.id.prev)
    public void onPrevClick() {
        Analytics.notifyPrev();
    }

    @OnClick(R.id.reward)
    public void onRewardClick() {
        dismiss();
        Analytics.notifyReward();
    }

    @OnClick(R.id.settings)
    public void onSettingsClick() {
        // Swaps the bottom menu for the settings panel; nothing in this class swaps them back.
        ViewInflater.setShown(mMenuPanel, false);
        ViewInflater.setVisible(mSettingsPanel, true);
    }

    @OnClick(R.id.title_bar_back)
    public void onTitleBarBackClick() {
        dismiss();
    }

    private void updateNightButton() {
        // In night mode the button reads "白天" with the day icon, and otherwise "夜间" with the night
        // icon, so it names the mode a tap switches to.
        mNight.setText(ReaderSettings.isNightMode() ? "白天" : "夜间");
        mNight.setCompoundDrawablesWithIntrinsicBounds(0, ReaderSettings.isNightMode() ? R.drawable.icon_day : R.drawable.icon_night, 0, 0);
    }
}
