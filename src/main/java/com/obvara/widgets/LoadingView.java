/*
 * White overlay that takes touches and focus while a loading image plays. It starts hidden. The
 * image is loaded only when the view is actually visible, and it is cleared whenever the view
 * becomes hidden.
 */
package com.obvara.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennovik.reader.R;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

public class LoadingView extends ConstraintLayout {

    private ImageView imageView;

    public LoadingView(Context context) {
        super(context);
        // Clickable and focusable, so taps and key focus stop here instead of reaching the content
        // underneath.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        ViewInflater.inflate(context, R.layout.layout_loading_view, this, true);
        imageView = findViewById(R.id.imageView);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // changedView may be an ancestor, so the view's own visibility is checked too; both must
        // be VISIBLE before the image loads.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
			GlideLoader.loadResourceInto(getContext(),R.drawable.icon_loading,imageView);
        } else {
			GlideLoader.clearImage(getContext(),imageView);
        }
    }
}
