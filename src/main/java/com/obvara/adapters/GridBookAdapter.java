/*
 * Shows Book items in a RecyclerView with one GridBookVH per item. onCreateViewHolder builds each
 * holder from the stored Context and the parent, and onBindViewHolder hands the book at that
 * position to the holder to display.
 */
package com.obvara.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.adapters.vh.GridBookVH;
import com.obvara.model.Book;
import com.zennovik.reader.util.CollectionUtils;

import java.util.List;

public class GridBookAdapter extends RecyclerView.Adapter<GridBookVH> {
    private Context context;
    private List<Book> books;

    public GridBookAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public void onBindViewHolder(@NonNull GridBookVH holder, int position) {
        holder.bindBook(books.get(position));
    }

    @Override
    public int getItemCount() {
        // When CollectionUtils reports the list empty, zero rows are shown, so onBindViewHolder
        // never reads from it.
        return CollectionUtils.isEmpty(books) ? 0 : books.size();
    }

    @NonNull
    @Override
    public GridBookVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridBookVH(context, parent);
    }
}
