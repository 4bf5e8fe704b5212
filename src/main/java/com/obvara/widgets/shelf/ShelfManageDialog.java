/*
 * Shows a full-screen grid of shelf books where the user ticks covers, selects or clears all, and
 * deletes the chosen ones. books is the list passed in, and selectedBooks holds a subset of it.
 * The adapter, the view holders and updateViews all read these two lists, so each change to them
 * is followed by an adapter notify and updateViews. Deleting asks for confirmation first. It then
 * sets action 0 on each selected entry, hands them to ShelfDao.syncShelf, and removes them from
 * books, which is the caller's own list object.
 */
package com.obvara.widgets.shelf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvara.database.ShelfDao;
import com.obvara.dialogs.BottomSheetDialog;
import com.obvara.model.BookShelf;
import com.obvara.widgets.GridSpacingItemDecoration;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zennovik.reader.R;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.ColorUtils;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class ShelfManageDialog extends Dialog {
   @BindView(R.id.header_bar) FrameLayout mHeaderBar;
   @BindView(R.id.header_title) TextView mHeaderTitle;
   @BindView(R.id.footer_select) TextView mFooterSelect;
   @BindView(R.id.footer_delete) TextView mFooterDelete;
   @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

   private Context context;
   private List<BookShelf> books;
   /**
    * Membership is tested with contains, containsAll and remove, so it follows BookShelf.equals.
    */
   private List<BookShelf> selectedBooks = new ArrayList<>();
   private ShelfBookAdapter adapter;

   public ShelfManageDialog(@NonNull Context context, @NonNull List<BookShelf> bookShelves) {
      super(context, R.style.FullScreenDialog);
      this.context = context;
      this.books = bookShelves;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.dialog_shelf_manage);
      // Must follow setContentView so the bound ids exist in the dialog's window.
      ButterKnife.bind(this, this);

      Window window = getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
      attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
      // The window is stretched to the full screen and its status bar made translucent. The header
      // bar is then padded by the status bar height so its content sits below it.
      window.setAttributes(attributes);
      QMUIStatusBarHelper.translucent(window, Color.TRANSPARENT);
      mHeaderBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(context), 0, 0);

      mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(context, 3,15));
      mRecyclerView.setAdapter(adapter = new ShelfBookAdapter());
   }

   @Override
   @OnClick(R.id.header_cancel)
   public void cancel() {
      dismiss();
   }

   @OnClick(R.id.footer_select)
   public void select() {
      // A toggle. With 4 books all selected it clears the selection. With 2 of 4 it clears and
      // adds all 4, so no entry is duplicated. With no books, containsAll is true and the
      // selection stays empty.
      if (selectedBooks.containsAll(books)) {
         selectedBooks.clear();
      } else {
         selectedBooks.clear();
         selectedBooks.addAll(books);
      }
      adapter.notifyDataSetChanged();
      updateViews();
   }

   @OnClick(R.id.footer_delete)
   public void delete() {
      // The prompt asks whether to delete the N selected books. Only which == 0 proceeds, and any
      // other value changes nothing.
      new BottomSheetDialog(context, "是否删除所选" + selectedBooks.size() + "本书籍？", "删除", "取消", (dialog, which) -> {
         if (which == 0) {
            dialog.dismiss();
            CollectionUtils.forEachIndexed(selectedBooks, (item, index, coll) -> item.action = 0);
            ShelfDao.syncShelf(selectedBooks);
            Analytics.onShelfChanged();

            // This must run before the clear, because removeAll reads selectedBooks.
            books.removeAll(selectedBooks);
            selectedBooks.clear();
            adapter.notifyDataSetChanged();
            updateViews();

            // 删除完书籍后，关闭弹窗
            if (CollectionUtils.isEmpty(books)) {
               dismiss();
            }
         }
      }).show();
   }

   /**
    * Example: 2 of 5 selected gives the title "已选择2本", the delete label "删除(2)", an enabled delete
    * button and "全选". With nothing selected, delete is disabled, so delete() is not reached with
    * an empty selection through this button.
    */
   private void updateViews () {
      if (CollectionUtils.isEmpty(selectedBooks)) {
         mHeaderTitle.setText("未选");
         mFooterDelete.setText("删除");
         mFooterDelete.setEnabled(false);
      } else {
         mHeaderTitle.setText("已选择" + selectedBooks.size() + "本");
         mFooterDelete.setText("删除(" + selectedBooks.size() + ")");
         mFooterDelete.setEnabled(true);
      }

      // If every book is selected, or the list is empty, the button offers "取消全选" (clear all).
      // Otherwise it offers "全选" (select all).
      if (selectedBooks.containsAll(books)) {
         mFooterSelect.setText("取消全选");
      } else {
         mFooterSelect.setText("全选");
      }
   }

   /**
    * An inner class, so its count and its holders read the dialog's live books and selectedBooks.
    */
   class ShelfBookAdapter extends RecyclerView.Adapter<VH> {

      @NonNull
      @Override
      public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         return new VH(parent);
      }

      @Override
      public void onBindViewHolder(@NonNull VH holder, int position) {
         holder.bindItem(this, position);
      }

      @Override
      public int getItemCount() {
         return books.size();
      }

   }

   class VH extends RecyclerView.ViewHolder {
      @BindView(R.id.cover) ImageView mCover;
      @BindView(R.id.offline) TextView mOffline;
      @BindView(com.qmuiteam.qmui.R.id.checkbox) ImageView mCheckBox;

      VH(ViewGroup parent) {
         // Inflated against the parent without attaching, because RecyclerView adds the item view
         // itself.
         super(ViewInflater.inflate(context, R.layout.item_book_shelf, parent, false));
         ButterKnife.bind(this, itemView);
         // The shared item layout's checkbox is made visible in every cell of this dialog.
         mCheckBox.setVisibility(View.VISIBLE);
      }

      void bindItem(ShelfBookAdapter adapter, int position) {
         BookShelf shelfBook = books.get(position);
         GlideLoader.loadWithPlaceholder(context, shelfBook.book.image, R.drawable.shelf_header_pic, mCover);

         // Recomputed on every bind because holders are reused. Selected cells are tinted with the
         // theme color, and the others are transparent.
         mCheckBox.setColorFilter(selectedBooks.contains(shelfBook) ? ColorUtils.getColor(context, R.color.themeColor) : Color.TRANSPARENT);
         // Rebuilt per bind so it captures this row's book and position. A tap flips membership,
         // redraws only this cell and refreshes the header and footer.
         itemView.setOnClickListener(v -> {
            if (selectedBooks.contains(shelfBook)) {
               selectedBooks.remove(shelfBook);
            } else {
               selectedBooks.add(shelfBook);
            }
            adapter.notifyItemChanged(position);
            updateViews();
         });
      }
   }
}
