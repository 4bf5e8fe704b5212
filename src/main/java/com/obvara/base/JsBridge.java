/*
 * Exposes methods to web page scripts through the JavascriptInterface annotation. Simple queries
 * answer directly. Anything that touches the UI or starts an activity is posted to the main looper
 * through one shared Handler, because these calls arrive off the main thread. Navigation builds a
 * minimal Book holding only an id and launches the matching screen.
 */
package com.obvara.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.obvara.model.Book;
import com.obvara.model.ReadProgress;
import com.obvara.model.User;
import com.obvara.widgets.Toaster;
import com.zennovik.reader.BookInfoActivity;
import com.zennovik.reader.MobileLoginActivity;
import com.zennovik.reader.ReadActivity;
import com.zennovik.reader.RechargeActivity;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.util.Logger;

public class JsBridge {

    public static final String NAME = "JsAndroid";

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    public JsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public int getVersionCode() {
        // A fixed value returned to scripts, not read from the installed package.
        return 118;
    }

    @JavascriptInterface
    public boolean isLoginState() {
        return User.isLoginState();
    }

    @JavascriptInterface
    public String getUserId() {
        return User.getUser().id;
    }

    @JavascriptInterface
    public void print(String message) {
        Logger.logInfo(message);
    }

    @JavascriptInterface
    public void toast(int type, String message) {
        handler.post(() -> Toaster.showWithType(context, type, message));
    }

    @JavascriptInterface
    public void centerToast(int type, String message) {
        handler.post(() -> Toaster.showCenteredWithType(context, type, message));
    }

    @JavascriptInterface
    public void wxpay(String orderInfo, float price) {
        // Records a payment event only: wxpay passes true and alipay passes false. No payment flow
        // starts here.
        Analytics.pay(true, orderInfo, price);
    }

    @JavascriptInterface
    public void alipay(String orderInfo, float price) {
        Analytics.pay(false, orderInfo, price);
    }

    @JavascriptInterface
    public void jumpToRecharge() {
        handler.post(() -> {
            Intent intent = RechargeActivity.newIntent(context);
            // The new-task flag lets this start work even when context is not an Activity; the
            // other jump methods do not set it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @JavascriptInterface
    public void jumpToBookInfo(String bookId) {
        handler.post(() -> {
            Book book = new Book();
            book.id = bookId;
            context.startActivity(BookInfoActivity.createIntent(context, book));
        });
    }

    @JavascriptInterface
    public void jumpToRead(String bookId, int chapter) {
        handler.post(() -> {
            Book book = new Book();
            book.id = bookId;
            // A chapter of 0 or more opens that chapter directly, so 3 builds progress for chapter
            // 3; any negative value falls back to the saved progress via loadProgress.
            if (chapter >= 0) {
                book.progress = new ReadProgress();
                book.progress.id = bookId;
                book.progress.chapter = chapter;
            } else {
                book.loadProgress();
            }
            context.startActivity(ReadActivity.newIntent(context, book));

        });
    }

    @JavascriptInterface
    public void login() {
        handler.post(() -> context.startActivity(MobileLoginActivity.newTaskIntent(context)));
    }
}
