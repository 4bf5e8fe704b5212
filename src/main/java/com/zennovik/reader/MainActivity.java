/*
 * Home screen that shows presenter-supplied tab fragments in a ViewPager2 driven by a bottom
 * navigation, and shows an upgrade dialog when the presenter reports one. Back presses follow a
 * two-step exit. The first press shows a toast. A second press within two seconds either offers
 * visitor users a bind-or-exit sheet, or uploads reading data and exits for everyone else.
 * Main-thread EventBus messages can switch the selected tab.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.obvara.adapters.FragmentPagerAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Navigating;
import com.obvara.dialogs.BottomSheetDialog;
import com.obvara.dialogs.UpgradeVersionDialog;
import com.obvara.model.User;
import com.obvara.presenter.MainPresenter;
import com.obvara.presenter.UserDataSync;
import com.obvara.widgets.MainNavigation;
import com.obvara.widgets.Toaster;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.book.BookLauncher;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends BaseActivity<MainPresenter<Navigating.View2>> implements Navigating.View2 {

    /**
     * Time of the last counted back press. Resetting it to 0 makes the next press count as a first
     * press again.
     */
    private long lastBackPressTime;
    private Toast exitToast;

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isStatDisabled() {
        return true;
    }

    @BindView(R.id.viewpager)
    ViewPager2 mViewPager;
    @BindView(R.id.navigation)
    MainNavigation mMainNavigation;

    @Override
    public void showTabs(List<Fragment> fragments) {
        // Each call installs a new adapter built from the given list, replacing any earlier tabs.
        FragmentPagerAdapter<Fragment> adapter = new FragmentPagerAdapter<>(this, fragments);
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void showUpgrade(String message) {
        new UpgradeVersionDialog(context, message).show();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms records the time and shows the toast. A press at 11500 ms
        // (1500 ms later) takes one of the exit branches. A press at 12500 ms instead would start
        // over with the toast.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            exitToast = Toaster.show(context, "再次点击退出应用");
        } else if (User.getUser().visitor) {
            // Reset before the sheet opens, so if the user dismisses it the next back press needs
            // a second press again.
            lastBackPressTime = 0;
            if (exitToast != null) exitToast.cancel();
            new BottomSheetDialog(context, "您的账户目前是游客状态，为了防止您的账户丢失以及资金安全，请您绑定手机/微信！", "绑定手机/微信", "退出应用", (dialog, which) -> {
                dialog.dismiss();
                // Index 0 is the first option and opens UserBindActivity. Any other index uploads
                // reading data and exits.
                if (which == 0) {
                    startActivity(UserBindActivity.newIntent(context));
                } else {
                    UserDataSync.uploadReadingData(null);
                    // Calls the default Activity back handling directly, skipping this override's
                    // timing check.
                    super.onBackPressed();
                }
            }).show();
        } else {
            lastBackPressTime = 0;
            if (exitToast != null) exitToast.cancel();
            UserDataSync.uploadReadingData(null);
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {
        // Only what values 1 and 3 change the tab. Any other value is ignored.
        switch (message.what) {
            case 1:
                mMainNavigation.selectHome();
                break;
            case 3:
                mMainNavigation.selectCategory();
                break;
        }
    }

    @Override
    public void initListener() {
        // The tabs are requested on every start.
        Analytics.attach(this);
        // loadTabs always runs. checkForUpdate is skipped when BookLauncher.openLast returns true.
        presenter.loadTabs();
        if (BookLauncher.openLast(context)) return;
        presenter.checkForUpdate(context);
    }

    @Override
    public void initData() {
        presenter = new MainPresenter<>(this);
    }

    @Override
    public void initView() {
        layout.setTitleBarVisible(false);

        // Swiping is turned off, so pages change only through the bottom navigation.
        mViewPager.setUserInputEnabled(false);
        mMainNavigation.setViewPager(mViewPager);
    }
}
