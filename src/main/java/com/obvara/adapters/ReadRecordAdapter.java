/*
 * Lists recently read books, each with its cover, title, last chapter reached and a button to add
 * it to the shelf. With no records it shows one blank row instead. The item count and the view
 * type both depend on whether records is empty, so type 1, the blank row, appears only in that
 * case. appendRecords adds later pages into the list that was passed to the constructor. Tapping a
 * row opens the reader for that book.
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
import com.obvara.database.ShelfDao;
import com.obvara.model.Book;
import com.obvara.model.BookShelf;
import com.obvara.widgets.Toaster;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.R;
import com.zennovik.reader.ReadActivity;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

public class ReadRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Book> records;
    private Context context;

    public ReadRecordAdapter(Context context, List<Book> records) {
        this.context = context;
        this.records = records;
    }

    @Override public int getItemCount() {
        // Example: a null or empty list gives 1 row, the blank one, and 4 records give 4 rows with
        // no header offset.
        return CollectionUtils.isEmpty(records) ? 1 : records.size();
    }

    @Override public int getItemViewType(int position) {
        if (CollectionUtils.isEmpty(records)) {
            // Every position gets type 1 while the list is empty; otherwise every position gets
            // the default type 0.
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // BlankVH needs no data, so only record rows are bound, each to the record at the same
        // position.
        if (holder instanceof VH) {
            ((VH) holder).bind(records.get(position));
        }
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        if (viewType == 1) {
            return new BlankVH(context, parent);
        }
        return new VH(parent);
    }

    public void appendRecords(List<Book> books) {
        // While the blank row shows, the count is 1, so a range insert would not match.
        if (CollectionUtils.isEmpty(records)) {
            // The list passed to the constructor is filled in place, so it must not be null here.
            records.addAll(books);
            notifyDataSetChanged();
            return;
        }
        // The new range starts at the old size because there is no header. Example: 6 records plus
        // 3 new ones gives an insert at position 6 with a count of 3.
        notifyItemRangeInserted(records.size(), books.size());
        records.addAll(books);
    }

    /**
     * This class is not static, so rows use the adapter's context to inflate, load covers and
     * start screens.
     */
    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.cover) QMUIRadiusImageView mCover;
        @BindView(butterknife.R.id.title) TextView mTitle;
        @BindView(R.id.progress) TextView mProgress;
        @BindView(R.id.shelf) RadiusTextView mShelf;

        VH(ViewGroup parent) {
            super(ViewInflater.inflate(context, R.layout.item_read_record, parent, false));
            ButterKnife.bind(this, itemView);
        }

        void bind(Book book) {
            GlideLoader.loadWithPlaceholder(context, book.image, R.drawable.shelf_header_pic,
                mCover);
            mTitle.setText(book.title);
            // chapter counts from 0, so chapter 0 appears as chapter 1 in the text.
            mProgress.setText("上次阅读至：第" + (book.progress.chapter + 1) + "章");
            // The shelf is checked on every bind, so the add button shows only while the book is
            // not on the shelf.
            mShelf.setVisibility(ShelfDao.isOnShelf(book.id) ? View.GONE : View.VISIBLE);
            mShelf.setOnClickListener((v) -> {
                BookShelf.insertBookWithProgress(book);
                // The button is hidden at once so that it cannot be tapped again; the next bind
                // checks the shelf again.
                mShelf.setVisibility(View.GONE);
                Toaster.showWithType(context, Toaster.TYPE_SUCCESS, "加入成功！");
                com.zennovik.reader.common.Analytics.onAddToShelfFromRecord();
            });
            itemView.setOnClickListener((v) -> {
                context.startActivity(ReadActivity.newIntent(context, book));
            });
        }
    }
}
