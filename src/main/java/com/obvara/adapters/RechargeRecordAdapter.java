/*
 * Shows RechargeRecord entries, or a single blank row while the list is empty: an empty list
 * yields one row of view type 1, built as BlankVH. Each VH writes the order, amount and date, then
 * uses the status to choose between an ask button and a status label. Ask taps go to the
 * AskListener given to the constructor. appendRecords adds into the held list rather than
 * replacing it.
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

import com.module.selectors.RadiusTextView;
import com.obvara.adapters.vh.BlankVH;
import com.obvara.model.RechargeRecord;
import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RechargeRecord> items;
    /**
     * Required at construction and invoked in the ask click handler without a null check.
     */
    private AskListener listener;

    public RechargeRecordAdapter(Context context, List<RechargeRecord> items, @NonNull AskListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(items) ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return CollectionUtils.isEmpty(items) ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Blank rows are skipped so an empty list is never indexed.
        if (holder instanceof VH) {
            ((VH) holder).bind(items.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 comes only from getItemViewType when the list is empty.
        return viewType == 1 ? new BlankVH(context, parent) : new VH(parent);
    }

    public void appendRecords(List<RechargeRecord> records) {
        // While the blank row shows, the count is 1, so a range insert would not match.
        if (CollectionUtils.isEmpty(items)) {
            // The records are added into the held list, so the list passed to the constructor is
            // the one that grows.
            items.addAll(records);
            notifyDataSetChanged();
            return;
        }
        notifyItemRangeInserted(items.size(), records.size());
        items.addAll(records);
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.order) TextView mOrder;
        @BindView(R.id.money) TextView mMoney;
        @BindView(R.id.date) TextView mDate;
        @BindView(R.id.ask) RadiusTextView mAsk;
        @BindView(R.id.status) RadiusTextView mStatus;

        VH(ViewGroup parent) {
            super(ViewInflater.inflate(context, R.layout.item_recharge_record, parent, false));
            ButterKnife.bind(this, itemView);
        }

        void bind(RechargeRecord item, int position) {
            mOrder.setText("订单号：" + item.order);
            // Type 3 picks the first payment label; every other type falls back to the second.
            mMoney.setText(item.type == 3
                    ? "微信充值：" + item.money + "元"
                    : "支付宝充值：" + item.money + "元");

            mDate.setText(item.date);

            // Status 0 shows only the ask button, 1 an enabled success label, and any other value
            // a disabled closed label; each branch sets both views' visibility so a recycled row
            // keeps nothing from its last item.
            int status = item.status;
            if (status == 0) {
                mAsk.setVisibility(View.VISIBLE);
                mStatus.setVisibility(View.GONE);

                // Only status 0 attaches a click listener to mAsk; the other branches hide the
                // button instead of clearing its listener.
                mAsk.setOnClickListener(v -> listener.onAskClick(position, item));
            } else if (status == 1) {
                mAsk.setVisibility(View.GONE);
                mStatus.setVisibility(View.VISIBLE);

                mStatus.setEnabled(true);
                mStatus.setText("充值成功");
            } else {
                mAsk.setVisibility(View.GONE);
                mStatus.setVisibility(View.VISIBLE);

                mStatus.setEnabled(false);
                mStatus.setText("订单关闭");
            }
        }
    }

    /**
     * Receives taps on the ask button of a status-0 record, with the bound position and item.
     */
    public interface AskListener {
        void onAskClick(int position, RechargeRecord item);
    }
}
