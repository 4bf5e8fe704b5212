/*
 * Feeds the store page: one header row built from recommendation groups, followed by pages of
 * books that are appended as they arrive. setRecommends replaces the header data and drops all
 * books, and appendBooks then adds pages after the header. The first book row uses a layout with a
 * title bar and every later book uses a plain one; both kinds open the book's info screen on tap.
 * The gender given to the constructor is passed to the header each time it is bound.
 */
package com.obvara.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvara.model.Book;
import com.obvara.model.RecommendGroup;
import com.obvara.widgets.store.StoreHeaderView;
import com.zennovik.reader.BookInfoActivity;
import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

public class MainStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<RecommendGroup> recommends;
  private List<Book> books;
  private Context context;
  /**
   * Never changes after construction; it is passed to the header on every bind.
   */
  private int gender;

  public MainStoreAdapter(Context context, int gender) {
    this.context = context;
    this.gender = gender;
  }

  /**
   * Null or empty pages are ignored. The first page becomes the stored list itself, not a copy, so
   * later pages are added into the caller's first list, and that list must support addAll.
   */
  public void appendBooks(@Nullable List<Book> books) {
    if (CollectionUtils.isEmpty(books)) {
      return;
    }
    int position = 1;
    if (CollectionUtils.isNull(this.books)) {
      this.books = books;
    } else {
      // Example: with 10 books held, the header is at position 0 and the books at 1 to 10, so a
      // page of 5 is inserted at position 11 with a count of 5.
      position = this.books.size() + 1; // header
      this.books.addAll(books);
    }
    // Only the new range is announced, so the existing rows are not bound again.
    notifyItemRangeInserted(position, books.size());
  }

  public void setRecommends(List<RecommendGroup> recommends) {
    this.recommends = recommends;
    // The books are cleared so that the next appendBooks starts again at position 1.
    books = null;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    // books + header
    return (CollectionUtils.isEmpty(books) ? 0 : books.size()) + 1;
  }

  @Override public int getItemViewType(int position) {
    if (position == 0) {
      return 1;// header
    } else if (position == 1) {
      // Only the first book, at position 1, gets the titled layout; later books fall through to
      // the default type 0.
      return 2;
    }
    return super.getItemViewType(position);
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Book rows subtract one for the header. Any holder that is not a book holder is treated as
    // the header.
    if (holder instanceof NormalVH) {
      ((NormalVH) holder).bind(context, books.get(position - 1));
    } else if (holder instanceof NormalTitleVH) {
      ((NormalTitleVH) holder).bind(context, books.get(position - 1));
    } else {
      ((StoreHeaderVH) holder).bind(recommends, gender);
    }
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Type 1 is the header, type 2 is the first book with its title bar, and any other type is a
    // plain book row.
    if (viewType == 1) {
      return new StoreHeaderVH(context);
    } else if (viewType == 2) {
      return new NormalTitleVH(context, parent);
    }
    return new NormalVH(context, parent);
  }

  static class NormalVH extends RecyclerView.ViewHolder {
    @BindView(R.id.cover) ImageView mCover;
    @BindView(butterknife.R.id.title) TextView mTitle;
    @BindView(R.id.desc) TextView mDesc;
    @BindView(R.id.author) TextView mAuthor;

    NormalVH(Context context, ViewGroup parent) {
      super(ViewInflater.inflate(context, R.layout.item_book_lv, parent, false));
      ButterKnife.bind(this, itemView);
    }

    void bind(Context context, Book book) {
      GlideLoader.loadWithPlaceholder(context, book.image, R.drawable.shelf_header_pic, mCover);
      mTitle.setText(book.title);
      mDesc.setText(book.desc);
      mAuthor.setText(book.author);
      itemView.setOnClickListener((v) -> {
        context.startActivity(BookInfoActivity.createIntent(context, book));
      });
    }
  }

  /**
   * Same bindings as NormalVH, but it inflates the layout that has a title bar and is used only
   * for position 1.
   */
  static class NormalTitleVH extends RecyclerView.ViewHolder {
    @BindView(R.id.cover) ImageView mCover;
    @BindView(butterknife.R.id.title) TextView mTitle;
    @BindView(R.id.desc) TextView mDesc;
    @BindView(R.id.author) TextView mAuthor;

    NormalTitleVH(Context context, ViewGroup parent) {
      super(ViewInflater.inflate(context, R.layout.item_book_lv_has_title_bar, parent, false));
      ButterKnife.bind(this, itemView);
    }

    void bind(Context context, Book book) {
      GlideLoader.loadWithPlaceholder(context, book.image, R.drawable.shelf_header_pic, mCover);
      mTitle.setText(book.title);
      mDesc.setText(book.desc);
      mAuthor.setText(book.author);
      itemView.setOnClickListener((v) -> {
        context.startActivity(BookInfoActivity.createIntent(context, book));
      });
    }
  }

  static class StoreHeaderVH extends RecyclerView.ViewHolder {
    StoreHeaderVH(Context context) {
      super(new StoreHeaderView(context));
      // The header is built in code with no layout params, so it is given full width and content
      // height here.
      ViewGroup.LayoutParams params =
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      itemView.setLayoutParams(params);
    }

    void bind(List<RecommendGroup> recommends, int gender) {
      // With no groups the header keeps whatever it showed before, and the gender is not applied
      // either.
      if (CollectionUtils.isEmpty(recommends)) {
        return;
      }
      StoreHeaderView storeHeader = (StoreHeaderView) itemView;
      storeHeader.setGender(gender);
      storeHeader.setSections(recommends);
    }
  }
}
