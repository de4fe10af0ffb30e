/*
 * Lets a screen switch one frame between its inflated content and three state views built in code:
 * a centered spinner and two full-size message texts. Each show call walks every child, leaving
 * visible either the one state view chosen or, for content, every child that is not a state view.
 */
package com.cynorix.cloundlibrary.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;

/**
 * Shows either its content (the views placed in it) or one of the progress, empty and error
 * states over it; the error of showRetryError tries again when tapped.
 */
public class MultiStateLayout extends FrameLayout {

    private View progressView;
    private TextView emptyView;
    private TextView errorView;

    public MultiStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after the XML children are added, so the state views come after them in child order and
     * the loop in show covers both; showContentView then hides the three states at start.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressView = new ProgressBar(getContext());
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = stateText(R.string.no_datas);
        errorView = stateText(R.string.network_fault);
        showContentView();
    }

    private TextView stateText(int text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == progressView || child == emptyView || child == errorView;
            // Example: show(null) keeps an inflated list visible and hides the spinner and both
            // texts; show(emptyView) hides the list as well.
            child.setVisibility(child == state || (state == null && !isState) ? VISIBLE : GONE);
        }
    }

    public void showContentView() {
        show(null);
    }

    public void showProgress() {
        show(progressView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        // Removes any listener left from an earlier showRetryError, so a tap on this error no
        // longer runs that retry.
        errorView.setOnClickListener(null);
        show(errorView);
    }

    public void showRetryError(OnClickListener retry) {
        errorView.setOnClickListener(retry);
        show(errorView);
    }
}
