package com.obvara.contract;

import androidx.annotation.NonNull;

import com.obvara.base.ValueHolder;
import com.zennovik.reader.net.EmptyObserver;

public class Voting {

    public interface View2 {

        void onVoteResult(boolean ok, String item);

        void onVoteStateChanged(boolean voted, boolean success, String value);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadVotes();

        public abstract void submitVote(String value, @NonNull EmptyObserver<String> listener);

        public abstract void setVoteEnabled(boolean value, EmptyObserver<Integer> listener);

        public abstract void cancelVote(String value, @NonNull EmptyObserver<String> listener);
    }
}
