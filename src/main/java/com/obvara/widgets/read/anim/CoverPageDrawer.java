package com.obvara.widgets.read.anim;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.obvara.widgets.read.setting.TurnDirection;

/**
 * Cover: the new page slides in over the old one, which stays in place.
 */
public class CoverPageDrawer extends PageDrawer {
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x00000000, 0x66000000});

    public CoverPageDrawer(int width, int height, View view, PageTouchListeners.PageTouchCallbacks callbacks) {
        super(width, height, view, callbacks, false, 400);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        canvas.drawBitmap(oldPage(), 0, 0, null);
        boolean next = direction == TurnDirection.NEXT;
        int left = offset + (next ? width : -width);
        // The shadow falls on the old page along the leading edge of the new one.
        int edge = next ? left : left + width;
        shadow.setOrientation(next ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.RIGHT_LEFT);
        shadow.setBounds(next ? edge - 30 : edge, 0, next ? edge : edge + 30, height);
        shadow.draw(canvas);
        canvas.drawBitmap(newPage(), left, 0, null);
    }
}
