/*
 * Tests the store tab of MainActivity against the test server: sections drawn per gender, the
 * paged hot list, pull to refresh, banner and section taps, the shortcut row and the search icon.
 * The helpers walk view trees by type, wait for the StoreChildFragment of a gender whose header
 * has drawn its sections, and run the main looper with the fake clock moving so refresh animations
 * finish. Before each test, subscribers that earlier tests left on the default EventBus are
 * unregistered.
 */
package com.zennovik.reader;

import static com.zennovik.reader.host.AppHost.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obvara.model.Book;
import com.obvara.widgets.store.StoreBannerView;
import com.obvara.widgets.store.StoreC4RNView;
import com.obvara.widgets.store.StoreHeaderView;
import com.obvara.widgets.store.StoreOneMaxC4RNView;
import com.obvara.widgets.store.StoreOneMaxView;
import com.obvara.widgets.store.StoreOnePlusC4RNView;
import com.obvara.widgets.store.StoreWrapListView;
import com.obvara.widgets.store.TitleBarForStore;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zennovik.reader.finish.FinishActivity;
import com.zennovik.reader.host.AppHost;
import com.zennovik.reader.rank.RankActivity;
import com.zennovik.reader.store.StoreChildFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Store tab of MainActivity (jobs J9 to J14). */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    /**
     * Searches depth-first, the root before its children in index order. Matches are appended to
     * out, which is also returned so calls can nest.
     */
    public static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    /**
     * Throws IndexOutOfBoundsException when nothing under root has the type, so the test fails at
     * the lookup.
     */
    static <T extends View> T first(View root, Class<T> type) {
        return find(root, type, new ArrayList<>()).get(0);
    }

    /** Runs the looper with the (fake) clock moving, for animated pulls and load-mores. */
    static void advanceUntil(BooleanSupplier condition) throws InterruptedException {
        // Each poll moves the clock 100 ms before checking, so time-based steps such as the pull
        // animation can complete. A condition that is already true still costs one step.
        AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * A one-slot array lets the lambda hand its match back out. Each pass scans all fragments and
     * keeps the last one with this gender argument and a view. The wait ends only once that
     * fragment's header has more than two children, so its sections have been added.
     */
    static StoreChildFragment store(FragmentActivity activity, int gender) throws InterruptedException {
        StoreChildFragment[] found = new StoreChildFragment[1];
        AppHost.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof StoreChildFragment && f.getArguments().getInt("gender") == gender && f.getView() != null) {
                    found[0] = (StoreChildFragment) f;
                }
            }
            return found[0] != null && header(found[0]) != null && header(found[0]).getChildCount() > 2;
        });
        return found[0];
    }

    /**
     * Returns null rather than failing, because store() polls it before the header exists.
     */
    static StoreHeaderView header(StoreChildFragment f) {
        List<StoreHeaderView> list = find(f.getView(), StoreHeaderView.class, new ArrayList<>());
        return list.isEmpty() ? null : list.get(0);
    }


    /** Activities of earlier tests stay subscribed to the app's EventBus; only this test's screens should get its events. */
    @SuppressWarnings("unchecked")
    @Before
    public void releaseEarlierSubscribers() throws Exception {
        EventBus bus = EventBus.getDefault();
        // Reads the private typesBySubscriber map to list every registered subscriber. The key set
        // is copied first because unregister removes entries from that same map.
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object s : new ArrayList<>(((java.util.Map<Object, ?>) subscribers.get(bus)).keySet())) bus.unregister(s);
        // Otherwise sticky events would be delivered to this test's subscribers as soon as they
        // register.
        bus.removeAllStickyEvents();
    }

    /**
     * SmartRefreshLayout keeps its no-more-data state in this private field, so reading it by name
     * ties the test to that library field.
     */
    public static boolean noMoreData(SmartRefreshLayout refresh) throws Exception {
        java.lang.reflect.Field flag = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        flag.setAccessible(true);
        return flag.getBoolean(refresh);
    }

    static MainActivity girlsStore() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        // Waits for the gender 1 store to load before the title bar's "女生" tab is searched for and
        // tapped.
        store(main, 1);
        for (TextView tab : find(first(main.getWindow().getDecorView(), TitleBarForStore.class), TextView.class, new ArrayList<>())) {
            if ("女生".contentEquals(tab.getText())) tab.performClick();
        }
        return main;
    }

    @Test
    public void storeDrawsEachSectionTypeFromTheServerForBoysAndGirls() throws Exception {
        MainActivity main = girlsStore();
        for (int gender = 1; gender <= 2; gender++) {
            StoreHeaderView header = header(store(main, gender));
            assertNotNull(((StoreBannerView) header.findViewById(R.id.storeBannerView)).getAdapter());
            List<Class<?>> types = new ArrayList<>();
            // Skips the first two header children, then reads the rest in pairs and keeps the
            // second of each. With twelve children, indexes 3, 5, 7, 9 and 11 give the five
            // section views compared below.
            for (int i = 2; i < header.getChildCount(); i += 2) types.add(header.getChildAt(i + 1).getClass());
            assertEquals(List.of(StoreOnePlusC4RNView.class, StoreC4RNView.class, StoreOneMaxView.class,
                    StoreOneMaxC4RNView.class, StoreWrapListView.class), types);
            StringBuilder text = new StringBuilder();
            AppHost.texts(header, text);
            // Each gender must show a book title that only its own sections carry.
            assertTrue(text.toString(), text.toString().contains(gender == 1 ? "星河尽头的铁匠" : "写字楼的第七层"));
        }
    }

    @Test
    public void hotListPagesUnderTheHeaderUntilTheEndAndARowOpensItsBook() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        StoreChildFragment store = store(main, 1);
        SmartRefreshLayout refresh = store.getView().findViewById(R.id.refreshLayout);
        RecyclerView list = store.getView().findViewById(R.id.recyclerView);
        refresh.autoLoadMore();
        // Before loading, the adapter holds one item; one page of five books raises it to six.
        advanceUntil(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(1 + 5, list.getAdapter().getItemCount());
        // one page of five: the list says there is no more
        advanceUntil(() -> refresh.getState() == RefreshState.None);
        assertTrue(noMoreData(refresh));
        // Creates and binds the holder for position 2 directly, so the row can be clicked without
        // a laid-out RecyclerView.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        list.getAdapter().bindViewHolder(row, 2);
        row.itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", ((Book) next.getSerializableExtra("book")).id);
    }

    @Test
    public void pullToRefreshReplacesTheSectionsAndClearsTheHotList() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        StoreChildFragment store = store(main, 1);
        SmartRefreshLayout refresh = store.getView().findViewById(R.id.refreshLayout);
        RecyclerView list = store.getView().findViewById(R.id.recyclerView);
        refresh.autoLoadMore();
        advanceUntil(() -> list.getAdapter().getItemCount() > 1);
        // Keeps the section view at child 3 so the refresh can be detected by identity once the
        // header is rebuilt.
        View oldSection = header(store).getChildAt(3);
        advanceUntil(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        advanceUntil(() -> header(store).getChildAt(3) != oldSection);
        // After the refresh the hot list is back to its single item, and the first section is
        // again a StoreOnePlusC4RNView.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(StoreOnePlusC4RNView.class, header(store).getChildAt(3).getClass());
    }

    @Test
    public void recommendationsOpenTheirWebPageOrTheirBook() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        StoreHeaderView header = header(store(main, 1));
        RecyclerView banner = header.findViewById(R.id.storeBannerView);
        // Binds position 2, the third banner item, into a view-type 0 holder; its click must open
        // WebActivity with the event page on any host.
        RecyclerView.ViewHolder third = banner.getAdapter().createViewHolder(banner, 0);
        banner.getAdapter().bindViewHolder(third, 2);
        third.itemView.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").matches("http://.*/upload/appinstall/html5/event.html"));
        first(header, StoreOneMaxView.class).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals("1002", ((Book) book.getSerializableExtra("book")).id);
    }

    @Test
    public void shortcutRowOpensRankFinishedFreeAndTheCategoryTabForTheShownSex() throws Exception {
        MainActivity main = girlsStore();
        // Gender 2 is the store shown after girlsStore(), so the rank and finish intents must
        // carry gender 2.
        StoreHeaderView header = header(store(main, 2));
        click(header.findViewById(R.id.rank));
        Intent rank = shadowOf(main).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(2, rank.getIntExtra("gender", 0));
        click(header.findViewById(R.id.finish));
        Intent finish = shadowOf(main).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(2, finish.getIntExtra("gender", 0));
        click(header.findViewById(R.id.free));
        assertEquals(LimitFreeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(header.findViewById(R.id.classify));
        ViewPager2 tabs = main.findViewById(R.id.viewpager);
        // Waits until a MainClassifyFragment has a view before the pager and its channel are
        // checked.
        AppHost.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MainClassifyFragment && f.getView() != null));
        assertEquals(2, tabs.getCurrentItem());
        Fragment classify = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainClassifyFragment).findFirst().get();
        // The category screen must open on channel_girl because the store shown was gender 2.
        assertEquals(R.id.channel_girl, ((RadioGroup) classify.getView().findViewById(R.id.navigation)).getCheckedRadioButtonId());
    }

    @Test
    public void searchIconOpensTheSearchScreen() throws Exception {
        Activity main = AppHost.launch();
        click(first(main.getWindow().getDecorView(), TitleBarForStore.class).findViewById(R.id.search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
