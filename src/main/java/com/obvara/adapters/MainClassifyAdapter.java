/*
 * Shows book categories as rows with a cover and a title; tapping a row opens the list screen for
 * that category. The adapter keeps the caller's list as given, so the caller must notify the
 * adapter after changing that list. onCreateViewHolder builds each row with the adapter's context,
 * and onBindViewHolder passes the category at that position to the holder.
 */
package com.obvara.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvara.model.BookCategory;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.ClassifyListActivity;
import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

public class MainClassifyAdapter extends RecyclerView.Adapter<MainClassifyAdapter.VH> {
  private Context context;
  private List<BookCategory> categories;

  /**
   * Keeps the context so that bind can load images and start the category screen.
   */
  static class VH extends RecyclerView.ViewHolder {
    @BindView(R.id.cover) QMUIRadiusImageView mCover;
    @BindView(butterknife.R.id.title) TextView mTitle;
    private Context context;

    VH(Context context, ViewGroup parent) {
      super(ViewInflater.inflate(context, R.layout.item_book_classify, parent, false));
      // Fills mCover and mTitle from the inflated row; without this, bind would call methods on
      // null views.
      ButterKnife.bind(this, itemView);
      this.context = context;
    }

    void bind(BookCategory category) {
      GlideLoader.loadWithPlaceholder(context, category.image, R.drawable.shelf_header_pic, mCover);
      mTitle.setText(category.title);
      // The listener is set again on every bind, so a reused row always opens the category it is
      // showing now.
      itemView.setOnClickListener((v) -> {
        context.startActivity(ClassifyListActivity.start(context, category));
      });
    }
  }

  public MainClassifyAdapter(Context context, List<BookCategory> categories) {
    this.context = context;
    this.categories = categories;
  }

  @Override public void onBindViewHolder(@NonNull VH holder, int position) {
    holder.bind(categories.get(position));
  }

  @Override public int getItemCount() {
    // A null or empty list gives zero rows, so onBindViewHolder never reads from the list.
    return CollectionUtils.isEmpty(categories) ? 0 : categories.size();
  }

  @NonNull @Override public MainClassifyAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    return new VH(context, parent);
  }

}
