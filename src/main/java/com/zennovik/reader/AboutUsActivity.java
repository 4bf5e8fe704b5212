/*
 * Screen with a title bar whose left icon closes it. It shows the app name and the version name
 * that the package manager reports for this app's own package.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.obvara.base.BaseActivity;
import com.obvara.widgets.CommonTitleBar;

import java.util.Locale;

/**
 * App name and version.
 */
public class AboutUsActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        CommonTitleBar titleBar = new CommonTitleBar(context);
        titleBar.getTitle().setText("关于我们");
        titleBar.getLeftImageView().setOnClickListener(v -> finish());
        layout.setTitleBarInnerView(titleBar);
    }

    @Override
    public void initData() {
        TextView name = layout.findViewById(R.id.name);
        TextView version = layout.findViewById(R.id.version);
        name.setText(R.string.app_name);
        try {
            // Looks up this app's own package with flags 0, then puts the versionName after the
            // "版本：" label.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(String.format(Locale.getDefault(), "版本：%s", versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version line is left blank rather than showing the label
            // alone.
            version.setText("");
        }
    }

    @Override
    public void initListener() {
    }
}
