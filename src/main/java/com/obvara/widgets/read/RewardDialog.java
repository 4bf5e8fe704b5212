/*
 * Bottom-sheet dialog that lets a user pick one of eight fixed coin amounts and send it as a
 * reward for a book. The grid adapter renders each amount as a checkbox and keeps the choice in
 * the dialog's selectedIndex. Tapping the reward button sends a user who is not logged in to the
 * login screen. Otherwise it posts uid, book id and the chosen amount, then maps the reply code to
 * a success toast, the recharge screen or the server's message.
 */
package com.obvara.widgets.read;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import com.module.selectors.RadiusCheckBox;
import com.module.selectors.RadiusTextView;
import com.obvara.model.Product;
import com.obvara.model.User;
import com.obvara.widgets.GridSpacingItemDecoration;
import com.obvara.widgets.Toaster;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zennovik.reader.MobileLoginActivity;
import com.zennovik.reader.R;
import com.zennovik.reader.RechargeActivity;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;
import com.zennovik.reader.util.ViewInflater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RewardDialog extends Dialog {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.reward)
    RadiusTextView mReward;

    private Context context;
    private String bookId;

    /**
     * List order is grid order, and selectedIndex indexes into this list; it starts at 0, so the
     * first amount is preselected.
     */
    private List<Product> products = new ArrayList<>();
    private int selectedIndex = 0;

    public RewardDialog(@NonNull Context context, @NonNull String bookId) {
        super(context, R.style.BottomSheetDialog);

        this.context = context;
        this.bookId = bookId;

        products.add(new Product(0, 100));
        products.add(new Product(1, 200));
        products.add(new Product(2, 500));
        products.add(new Product(3, 666));
        products.add(new Product(4, 888));
        products.add(new Product(5, 1888));
        products.add(new Product(6, 5888));
        products.add(new Product(7, 8888));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);
        // Binding after setContentView lets the generated binding find the recycler view and
        // reward button in the window's views.
        ButterKnife.bind(this, this);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        QMUIStatusBarHelper.translucent(window, 0);

        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(context, 2, 15));
        mRecyclerView.setAdapter(new Adapter());
    }

    /**
     * The chosen amount comes from products.get(selectedIndex).money, the same field each row
     * shows as its label.
     */
    @OnClick(R.id.reward)
    public void reward() {
        if (!User.isLoginState()) {
            this.context.startActivity(MobileLoginActivity.newIntent(this.context));
            return;
        }

        Map<String, String> param = new HashMap<>(3);
        param.put("uid", User.getUser().id);
        param.put("bid", bookId);
        param.put("money", String.valueOf(products.get(selectedIndex).money));

        ApiClient.getStringOnMain("/reward/doReward", ApiClient.buildParams(CollectionUtils.toJson(param)))
                .subscribe(new EmptyObserver<String>() {
                    // Reply code 1 shows success, code 0 opens the recharge screen, and any other
                    // code shows the server's "msg" text.
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);

                        JSONObject json = JsonUtils.parseJsonObject(result);
                        int code = JsonUtils.optInt(json, "code");
                        if (code == 1) {
                            Toaster.showWithType(context, Toaster.TYPE_SUCCESS, "打赏成功！");
                        } else if (code == 0) {
                            context.startActivity(RechargeActivity.newIntent(context));
                        } else {
                            Toaster.showWithType(context, Toaster.TYPE_INFO, JsonUtils.optString(json, "msg"));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mReward.setEnabled(false);
                        mReward.setText("联网中···");
                    }

                    @Override
                    public void onComplete() {
                        mReward.setEnabled(true);
                        mReward.setText("打赏");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toaster.showWithType(context, Toaster.TYPE_ERROR, "网络连接错误，检查网络连接后重试！");
                    }
                });
    }

    class Adapter extends RecyclerView.Adapter<Adapter.VH> {

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            // Each bind re-derives the checked state from selectedIndex, so a full refresh leaves
            // exactly one row checked.
            holder.bind(products.get(position), position);
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(context, parent);
        }

        class VH extends RecyclerView.ViewHolder {

            @BindView(com.qmuiteam.qmui.R.id.checkbox)
            RadiusCheckBox mCheckbox;

            VH(Context context, ViewGroup parent) {
                super(ViewInflater.inflate(context, R.layout.item_reward_option, parent, false));
                ButterKnife.bind(this, itemView);
            }

            void bind(Product product, int position) {
                mCheckbox.setText(product.money + "书币");
                mCheckbox.setChecked(selectedIndex == position);

                // The click captures this row's position, stores it as the selection and refreshes
                // every row, which unchecks the previously selected one.
                itemView.setOnClickListener(v -> {
                    selectedIndex = position;
                    notifyDataSetChanged();
                });
            }
        }
    }

}
