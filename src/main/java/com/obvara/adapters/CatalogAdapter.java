package com.obvara.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.model.BookBrief;
import com.zennovik.reader.R;
import com.zennovik.reader.common.ItemBinder;
import com.zennovik.reader.util.ColorUtils;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

/**
 * Chapter catalog of one book. A vip chapter shows its flag; the selected chapter (the one being
 * read) is drawn in the theme color. A tap goes to the binder with the chapter's position.
 * bookId is taken for the callers' sake; rows need nothing of it.
 */
public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.VH> {
    private Context context;
    private List<BookBrief> items;
    private ItemBinder<BookBrief, VH> binder;

    private int selectedPosition = -1;

    public CatalogAdapter(Context context, String bookId, List<BookBrief> items, ItemBinder<BookBrief, VH> binder) {
        this.context = context;
        this.items = items;
        this.binder = binder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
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
        TextView mTitle;
        TextView mVip;

        VH(Context context, ViewGroup parent) {
            super(ViewInflater.inflate(context, R.layout.item_catalog, parent, false));
            mTitle = itemView.findViewById(R.id.title);
            mVip = itemView.findViewById(R.id.vip);
        }

        void bind(BookBrief chapter, int position) {
            mTitle.setText(chapter.title);
            mTitle.setTextColor(ColorUtils.getColor(context, selectedPosition == position ? R.color.themeColor : R.color.title));
            mVip.setVisibility(chapter.vip == 1 ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(v -> binder.onBind(position, chapter, VH.this));
        }
    }
}
