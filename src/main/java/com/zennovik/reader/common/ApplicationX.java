package com.zennovik.reader.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.obvara.ad.ChannelInit;
import com.obvara.ad.TtAdInit;
import com.obvara.widgets.MaterialHeader;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new BallPulseFooter(context));
    }
}
