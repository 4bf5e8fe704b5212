/*
 * Shows recharge options (Wallet items) with at most one checked row. Each VH formats the money
 * and voucher amounts into its text views, hides the voucher texts when the voucher is zero, and
 * checks its box only when its position equals selectedPosition. Taps go to the ItemBinder from
 * setOnItemClickListener; the adapter never changes the selection itself, so the caller must call
 * setSelectedPosition to move the check mark.
 */
package com.obvara.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.selectors.RadiusCheckBox;
import com.obvara.model.Wallet;
import com.qmuiteam.qmui.R;
import com.zennovik.reader.common.ItemBinder;
import com.zennovik.reader.util.ViewInflater;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.VH> {
    private Context context;
    private List<Wallet> items;

    private ItemBinder<Wallet, VH> listener;

    /**
     * -1 matches no position, so no checkbox starts checked.
     */
    private int selectedPosition = -1;

    public RechargeAdapter(Context context, List<Wallet> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list with no empty-list placeholder, so items must be
        // non-null.
        return items.size();
    }

    public void setOnItemClickListener(ItemBinder<Wallet, VH> listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Every row is rebound so the old row unchecks and the new one checks.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(items.get(position), position);
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox) RadiusCheckBox mCheckbox;
        @BindView(com.zennovik.reader.R.id.rmb) TextView mRMB;
        @BindView(com.zennovik.reader.R.id.money) TextView mMoney;
        @BindView(com.zennovik.reader.R.id.voucher) TextView mVoucher;
        @BindView(com.zennovik.reader.R.id.corner) TextView mCorner;

        VH(Context context, ViewGroup parent) {
            super(ViewInflater.inflate(context, com.zennovik.reader.R.layout.item_recharge_option, parent, false));
            ButterKnife.bind(this, itemView);
        }

        void bind(Wallet item, int position) {
            // Integer division drops the remainder: money 1050 shows as 10 here while the full
            // 1050 appears in mMoney.
            mRMB.setText(String.format(Locale.getDefault(), "%d元", item.money / 100));

            // A zero voucher both clears and hides the voucher texts, so a recycled row keeps
            // nothing from an item that had one.
            if (item.voucher == 0) {
                mMoney.setText(String.format(Locale.getDefault(), "%d书币", item.money));
                mVoucher.setText("");
                mVoucher.setVisibility(View.GONE);
                mCorner.setText("");
                mCorner.setVisibility(View.GONE);
            } else {
                mMoney.setText(String.format(Locale.getDefault(), "%d书币 + ", item.money));

                mVoucher.setText(String.format(Locale.getDefault(), "赠%d书豆", item.voucher));
                mVoucher.setVisibility(View.VISIBLE);

                // Float division keeps the fraction: voucher 550 gives 5.5, which NumberFormat in
                // the default locale formats for the corner label.
                String voucherYuan = NumberFormat.getInstance().format(item.voucher / 100f);
                mCorner.setText(String.format(Locale.getDefault(), "送%s元", voucherYuan));
                mCorner.setVisibility(View.VISIBLE);
            }

            // Each bind recomputes the check state, so recycled rows follow selectedPosition.
            mCheckbox.setChecked(selectedPosition == position);

            // The listener field is read at tap time, so one set after binding still gets clicks;
            // the position passed is the one captured at this bind.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBind(position, item, VH.this);
                }
            });
        }
    }
}
