/*
 * Posts app-wide signals on the default EventBus as android.os.Message objects. Each public
 * notifier picks a what code, optionally with an obj or a Bundle, and any registered subscriber
 * receives it. Several public methods are aliases that post the same what; for example, four names
 * post 7. register and unregister also have alias names. logPayment does not use the bus: it logs
 * the purchase and records a purchase event through PageTracker using the application instance.
 */
package com.zennovik.reader.common;

import android.os.Bundle;
import android.os.Message;

import com.obvara.model.Book;
import com.zennovik.reader.util.Logger;

import org.greenrobot.eventbus.EventBus;

import analytics.event.report.PageTracker;

/**
 * Event hub: posts android.os.Message on EventBus; subscribers handle it by what in onEventBus(Message).
 */
public class Analytics {

    /**
     * Message.obtain takes a Message from the platform pool with no target Handler, since the bus
     * delivers it.
     */
    private static void post(int what, Object obj) {
        EventBus.getDefault().post(Message.obtain(null, what, obj));
    }

    private static void post(int what) {
        post(what, null);
    }

    public static void register(Object subscriber) {
        // EventBus throws if the same subscriber registers twice, so this check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void attach(Object subscriber) {
        register(subscriber);
    }

    public static void bindActivity(Object subscriber) {
        register(subscriber);
    }

    public static void logPage(Object subscriber) {
        register(subscriber);
    }

    public static void unregister(Object subscriber) {
        // The check makes unregistering a subscriber that never registered a no-op.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void release(Object subscriber) {
        unregister(subscriber);
    }

    /**
     * Payment started by the web page
     */
    public static void pay(boolean wx, String orderInfo, float price) {
        // The order data travels in the Bundle, not in obj: wx as a boolean, the order string
        // under id and the price as a float under money, all with what 27.
        Bundle data = new Bundle();
        data.putBoolean("wx", wx);
        data.putString("id", orderInfo);
        data.putFloat("money", price);
        Message message = Message.obtain(null, 27);
        message.setData(data);
        EventBus.getDefault().post(message);
    }

    public static void refresh() {
        post(2); // login state changed
    }

    public static void onLoginSuccess() {
        post(2);
    }

    public static void notifyUserChanged() {
        post(5); // user info changed
    }

    public static void notifyDataChanged() {
        post(7); // shelf changed
    }

    public static void notifyShelfChanged() {
        post(7);
    }

    public static void onShelfChanged() {
        post(7);
    }

    public static void onAddToShelfFromRecord() {
        post(7);
    }

    public static void onShelfLastItemClick() {
        post(1); // go to the store
    }

    public static void notifyPageSeek(int page) {
        post(10, page);
    }

    public static void notifyPrev() {
        post(11);
    }

    public static void notifyNext() {
        post(12);
    }

    public static void notifyCatalog() {
        post(13);
    }

    public static void notifyBackgroundChanged() {
        post(14);
    }

    public static void notifyReward() {
        post(15);
    }

    public static void notifyLineSpacingChanged() {
        post(16);
    }

    public static void notifyTextSizeChanged() {
        post(17);
    }

    public static void notifyNightModeChanged() {
        post(18);
    }

    public static void notifyPageAnimChanged() {
        post(19);
    }

    public static void notifyBack() {
        post(20);
    }

    public static void recordPageCount(int count) {
        // The count is boxed into obj as an Integer.
        post(21, count);
    }

    public static void recordBook(Book book) {
        post(22, book);
    }

    public static void logPayment(String orderId, int amount) {
        Logger.logInfoFormat("purchase %s %d", orderId, amount);
        // Needs ApplicationX.onCreate to have run, because getInstance returns null before that.
        // The amount goes only into the log line.
        PageTracker.track(ApplicationX.getInstance(), "purchase");
    }

    public static void reportPayment(String orderId, int amount) {
        logPayment(orderId, amount);
    }
}
