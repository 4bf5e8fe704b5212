/*
 * Lays out the bookshelf screen as one header row, then one row per shelved book, then a closing
 * row. Books, recommendations, the recent book and the long-click listener are all set from
 * outside. setBooks redraws every row, while setRecommends and setRecentBook refresh only the
 * header. getItemViewType picks the row kind by position, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder shifts book positions by one to skip the header. Tapping a book
 * opens the reader, and tapping the closing row only records an analytics event.
 */
package com.obvara.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvara.model.Book;
import com.obvara.model.BookShelf;
import com.obvara.model.Recommend;
import com.obvara.widgets.shelf.ShelfHeaderView;
import com.zennovik.reader.R;
import com.zennovik.reader.ReadActivity;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

public class MainShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<BookShelf> books;
  private Context context;
  private List<Recommend> recommends;
  private View.OnLongClickListener longClickListener;
  /**
   * Handed to the header together with the recommendations each time the header is bound.
   */
  private Book recentBook;

  public MainShelfAdapter(Context context) {
    this.context = context;
  }

  /**
   * A null list is allowed and counts as an empty shelf.
   */
  public void setBooks(@Nullable List<BookShelf> books) {
    this.books = books;
    notifyDataSetChanged();
  }

  public void setRecommends(List<Recommend> recommends) {
    this.recommends = recommends;
    // 第0项是ShelfHeaderView
    notifyItemChanged(0);
  }

  @Override public int getItemCount() {
    // 书架书籍 + header + footer
    return (CollectionUtils.isEmpty(books) ? 0 : books.size()) + 1 + 1;
  }

  @Override public int getItemViewType(int position) {
    // 1: header, 2: last item
    if (position == 0) {
      return 1;
    } else if (position == getItemCount() - 1) {
      return 2;
    }
    // Every middle row gets the default type 0, which onCreateViewHolder turns into a NormalVH.
    // Example: with 3 books the count is 5, so position 0 is the header, positions 1 to 3 are
    // books and position 4 is the closing row. With no books the count is 2, and position 1 is the
    // closing row.
    return super.getItemViewType(position);
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Book i is shown at position i + 1 because of the header. LastItemVH needs no data, so it
    // matches neither check.
    if (holder instanceof NormalVH) {
      ((NormalVH) holder).bind(context, books.get(position - 1), longClickListener);
    } else if (holder instanceof ShelfHeaderVH) {
      ((ShelfHeaderVH) holder).bind(recommends, recentBook);
    }
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Type 1 is the header, type 2 is the closing row, and any other type is a book row.
    switch (viewType) {
      case 1:
        return new ShelfHeaderVH(context);
      case 2:
        return new LastItemVH(context, parent);
      default:
        return new NormalVH(context, parent);
    }
  }

  /**
   * No rows are refreshed here, so rows that are already bound keep the old listener until they
   * are bound again.
   */
  public void setOnItemLongClickListener(View.OnLongClickListener listener) {
    this.longClickListener = listener;
  }

  /**
   * Like setRecommends, this redraws only the header row.
   */
  public void setRecentBook(Book recentBook) {
    this.recentBook = recentBook;
    notifyItemChanged(0);
  }

  static class NormalVH extends RecyclerView.ViewHolder {
    @BindView(R.id.cover) ImageView mCover;
    @BindView(R.id.offline) TextView mOffline;

    NormalVH(Context context, ViewGroup parent) {
      super(ViewInflater.inflate(context, R.layout.item_book_shelf, parent, false));
      ButterKnife.bind(this, itemView);
    }

    void bind(Context context, BookShelf bookShelf, View.OnLongClickListener longClickListener) {
      itemView.setOnClickListener((v) -> {
        context.startActivity(ReadActivity.newIntent(context, bookShelf.book));
      });
      // One listener serves every book row. It receives only the clicked View, because no book is
      // attached to that View here.
      itemView.setOnLongClickListener(longClickListener);
      GlideLoader.loadWithPlaceholder(context, bookShelf.book.image, R.drawable.shelf_header_pic, mCover);
    }
  }

  static class ShelfHeaderVH extends RecyclerView.ViewHolder {
    ShelfHeaderVH(Context context) {
      // The header view is created in code rather than inflated, so it is not given the parent.
      super(new ShelfHeaderView(context));
    }

    void bind(List<Recommend> recommends, Book recent) {
      ShelfHeaderView shelfHeader = (ShelfHeaderView) itemView;
      shelfHeader.setRecommends(recommends);
      shelfHeader.setRecentBook(recent);
    }
  }

  static class LastItemVH extends RecyclerView.ViewHolder {
    LastItemVH(Context context, ViewGroup parent) {
      super(ViewInflater.inflate(context, R.layout.item_book_shelf_last, parent, false));
      // This row shows no data and does nothing on tap except report the click.
      itemView.setOnClickListener((v) -> Analytics.onShelfLastItemClick());
    }
  }
}
