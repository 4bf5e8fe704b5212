/*
 * Contract for avatar, nickname, cache and update-check actions: View2 receives avatar and update
 * results as a success flag plus a message, and Presenter, which keeps the view through
 * ValueHolder, reports three of its actions through listeners.
 */
package com.obvara.contract;

import androidx.annotation.NonNull;

import com.obvara.base.ValueHolder;
import com.zennovik.reader.net.EmptyObserver;

public class Configuring {

    public interface View2 {

        void onAvatarUpdated(boolean success, String message);

        void onUpdateChecked(boolean success, boolean hasNew, String message);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void checkUpdate();

        public abstract void updateAvatar(String avatarUrl, @NonNull EmptyObserver<String> listener);

        public abstract void clearCacheDirs(boolean includeBooks, EmptyObserver<Integer> listener);

        public abstract void updateNickname(String nickname, @NonNull EmptyObserver<String> listener);
    }
}
