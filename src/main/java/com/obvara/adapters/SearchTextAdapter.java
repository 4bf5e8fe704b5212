/*
 * Lists search history entries, each with a title and a delete icon. The adapter only reports
 * taps: a row tap calls onItemClick and a delete-icon tap calls onDeleteClick on the
 * ItemActionListener, both with the position captured at bind time. Nothing here removes entries
 * or refreshes the list after a delete.
 */
package com.obvara.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvara.model.SearchHistory;
import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

public class SearchTextAdapter extends RecyclerView.Adapter<SearchTextAdapter.VH> {
    private Context context;
    private List<SearchHistory> items;

    private ItemActionListener listener;

    public SearchTextAdapter(Context context, List<SearchHistory> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // There is no blank placeholder row here, so an empty history shows nothing and items must
        // be non-null.
        return items.size();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SearchTextAdapter setListener(ItemActionListener listener) {
        this.listener = listener;
        return this;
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

    class VH extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.title) TextView mTitle;
        @BindView(R.id.delete) ImageView mDelete;

        VH(Context context, ViewGroup parent) {
            super(ViewInflater.inflate(context, R.layout.item_search_histories, parent, false));
            ButterKnife.bind(this, itemView);
        }

        void bind(SearchHistory item, int position) {
            mTitle.setText(item.text);
            mDelete.setOnClickListener(v -> {
                // The listener is read when the tap happens, so taps before setListener are
                // ignored and a later setListener applies to rows already bound.
                if (CollectionUtils.isNotNull(listener)) {
                    listener.onDeleteClick(position, item);
                }
            });
            itemView.setOnClickListener(v -> {
                if (CollectionUtils.isNotNull(listener)) {
                    listener.onItemClick(position, item);
                }
            });
        }
    }

    /**
     * Gets the bound position and entry for a row tap or a delete-icon tap.
     */
    public interface ItemActionListener {
        void onItemClick(int position, SearchHistory item);

        void onDeleteClick(int position, SearchHistory item);
    }
}
