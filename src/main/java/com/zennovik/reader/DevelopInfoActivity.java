/*
 * Debug screen that lists build and SDK settings and offers a test share and a comment-list
 * shortcut. initView adds a title bar with a back button, and initListener fills the labels;
 * initData is empty, so no presenter is made.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvara.base.BaseActivity;
import com.obvara.presenter.UserDataSync;
import com.obvara.widgets.CommonTitleBar;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Locale;

public class DevelopInfoActivity extends BaseActivity {

    @BindView(R.id.version)
    TextView mVersionText;
    @BindView(R.id.debug_mode)
    TextView mDebugText;
    @BindView(R.id.channel)
    TextView mChannelText;
    @BindView(R.id.cps_id)
    TextView mCpsIdText;
    @BindView(R.id.cps_channel)
    TextView mCpsChannelText;
    @BindView(R.id.tt_splash)
    TextView mTTSplashText;
    @BindView(R.id.gdt_splash)
    TextView mGDTSplashText;
    @BindView(R.id.tt_reward)
    TextView mTTRewardText;

    /**
     * Starts the screen directly rather than returning an intent like the other screens.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DevelopInfoActivity.class));
    }

    @OnClick(R.id.comment_list)
    public void openCommentList() {
        // Opens the comment list for one fixed book id.
        startActivity(BookCommentActivity.newIntent(context, "38564"));
    }

    @OnClick(R.id.share)
    public void share () {
        ShareAction shareAction = new ShareAction(this);
        // Shares a plain test text to WeChat.
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN).withText("分享测试");
        // All four callbacks are empty, so nothing is shown on start, success, error or cancel.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
        shareAction.share();
    }

    @OnClick(R.id.web)
    public void web() {

    }

    /**
     * Returns the layout resource id
     *
     * @return id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_develop_debug;
    }


    @Override
    public void initListener() {
        // Version name and code, debug flag and CpsId are literals, while channel and ad ids are
        // read when the screen opens.
        this.mVersionText.setText(String.format(Locale.getDefault(), "版本：%s --- %d", "1.1.8", 118));
        this.mDebugText.setText(String.format(Locale.getDefault(), "调试：%b", false));
        this.mChannelText.setText(String.format(Locale.getDefault(), "渠道号：%s", UMUtils.getChannel(context)));
        this.mCpsIdText.setText(String.format(Locale.getDefault(), "CpsId：%s", "5"));
        // CpsChannel shows the same value as the channel line, both from UMUtils.getChannel.
        this.mCpsChannelText.setText(String.format(Locale.getDefault(), "CpsChannel：%s", UMUtils.getChannel(context)));
        // TTSplash and TTReward show the splash and reward ad ids; GDTSplash shows the app id from
        // UserDataSync.
        this.mTTSplashText.setText(String.format(Locale.getDefault(), "TTSplash：%s", UserDataSync.getSplashAdId()));
        this.mGDTSplashText.setText(String.format(Locale.getDefault(), "GDTSplash：%s", UserDataSync.getAppId()));
        this.mTTRewardText.setText(String.format(Locale.getDefault(), "TTReward：%s", UserDataSync.getRewardAdId()));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        CommonTitleBar titleBar = new CommonTitleBar(context);
        titleBar.getTitle().setText("开发调试");
        // Unlike the other screens, layout.showLoading is never called here, so no loading state
        // needs clearing.
        layout.setTitleBarInnerView(titleBar);
        titleBar.getLeftImageView().setOnClickListener(v -> finish());
    }
}
