package com.zennovik.reader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennovik.reader.host.AppHost;

/** Test steps shared by the screen tests: the texts a screen shows, and a tap on a text. */
final class Ui {
    private static long phones = System.nanoTime() % 100000000L;

    static String text(View root) {
        StringBuilder sb = new StringBuilder();
        AppHost.texts(root, sb);
        return sb.toString();
    }

    /** Taps the first shown view with this text, or its nearest clickable parent. */
    static void click(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no \"" + text + "\" in:\n" + text(root));
        v.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** A phone number no test used before in this server run. */
    static synchronized String freshPhone() {
        return String.format("139%08d", phones++ % 100000000L);
    }
}
