/*
 * Grid cell holder for a Book. The constructor inflates the cell and binds its cover and title
 * views. bindBook then fills those views and makes a tap open the book's detail screen for that
 * Book. The stored context is used both to load the cover image and to start the activity.
 */
package com.obvara.adapters.vh;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvara.model.Book;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.BookInfoActivity;
import com.zennovik.reader.R;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

public class GridBookVH extends RecyclerView.ViewHolder {

    private Context context;

    @BindView(R.id.cover)
    QMUIRadiusImageView mCover;
    @BindView(butterknife.R.id.title)
    TextView mTitle;

    public GridBookVH(Context context, ViewGroup parent) {
        super(ViewInflater.inflate(context, R.layout.item_book_grid, parent, false));
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bindBook(Book book) {
        GlideLoader.loadWithPlaceholder(context, book.image, R.drawable.shelf_header_pic, mCover);
        mTitle.setText(book.title);
        // The listener is replaced on every bind, so a recycled cell always opens the book it
        // currently shows.
        itemView.setOnClickListener(v -> {
            context.startActivity(BookInfoActivity.createIntent(context, book));
        });
    }
}
