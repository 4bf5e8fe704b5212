/*
 * Lists ReadRange items as LimitFreeItemView rows that fill themselves from their item and open
 * the book info screen when tapped. onCreateViewHolder builds each view in code, and
 * FreeViewHolder.bind both fills the view and replaces its click listener, so a recycled row opens
 * the item it was last bound to.
 */
package com.obvara.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.model.ReadRange;
import com.obvara.widgets.free.LimitFreeItemView;
import com.zennovik.reader.BookInfoActivity;
import com.zennovik.reader.util.CollectionUtils;

import java.util.List;

public class GridFreeAdapter extends RecyclerView.Adapter<GridFreeAdapter.FreeViewHolder> {
    private Context context;
    private List<ReadRange> items;

    public GridFreeAdapter(Context context, List<ReadRange> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull FreeViewHolder holder, int position) {
        holder.bind(context, items.get(position));
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @NonNull
    @Override
    public FreeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is built in code, not inflated, so it gets full-width, content-height layout
        // params here before it is wrapped in a holder.
        LimitFreeItemView itemView = new LimitFreeItemView(context);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FreeViewHolder(itemView);
    }

    /**
     * bind casts itemView to LimitFreeItemView, so this holder only works with views made by
     * onCreateViewHolder.
     */
    static class FreeViewHolder extends RecyclerView.ViewHolder {
        FreeViewHolder(@NonNull View view) {
            super(view);
        }

        void bind(Context context, ReadRange item) {
            ((LimitFreeItemView)itemView).bindData(context, item);
            // Setting the listener on every bind overwrites the one from the holder's previous
            // item; the intent is built from the bound ReadRange and started from the adapter's
            // Context.
            itemView.setOnClickListener(v -> {
                context.startActivity(BookInfoActivity.createIntent(context, item));
            });
        }
    }
}
