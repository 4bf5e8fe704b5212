package com.obvara.contract;

import androidx.annotation.NonNull;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.RechargeRecord;
import com.zennovik.reader.net.EmptyObserver;

public class Exporting {

    public interface View2 {

        void onExportDone(final String path);

        void showExportList(List<RechargeRecord> data, boolean hasMore);

        void onItemExported(int position, RechargeRecord item);

        void showExportHistory(List<RechargeRecord> items, boolean hasMore);

        void onExportStarted(final String path);

        void onExportFailed(String retry);
    }

    /**
     * V must implement View2, so subclasses can call the export callbacks on the view type.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void exportItem(int pos, RechargeRecord item, @NonNull EmptyObserver<Void> observer);

        public abstract void loadExports();

        public abstract void cancelExport();
    }
}
