/*
 * Inflates the shelf header layout into itself, binds its banner and recent-read children, and
 * passes data straight through to them: setRecentBook goes to the recent view and setRecommends
 * goes to the banner.
 */
package com.obvara.widgets.shelf;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvara.model.Book;
import com.obvara.model.Recommend;
import com.zennovik.reader.R;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

public class ShelfHeaderView extends ConstraintLayout {
   @BindView(R.id.shelfBannerView) ShelfBannerView mShelfBannerView;
   @BindView(R.id.shelfRecentView) ShelfRecentView mShelfRecentView;

   public ShelfHeaderView(Context context) {
      this(context, null);
   }

   public ShelfHeaderView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Attaching to this makes the layout's views children of the header. ButterKnife.bind then
      // finds them by id.
      ViewInflater.inflate(context, R.layout.shelf_header,this, true);
      ButterKnife.bind(this);
   }

   public void setRecentBook(Book recentBook) {
      mShelfRecentView.setRecentBook(recentBook);
   }

   public void setRecommends(List<Recommend> recommends) {
      mShelfBannerView.setBanners(recommends);
   }
}
