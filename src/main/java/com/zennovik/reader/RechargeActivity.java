/*
 * Recharge screen where the user picks a top-up plan or a new-user offer and pays through WeChat
 * Pay or Alipay. initListener builds the adapter, then either asks the RechargePresenter for plans
 * or opens the login screen; plans arrive in showPaymentOptions, and bus event 2 asks for them
 * again. selectedIndex is shared by list clicks, the offer row, order creation and both payment
 * results: -1 picks freshDiscount, and any other value indexes rechargeItems. Success comes from
 * the Alipay result or from bus event 6 for WeChat, and either path logs the payment and refreshes
 * the user's info.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import com.alipay.sdk.app.PayTask;
import com.module.selectors.RadiusCheckBox;
import com.obvara.adapters.RechargeAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.dialogs.BottomSheetDialog;
import com.obvara.model.Wallet;
import com.obvara.model.User;
import com.obvara.contract.Paying;
import com.obvara.presenter.RechargePresenter;
import com.obvara.presenter.UserDataSync;
import com.obvara.widgets.ColumnSpacingItemDecoration;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.DateUtils;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.ViewInflater;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity<RechargePresenter<Paying.View2>>
        implements Paying.View2 {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fresh_discount)
    View mFreshDiscount;
    @BindView(R.id.checkbox)
    RadiusCheckBox mDiscountBox;
    @BindView(R.id.rmb)
    TextView mDiscountRmb;
    @BindView(R.id.money)
    TextView mDiscountMoney;
    @BindView(R.id.voucher)
    TextView mDiscountVoucher;
    @BindView(R.id.corner)
    TextView mDiscountCorner;

    /**
     * Created once in initListener before any plans load; after that it is only told which
     * position is selected.
     */
    private RechargeAdapter adapter;
    /**
     * Refilled in place by showPaymentOptions, so this field keeps referring to the same list
     * object.
     */
    private List<Wallet> rechargeItems = new ArrayList<>();
    private int selectedIndex;// 这里的 index 数据是基于 rechargeItems 集合
    /**
     * Null when the server sends no new-user offer; it is read only while selectedIndex is -1.
     */
    private Wallet freshDiscount;// 新用户优惠充值

    public static Intent newIntent(Context context) {
        return new Intent(context, RechargeActivity.class);
    }

    @Override
    public void showPaymentOptions(List<Wallet> wallets, @Nullable Wallet fresh_discount) {
        this.freshDiscount = fresh_discount;
        rechargeItems.clear();
        rechargeItems.addAll(wallets);

        if (CollectionUtils.isNull(fresh_discount)) {
            this.selectedIndex = 0; // 默认选中第一个
            ViewInflater.hide(mFreshDiscount, false);
        } else {
            this.selectedIndex = -1; // -1 表示选中新用户优惠充值
            ViewInflater.show(mFreshDiscount, false);
            mDiscountBox.setChecked(true);
            // Integer division by 100: a money of 3050 shows 30 here, while the labels below print
            // the full 3050.
            mDiscountRmb.setText(String.format(Locale.getDefault(), "%d元", fresh_discount.money / 100));
            // A zero voucher hides both voucher labels and drops the trailing " + " from the money
            // label.
            if (fresh_discount.voucher == 0) {
                mDiscountMoney.setText(String.format(Locale.getDefault(), "%d书币", fresh_discount.money));
                mDiscountVoucher.setText("");
                mDiscountVoucher.setVisibility(View.GONE);
                mDiscountCorner.setText("");
                mDiscountCorner.setVisibility(View.GONE);
            } else {
                mDiscountMoney.setText(String.format(Locale.getDefault(), "%d书币 + ", fresh_discount.money));
                mDiscountVoucher.setText(String.format(Locale.getDefault(), "赠%d书豆", fresh_discount.voucher));
                mDiscountVoucher.setVisibility(View.VISIBLE);
                // The voucher is divided by 100 as a float and formatted with the default locale's
                // NumberFormat, so 250 shows as 2.5 in a locale using a dot, and 500 shows as 5.
                String corner = NumberFormat.getInstance().format(fresh_discount.voucher / 100f);
                mDiscountCorner.setText(String.format(Locale.getDefault(), "送%s元", corner));
                mDiscountCorner.setVisibility(View.VISIBLE);
            }
        }

        // Needs the adapter from initListener, made even when logged out, since a login's event 2 loads plans.
        adapter.setSelectedPosition(this.selectedIndex);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void launchWeChatPay(PayReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    @Override
    public void launchAlipay(String payInfo) {
        // Runs PayTask.payV2 inside the emitter given to ApiClient.subscribeIoMain, passes its
        // result map to the observer below, then completes.
        ApiClient.<Map<String, String>>subscribeIoMain(emitter -> {
            PayTask task = new PayTask(this);
            emitter.onNext(task.payV2(payInfo, true));
            emitter.onComplete();
        }).subscribe(new EmptyObserver<Map<String, String>>() {
            @Override
            public void onNext(Map<String, String> stringStringMap) {
                super.onNext(stringStringMap);
                // Only a resultStatus of "9000" counts as success; any other value, or a missing
                // key, shows the failure toast and records nothing.
                if (TextUtils.equals(stringStringMap.get("resultStatus"), "9000")) {
                    Toaster.showWithType(context, Toaster.TYPE_SUCCESS, "支付成功！");
                    // The paid item is looked up from the current selection: -1 means
                    // freshDiscount, otherwise the plan at that index.
                    Wallet payItem = selectedIndex == -1 ? freshDiscount : rechargeItems.get(selectedIndex);
                    recordPayment(DateUtils.nowMillis(), payItem.money);
                } else {
                    Toaster.showWithType(context, Toaster.TYPE_ERROR, "支付失败！");
                }
            }
        });
    }

    @Override
    public void onPayError(String msg) {
        Toaster.showWithType(context, Toaster.TYPE_ERROR, msg);
    }

    @Override
    public void onPaymentOptionsError(String retMsg) {
        layout.setErrorConfig(retMsg, null);
        layout.setErrorStateVisible(true);
        layout.setLoadingVisible(false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(Message event) {
        // Event 6 carries a BaseResp in obj; errCode 0 is handled as success and any other code as
        // failure.
        if (event.what == 6) { // 微信支付 event
            BaseResp response = (BaseResp) event.obj;
            if (response.errCode == 0) {
                Toaster.showWithType(context, Toaster.TYPE_SUCCESS, "支付成功！");
                Wallet payItem = selectedIndex == -1 ? freshDiscount : rechargeItems.get(selectedIndex);
                recordPayment(DateUtils.nowMillis(), payItem.money);
            } else {
                Toaster.showWithType(context, Toaster.TYPE_ERROR, "支付失败！");
            }
        } else if (event.what == 2) {
            presenter.loadPaymentOptions();
        }
    }

    @OnClick(R.id.discount)
    public void discount() {
        if (this.selectedIndex == -1) {
            return;// already selected
        }
        this.selectedIndex = -1;
        mDiscountBox.setChecked(true);
        adapter.setSelectedPosition(this.selectedIndex);
    }

    @OnClick(R.id.zfb)
    public void zfb() {
        startPayment(false);
    }

    @OnClick(R.id.wx)
    public void wx() {
        startPayment(true);
    }

    private void startPayment(boolean WXPay) {
        // Visitors first see a bottom sheet offering to bind a phone or WeChat account; a which of
        // 0 opens UserBindActivity without ordering, and any other choice goes on to createOrder.
        // Other users order at once.
        if (User.getUser().visitor) {
            new BottomSheetDialog(context,
                    "您的账户目前是游客状态，为了防止您的账户丢失以及资金安全，请您先绑定手机/微信！", "绑定手机/微信", "继续充值",
                    (dialog, which) -> {
                        dialog.dismiss();
                        if (which == 0) {
                            startActivity(UserBindActivity.newIntent(context));
                        } else {
                            createOrder(WXPay);
                        }
                    }).show();
        } else {
            createOrder(WXPay);
        }
    }

    @Override
    public void initListener() {
        Analytics.logPage(this);
        adapter = new RechargeAdapter(context, rechargeItems);
        // An item click clears the offer checkbox and selects the clicked position, so choosing a
        // plan unselects the offer.
        adapter.setOnItemClickListener((position, view, holder) -> {
            mDiscountBox.setChecked(false);
            this.selectedIndex = position;
            adapter.setSelectedPosition(this.selectedIndex);
        });
        mRecyclerView.setAdapter(adapter);
        if (User.isLoginState()) {
            presenter.loadPaymentOptions();
        } else {
            // When not logged in, the data load is skipped, so this screen holds no plans until a
            // login's event 2 reloads.
            startActivity(MobileLoginActivity.newIntent(context));
        }
    }

    @Override
    public void initData() {
        presenter = new RechargePresenter<>(this);
    }

    @Override
    public void initView() {
        layout.setTitleBarVisible(true);

        CommonTitleBar barView = new CommonTitleBar(context);
        barView.getLeftImageView().setOnClickListener(view -> finish());
        barView.getTitle().setText("充值中心");
        layout.setTitleBarInnerView(barView);
        mRecyclerView.addItemDecoration(new ColumnSpacingItemDecoration(context, 2, 15));
    }

    /**
     * Logs the payment with the current time, as a string, and the price, then refreshes user info
     * without an observer.
     */
    private void recordPayment(long orderTime, int price) {
        Analytics.logPayment(String.valueOf(orderTime), price);
        UserDataSync.fetchUserInfo(null); // 更新当前用户信息
    }

    private void createOrder(boolean WXPay) {
        // Nothing to pay for while no plan is loaded.
        if (this.selectedIndex >= rechargeItems.size()) return;
        Wallet payItem = this.selectedIndex == -1 ? freshDiscount : rechargeItems.get(this.selectedIndex);
        // The loading dialog opens on subscribe with the subscription's Disposable and closes on
        // completion; no other callback is overridden here.
        presenter.submitPayment(WXPay, payItem.id, payItem.money, new EmptyObserver<Void>() {
            @Override
            public void onComplete() {
                hideLoadingDialog(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog("订单生成中", d);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }
}
