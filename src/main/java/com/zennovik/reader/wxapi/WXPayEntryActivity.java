/*
 * Creates the WeChat API object on creation and lets handleIntent dispatch each incoming intent to
 * onReq or onResp. This happens both at first launch and when a running instance receives a new
 * intent. Only responses are acted on, and the activity keeps no state beyond the API object.
 */
package com.zennovik.reader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Called back by WeChat with the pay result; posts it as what 6 (obj BaseResp), which
 * RechargeActivity and WebActivity read, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A plain post reaches only subscribers registered at this moment; a screen that registers
        // later never sees this result.
        EventBus.getDefault().post(Message.obtain(null, 6, resp));
        finish();
    }
}
