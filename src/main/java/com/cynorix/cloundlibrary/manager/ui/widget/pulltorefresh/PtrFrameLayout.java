/*
 * Adapts a SwipeRefreshLayout to the handler type: a pull-down calls the handler with this layout,
 * and the spinner stays until refreshComplete.
 */
package com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around one scrolling child: a pull-down calls the handler, refreshComplete ends
 * the indicator.
 */
public class PtrFrameLayout extends SwipeRefreshLayout {

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(final PtrDefaultHandler handler) {
        // Each call replaces the previous listener, so only the latest handler is called.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    public void refreshComplete() {
        setRefreshing(false);
    }
}
