package com.zennovik.reader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import androidx.fragment.app.Fragment;

import com.obvara.model.BookShelf;
import com.obvara.model.User;
import com.obvara.presenter.UserDataSync;
import com.zennovik.reader.host.AppHost;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the shelf, records and exit tests: app start, tabs, server shelf. */
final class ShelfTestSupport {

    /** Main looper with background work and a little clock time (layout frames, animations). */
    static void settle(BooleanSupplier condition) throws InterruptedException {
        AppHost.waitFor(condition);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppHost.waitFor(condition);
    }


    /** Puts books on the logged-in user's server shelf through the app's own report. */
    static void serverShelfAdd(String... ids) throws InterruptedException {
        List<BookShelf> list = new ArrayList<>();
        for (String id : ids) {
            BookShelf shelf = new BookShelf();
            shelf.id = id;
            list.add(shelf);
        }
        UserDataSync.reportCollections(list, null);
        settle(() -> serverShelf().contains("\"bid\":\"" + ids[ids.length - 1] + "\""));
    }

    /** The current user's shelf as the server lists it (plain JSON p, as the server accepts). */
    static String serverShelf() {
        return server("/collection/getCollectionList");
    }

    static String server(String path) {
        try {
            String p = "{\"uid\":\"" + User.getUser().id + "\",\"page\":\"1\"}";
            URL url = new URL(AppHost.startServer() + path + "?p=" + URLEncoder.encode(p, "UTF-8"));
            try (InputStream in = url.openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static <T extends Fragment> T openTab(MainActivity activity, int child, Class<T> type) throws InterruptedException {
        activity.mMainNavigation.getChildAt(child).performClick();
        settle(() -> find(activity, type) != null);
        return find(activity, type);
    }

    static <T extends Fragment> T find(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }
}
