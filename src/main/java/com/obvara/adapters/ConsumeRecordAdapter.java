/*
 * Shows a list of purchases, each row giving the book, its info and the purchase time. While
 * CollectionUtils.isEmpty reports the list empty, the adapter reports one row of view type 1,
 * which onCreateViewHolder builds as a BlankVH placeholder; otherwise rows take the default type 0
 * and become VH. addItems appends to the same list object given to the constructor and chooses
 * between a full refresh and a range insert.
 */
package com.obvara.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.adapters.vh.BlankVH;
import com.obvara.model.Purchase;
import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.DateUtils;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

/**
 * Purchase history list. An empty list shows one blank placeholder row instead.
 */
public class ConsumeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Purchase> items;

    public ConsumeRecordAdapter(Context context, List<Purchase> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(items) ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The default view type is 0, so a non-empty list yields only VH rows.
        return CollectionUtils.isEmpty(items) ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder is left unbound; with an empty list items.get(0) would throw.
        if (holder instanceof VH) {
            ((VH) holder).bind(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == 1 ? new BlankVH(context, parent) : new VH(parent);
    }

    /**
     * items must be a non-null list that supports addAll.
     */
    public void addItems(List<Purchase> purchases) {
        int start = items.size();
        items.addAll(purchases);
        // Rows replacing the placeholder change the count from 1, so the whole list is refreshed.
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            // For example, 10 rows plus 5 new purchases notifies an insert at positions 10 to 14.
            notifyItemRangeInserted(start, purchases.size());
        }
    }

    class VH extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mInfo;
        TextView mDate;

        VH(ViewGroup parent) {
            super(ViewInflater.inflate(context, R.layout.item_consume_record, parent, false));
            mTitle = itemView.findViewById(R.id.title);
            mInfo = itemView.findViewById(R.id.info);
            mDate = itemView.findViewById(R.id.date);
        }

        void bind(Purchase item) {
            mTitle.setText(item.book);
            mInfo.setText(item.info);
            mDate.setText(DateUtils.formatTimestamp(item.date, "yyyy-MM-dd HH:mm"));
        }
    }
}
