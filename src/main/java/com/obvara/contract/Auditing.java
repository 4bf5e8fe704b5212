package com.obvara.contract;

import androidx.annotation.NonNull;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;
import com.obvara.model.Recommend;
import com.obvara.model.SearchHistory;
import com.zennovik.reader.net.EmptyObserver;

public class Auditing {

    public interface View2 {

        void onAuditError(String retry);

        void showApprovedAudit(List<Book> approvedList, boolean hasMore);

        void onAuditWarning(String findUser);

        void showAuditItems(List<Recommend> rejectedList);

        void showAuditDetails(List<SearchHistory> items);

        void showPendingAudit(List<Book> data, boolean hasMore);

        void showRejectedAudit(List<Recommend> data);
    }

    /**
     * V must implement View2, so the audit callbacks are declared on any view type used.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void skipAudit(String s);

        public abstract void clearAudit();

        public abstract void loadAudit();

        public abstract void refreshAudit();

        public abstract void rejectAudit(String userId);

        public abstract void auditEntry(SearchHistory entry);

        /**
         * Only approveAudit takes an observer. It must not be null and is typed Void, so it
         * signals completion without a value.
         */
        public abstract void approveAudit(String userId, @NonNull EmptyObserver<Void> observer);

        public abstract void reloadAudit();
    }
}
