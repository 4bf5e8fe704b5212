/*
 * Shows the most recently read book, or a placeholder when there is none, and opens reading or the
 * reading-record screen on tap. setRecentBook stores the book that the whole-view click listener
 * reads later, so a tap before any book is set, or after a null one, does nothing. The records
 * button goes to the record screen when User.isLoginState is true and to mobile login otherwise.
 */
package com.obvara.widgets.shelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvara.model.Book;
import com.obvara.model.User;
import com.zennovik.reader.MobileLoginActivity;
import com.zennovik.reader.R;
import com.zennovik.reader.ReadActivity;
import com.zennovik.reader.ReadRecordActivity;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

public class ShelfRecentView extends ConstraintLayout {
   @BindView(R.id.none_record) View mNoneRecord;
   @BindView(R.id.cover) ImageView mCover;
   @BindView(butterknife.R.id.title) TextView mTitle;
   @BindView(R.id.progress) TextView mProgress;

   private Context context;
   private Book recentBook;

   public ShelfRecentView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      ViewInflater.inflate(context, R.layout.shelf_recent_read,this, true);
      ButterKnife.bind(this);

      // Reads recentBook when clicked, not when created, so it always opens the latest book set.
      this.setOnClickListener(v -> {
         if (CollectionUtils.isNotNull(recentBook)) {
            context.startActivity(ReadActivity.newIntent(context, recentBook));
         }
      });
   }

   @OnClick(R.id.records)
   public void records() {
      if (User.isLoginState()) {
         context.startActivity(ReadRecordActivity.newIntent(context));
      } else {
         context.startActivity(MobileLoginActivity.newIntent(context));
      }
   }

   public void setRecentBook(Book recentBook) {
      this.recentBook = recentBook;
      // Null shows the placeholder and clears the cover image. Title and progress text keep their
      // previous values.
      if (CollectionUtils.isNull(recentBook)) {
         mNoneRecord.setVisibility(VISIBLE);
         GlideLoader.clearImage(getContext(), mCover);
      } else {
         mNoneRecord.setVisibility(GONE);
         GlideLoader.loadWithPlaceholder(context, recentBook.image, R.drawable.shelf_header_pic, mCover);
         mTitle.setText(recentBook.title);
         // chapter is treated as zero-based. Chapter 0 reads "阅读至第1章" (read up to chapter 1).
         mProgress.setText("阅读至第" + (recentBook.progress.chapter + 1) + "章");
      }
   }
}
