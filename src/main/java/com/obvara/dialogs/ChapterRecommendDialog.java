/*
 * Full-screen dialog that cannot be cancelled, showing a book's cover with three actions: close,
 * open the book's detail screen, or add the book to the shelf. Each action dismisses the dialog
 * first. The cover image is loaded when the dialog is created.
 */
package com.obvara.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvara.model.Book;
import com.obvara.model.BookShelf;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.BookInfoActivity;
import com.zennovik.reader.R;
import com.zennovik.reader.util.GlideLoader;

public class ChapterRecommendDialog extends Dialog {

    @BindView(R.id.cover)
    QMUIRadiusImageView mCover;

    private Book book;
    private Context context;

    public ChapterRecommendDialog(@NonNull Context context, @NonNull Book book) {
        super(context, R.style.FullScreenDialog);
        setCancelable(false);
        this.context = context;
        this.book = book;
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    /**
     * Both the cover image and the detail button route here.
     */
    @OnClick({R.id.detail, R.id.cover})
    public void detail() {
        dismiss();
        // The dialog is dismissed first, then the detail screen starts with the same Book.
        context.startActivity(BookInfoActivity.createIntent(context, book));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chapter_recommend);
        ButterKnife.bind(this, this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setDimAmount(0.5f);
        QMUIStatusBarHelper.translucent(window, Color.TRANSPARENT);
        // Loaded after binding, so mCover is already set.
        GlideLoader.loadInto(context, book.image, mCover);
    }

    @OnClick(R.id.shelf)
    public void shelf() {
        dismiss();
        // Adds the book without any reading progress.
        BookShelf.insertBookWithoutProgress(book);
    }
}
