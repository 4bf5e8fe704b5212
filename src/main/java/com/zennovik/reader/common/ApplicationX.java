package com.zennovik.reader.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.widget.ProgressBar;

import com.obvara.ad.ChannelInit;
import com.obvara.ad.TtAdInit;
import com.obvara.widgets.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.zennovik.reader.R;
import com.zennovik.reader.util.Logger;

public class ApplicationX extends Application {

    private static ApplicationX instance;

    public static ApplicationX getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.setup(getString(R.string.app_name), (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        TtAdInit.init(this);
        ChannelInit.initChannel(this);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        // SmartRefresh 1.x gave every layout a default footer; 2.x loads no more pages without one.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(new ProgressBar(context)));
    }
}
