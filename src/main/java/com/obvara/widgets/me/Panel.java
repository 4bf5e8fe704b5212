/*
 * Rounded white card for the me screen, with a title and a recycler of icon-and-label entries. The
 * title comes from the panel_title styled attribute and can be replaced through setTitle. setItems
 * wraps a list of Item in a new ItemAdapter. The adapter creates a VH for each row from
 * me_panel_item, and VH.bind loads the icon, sets the label and hands the item's click listener
 * straight to the row view.
 */
package com.obvara.widgets.me;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvara.widgets.GridSpacingItemDecoration;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

/**
 * <p>我的模块</p>
 */
public class Panel extends QMUIFrameLayout {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(QMUIDisplayHelper.dp2px(context, 5));
        setBackgroundColor(Color.WHITE);
        ViewInflater.inflate(context, R.layout.me_panel, this, true);
        ButterKnife.bind(this);
        // The array is read before recycle(), because a recycled TypedArray must not be used
        // again.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Panel);
        String text = array.getString(R.styleable.Panel_panel_title);
        mTitle.setText(text);
        array.recycle();

        // The decoration is added once here rather than in setItems, so replacing the adapter does
        // not stack extra spacing.
        final int spacing = 20;
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(context, 4, spacing));
    }

    public Panel setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * 设置条目数据
     */
    public void setItems(@NonNull List<Item> items) {
        // Each call builds a fresh adapter around the caller's list, which is kept by reference,
        // not copied.
        mRecyclerView.setAdapter(new ItemAdapter(getContext(), items));
    }

    /**
     * 条目
     */
    public static class Item {
        public int iconRes;
        public String title;
        /**
         * A null here is passed on to setOnClickListener, which clears any listener a recycled row
         * kept from an earlier item.
         */
        public OnClickListener onClick;

        public Item(int iconRes, String title, OnClickListener onClick) {
            this.iconRes = iconRes;
            this.title = title;
            this.onClick = onClick;
        }
    }

    static class ItemAdapter extends RecyclerView.Adapter<VH> {

        Context context;
        List<Item> items;

        ItemAdapter(Context context, List<Item> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            // Positions handed to onBindViewHolder range from 0 to this count minus 1.
            return CollectionUtils.isEmpty(items) ? 0 : items.size();
        }

        @Override
        @NonNull
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The adapter's context, not the parent's, is used both to inflate the row and later
            // to load its icon.
            return new VH(context, parent);
        }
    }

    static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView mIcon;
        @BindView(R.id.title)
        TextView mTitle;

        Context context;

        VH(Context context, ViewGroup parent) {
            // Inflates without attaching, because RecyclerView adds the row itself. Context is
            // assigned after the call because this(...) must come first.
            this(ViewInflater.inflate(context, R.layout.me_panel_item, parent, false));
            this.context = context;
        }

        void bind(Item item) {
            GlideLoader.loadResourceInto(context, item.iconRes, mIcon);
            mTitle.setText(item.title);
            // Set on every bind, because holders are reused for different items.
            itemView.setOnClickListener(item.onClick);
        }

        VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
