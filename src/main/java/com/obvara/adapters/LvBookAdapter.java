/*
 * Lists books, or a single blank row while the list is empty. With an empty list, getItemCount
 * reports one row and getItemViewType reports type 1, which onCreateViewHolder maps to BlankVH;
 * otherwise rows are LvBookVH. appendBooks grows the list in place, or falls back to setBooks
 * while the blank row shows.
 */
package com.obvara.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.adapters.vh.BlankVH;
import com.obvara.adapters.vh.LvBookVH;
import com.obvara.model.Book;
import com.zennovik.reader.util.CollectionUtils;

import java.util.List;

public class LvBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Book> books;

    public LvBookAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    public void appendBooks(List<Book> data) {
        if (CollectionUtils.isEmpty(data)) return;

        // The blank row makes the count 1, so a range insert would not match; setBooks adopts the
        // incoming list itself and refreshes every row.
        if (CollectionUtils.isEmpty(books)) {
            setBooks(data);
        } else {
            // Example: 20 books shown and 10 appended gives start 20 and len 10, announcing rows
            // 20 to 29.
            int start = books.size();
            int len = data.size();
            books.addAll(data);
            notifyItemRangeInserted(start, len);
        }
    }

    public void setBooks(List<Book> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(books) ? 1 : books.size();
    }

    @Override
    public int getItemViewType(int position) {
        return CollectionUtils.isEmpty(books) ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check keeps the blank row from calling books.get on an empty list.
        if (holder instanceof LvBookVH) {
            ((LvBookVH) holder).bindBook(books.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == 1
                ? new BlankVH(context, parent)
                : new LvBookVH(context, parent);
    }
}
