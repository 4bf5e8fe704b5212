/*
 * Declares a contract for reading and buying chapters, in which the presenter loads book info,
 * cached and fetched catalogs and chapter recommendations, buys one chapter or the whole book and
 * claims video rewards. View2 receives the results and errors for each of these. Several presenter
 * methods also take an EmptyObserver typed Void, so a caller gets a completion signal alongside
 * the view callbacks.
 */
package com.obvara.contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;
import com.obvara.model.BookBrief;
import com.obvara.model.Recommend;
import com.zennovik.reader.net.EmptyObserver;

public class Ordering {

    public interface View2 {

        void onRewardFailed(String msg);

        void onBalanceTooLow();

        void onPurchaseError(String msg);

        void onRewardGranted(String msg);

        void onPurchased();

        void onBookInfoLoaded();

        void showCachedCatalog(List<BookBrief> chapters);

        void onCatalogError(String msg);

        void showCatalog(List<BookBrief> chapters);

        void showChapterRecommend(String bookId, String chapterId, @NonNull Recommend recommend);
    }


    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void claimVideoReward();

        public abstract void loadCachedCatalog(@NonNull String bookId);

        public abstract void buyChapter(@NonNull String bookId, @NonNull String chapterId, boolean autoBuy, @NonNull EmptyObserver<Void> observer);

        public abstract void loadChapterRecommend(String bookId, String chapterId, @NonNull EmptyObserver<Void> observer);

        public abstract void fetchCatalog(@NonNull String bookId, @Nullable EmptyObserver<Void> observer);

        public abstract void loadBookInfo(@NonNull Book book);

        public abstract void buyAllChapters(@NonNull String bookId, @NonNull EmptyObserver<Void> observer);
    }
}
