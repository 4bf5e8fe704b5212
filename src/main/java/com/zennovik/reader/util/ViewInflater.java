/*
 * View helpers: inflate wraps LayoutInflater, show and hide change visibility with an optional 200
 * ms fade, and setVisible and its alias setShown change it without animation.
 */
package com.zennovik.reader.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public class ViewInflater {

    private static final long ANIM_DURATION = 200;

    public static View inflate(Context context, @LayoutRes int layoutId, @Nullable ViewGroup parent, boolean attach) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attach);
    }

    /**
     * Shows the view, fading in when animate is true
     */
    public static void show(View view, boolean animate) {
        // Cancelling first stops a running fade-out whose end action would otherwise set the view
        // GONE right after it is shown; a cancelled animation skips its end action.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        if (animate) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(ANIM_DURATION).start();
        } else {
            // Resets alpha, which a previous fade-out leaves at 0.
            view.setAlpha(1f);
        }
    }

    /**
     * Hides the view (GONE), after a fade-out when animate is true
     */
    public static void hide(View view, boolean animate) {
        view.animate().cancel();
        // A view that is not visible is set GONE at once, since fading it would show nothing.
        if (animate && view.getVisibility() == View.VISIBLE) {
            // GONE is set only when the fade ends; a cancelled fade leaves the view visible at
            // whatever alpha it reached.
            view.animate().alpha(0f).setDuration(ANIM_DURATION).withEndAction(() -> view.setVisibility(View.GONE)).start();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setShown(View view, boolean shown) {
        setVisible(view, shown);
    }
}
