/*
 * A grid RecyclerView whose content comes from a CollectionDelegate that describes sections of
 * rows. setDelegate installs a GridLayoutManager, an offset decoration and an adapter. Each of
 * these turns a flat adapter position into a SectionPosition through getSectionPosition and asks
 * the delegate for span, view type, binding or offsets. Callers report data changes with
 * reloadData.
 */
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

    /**
     * Null until setDelegate; the adapter, span lookup and decoration all read it, and they exist
     * only after that call.
     */
    private CollectionDelegate delegate;

    public void setDelegate(@NonNull CollectionDelegate delegate) {
        this.delegate = delegate;
        // The grid's span count comes from getSpanCount(). Each item's span comes from
        // getRowSpanSize for its section position.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), delegate.getSpanCount());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return delegate.getRowSpanSize(getSectionPosition(i));
            }
        });
        setLayoutManager(gridLayoutManager);
        addItemDecoration(new OffsetItemDecoration());
        setAdapter(new DelegateAdapter());
    }

    /**
     * Full refresh of every row; does nothing before setDelegate has installed an adapter.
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
            // i is the view type returned by getItemViewType, passed straight to the delegate.
            return delegate.onCreateRowViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            delegate.onBindRow(viewHolder, getSectionPosition(i));
        }

        @Override
        public int getItemCount() {
            int itemCount = 0;
            // The sections counted are 0 to getSectionCount() - 1, the same range
            // getSectionPosition walks.
            for (int i = 0; i < delegate.getSectionCount(); i++) {
                itemCount += delegate.getRowCount(i);
            }
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getRowViewType(getSectionPosition(position));
        }
    }

    // Maps a flat adapter position to its section and the row inside that section.
    public SectionPosition getSectionPosition(int position) {
        SectionPosition sectionPosition = new SectionPosition();
        for (int i = 0, preCount = 0; i < delegate.getSectionCount(); i++) {
            if (position < preCount + delegate.getRowCount(i)) {
                sectionPosition.section = i;
                sectionPosition.row = position - preCount;
                break;
            } else {
                preCount += delegate.getRowCount(i);
            }
        }
        return sectionPosition;
    }

    private class OffsetItemDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            // Offsets are looked up per child by its current adapter position, so the delegate can
            // give different spacing to each section and row.
            int position = parent.getChildAdapterPosition(view);
            delegate.getRowOffsets(outRect, getSectionPosition(position));
        }
    }

    /**
     * A section index and row index within that section; fields start at 0 when built with the
     * empty constructor.
     */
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

    /**
     * Supplies everything the grid shows. Section and row counts define the flat positions, while
     * the other methods answer per SectionPosition or per view type.
     */
    public interface CollectionDelegate {
        int getSectionCount();

        int getSpanCount();

        int getRowCount(int section);

        int getRowViewType(SectionPosition position);

        ViewHolder onCreateRowViewHolder(@NonNull ViewGroup viewGroup, int viewType);

        void onBindRow(ViewHolder viewHolder, SectionPosition position);

        int getRowSpanSize(SectionPosition position);

        void getRowOffsets(@NonNull Rect outRect, SectionPosition position);

    }
}
