package com.obvara.contract;

import com.obvara.base.ValueHolder;
import com.zennovik.reader.net.EmptyObserver;

public class Reporting {

    public interface View2 {

        void onReportSent();

        void onReportCancelled();

        void onReportError(String retry);

        void onReportWarning(String s);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void submitReportWithReason(String feedback, String msg, EmptyObserver<Void> listener);

        public abstract void submitReport(String msg, EmptyObserver<Void> listener);

        public abstract void retractReport(String msg, EmptyObserver<Void> listener);
    }
}
