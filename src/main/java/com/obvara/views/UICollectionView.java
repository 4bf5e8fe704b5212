package com.obvara.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UICollectionView extends RecyclerView {
    public UICollectionView(@NonNull Context context) {
        this(context, null);
    }

    public UICollectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UICollectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private CollectionDelegate delegate;

    /**
     * Call this once. Each call adds another OffsetItemDecoration, and RecyclerView sums the
     * offsets from all decorations.
     */
    public void setDelegate(@NonNull CollectionDelegate delegate) {
        this.delegate = delegate;
        // The grid's span count comes from getSpanCount(). Each item's span comes from
        // getSpanSize2 for its section position.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), delegate.getSpanCount());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return delegate.getSpanSize2(getSectionPosition(i));
            }
        });
        setLayoutManager(gridLayoutManager);
        addItemDecoration(new OffsetItemDecoration());
        setAdapter(new DelegateAdapter());
    }

    /**
     * Rebinds everything. It does nothing before setDelegate installs an adapter.
     */
    public void reloadData() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private class DelegateAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // This receives a view type, not a position, so no section mapping applies.
            return delegate.onCreateViewHolder2(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            delegate.onBindViewHolder2(viewHolder, getSectionPosition(i));
        }

        @Override
        public int getItemCount() {
            int itemCount = 0;
            // The sections counted are 0 to getSectionCount() - 1, the same range
            // getSectionPosition walks.
            for (int i = 0; i < delegate.getSectionCount(); i++) {
                itemCount += delegate.getItemCount2(i);
            }
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType2(getSectionPosition(position));
        }
    }

    // Maps a flat adapter position to its section and the row inside that section.
    public SectionPosition getSectionPosition(int position) {
        SectionPosition sectionPosition = new SectionPosition();
        for (int i = 0, preCount = 0; i < delegate.getSectionCount(); i++) {
            if (position < preCount + delegate.getItemCount2(i)) {
                sectionPosition.section = i;
                sectionPosition.row = position - preCount;
                break;
            } else {
                preCount += delegate.getItemCount2(i);
            }
        }
        return sectionPosition;
    }

    private class OffsetItemDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            delegate.getItemOffsets2(outRect, getSectionPosition(position));
        }
    }

    public static class SectionPosition {
        public int section;
        public int row;

        public SectionPosition() {
        }

        public SectionPosition(int section, int row) {
            this.section = section;
            this.row = row;
        }
    }

    public interface CollectionDelegate {
        int getSectionCount();

        int getSpanCount();

        int getItemCount2(int section);

        int getItemViewType2(SectionPosition position);

        ViewHolder onCreateViewHolder2(@NonNull ViewGroup viewGroup, int i);

        void onBindViewHolder2(ViewHolder viewHolder, SectionPosition position);

        int getSpanSize2(SectionPosition position);

        void getItemOffsets2(@NonNull Rect outRect, SectionPosition position);

    }
}
