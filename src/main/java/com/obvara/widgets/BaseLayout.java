/*
 * Wraps a screen's layout in a shared frame. The frame has a title bar padded below the status bar
 * and a content container that receives the given layout. Loading and network-error overlays are
 * created the first time they are needed, added to the content container on top of the content,
 * and reused after that. setErrorConfig only stores the error text and reload listener. They reach
 * the error overlay on the next setErrorStateVisible call, so configure first and then show.
 */
package com.obvara.widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zennovik.reader.R;
import com.zennovik.reader.util.ViewInflater;

public class BaseLayout extends ConstraintLayout {

    private Context         context;
    private FrameLayout     titleBar;
    private FrameLayout     contentContainer;
    private LoadingView     loadingView;
    private String          errorText     = "";
    private OnClickListener reloadListener = null;
    private NetErrorView netErrorView;

    public BaseLayout(Context context, @LayoutRes int layoutId) {
        super(context);
        this.context = context;
        ViewInflater.inflate(context, R.layout.activity_base_layout, this, true);
        titleBar = findViewById(R.id.title_bar);
        contentContainer = findViewById(R.id.base_container);
        // Top padding equals the status bar height, so views placed in the title bar start below
        // the status bar area.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(context), 0, 0);
        // The caller's layout goes into the container rather than into this view, so overlays
        // added later share a parent with it and can cover it.
        ViewInflater.inflate(context, layoutId, contentContainer, true);
    }

    public void setLoadingVisible(boolean visible, boolean requestFocus) {
        // The view is created only on the first call; later calls just show or hide the same
        // instance.
        if (loadingView == null) {
            loadingView = new LoadingView(context);
            contentContainer.addView(loadingView);
        }
        if (visible) {
            ViewInflater.show(loadingView, requestFocus);
        } else {
            ViewInflater.hide(loadingView, requestFocus);
        }
    }

    public FrameLayout getTitleBar() {
        return titleBar;
    }

    public void showLoading() {
        setLoadingVisible(true, false);
    }

    public void resetContentConstraints() {
        // Attaches the container's top to the parent's top and clears any link to the bottom of
        // another view, so the content is no longer placed below a sibling.
        ConstraintLayout.LayoutParams lp = (LayoutParams) contentContainer.getLayoutParams();
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        contentContainer.setLayoutParams(lp);
    }

    public void setErrorStateVisible(boolean visible) {
        if (netErrorView == null) {
            netErrorView = new NetErrorView(context);
            contentContainer.addView(netErrorView);
            // A loading overlay added earlier would sit under the new error view; bringing it to
            // the front keeps loading drawn above the error.
            if(loadingView!=null){
                loadingView.bringToFront();
            }
        }
        // These are applied again on every call, so values changed through setErrorConfig take
        // effect the next time this runs.
        netErrorView.setErrorText(errorText);
        netErrorView.setReloadClickListener(reloadListener);
        netErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarInnerView(View view){
        // Each inner view spans the bar's width, and its height comes from a dimension resource
        // rather than from the view itself.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelOffset(R.dimen.title_bar_height)
        );
        titleBar.addView(view,layoutParams);
    }

    public void setTitleBarVisible(boolean visible){
        titleBar.setVisibility(visible?View.VISIBLE: View.GONE);
    }

    /**
     * Leaves an existing error view untouched; the next setErrorStateVisible applies these values.
     */
    public void setErrorConfig(String errorText, @Nullable OnClickListener reloadListener) {
        this.errorText = errorText;
        this.reloadListener = reloadListener;
    }
}
