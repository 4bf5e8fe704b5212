/*
 * List row holder for a Book that shows the cover, title, description and author. bindBook may run
 * many times on one holder as rows scroll. Each call overwrites every bound view and the click
 * listener, so no value from an earlier book remains. A tap starts the book detail activity for
 * the book bound last.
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

public class LvBookVH extends RecyclerView.ViewHolder {

    /**
     * Kept from construction; used both for image loading and for starting the activity.
     */
    private Context context;

    @BindView(R.id.cover)
    QMUIRadiusImageView mCover;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.author)
    TextView mAuthor;

    public LvBookVH(Context context, ViewGroup parent) {
        super(ViewInflater.inflate(context, R.layout.item_book_lv, parent, false));
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bindBook(Book book) {
        GlideLoader.loadWithPlaceholder(context, book.image, R.drawable.shelf_header_pic, mCover);
        mTitle.setText(book.title);
        mDesc.setText(book.desc);
        mAuthor.setText(book.author);
        itemView.setOnClickListener(v -> {
            context.startActivity(BookInfoActivity.createIntent(context, book));
        });
    }
}
