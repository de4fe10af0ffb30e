/*
 * Adds load-more to the refresh layout by watching any RecyclerView added as a direct child.
 * Reaching the bottom calls loadMore, which asks the listener only when load-more is on, more data
 * is expected and no load is running.
 */
package com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.loadmore.OnLoadMoreListener;

/**
 * Pull-to-refresh with load-more: when its list is scrolled to the end, load-more is enabled and
 * no load is running, the listener is asked for more. loadMoreComplete(hasMore) ends a load.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private OnLoadMoreListener loadMoreListener;
    /**
     * False until setLoadMoreEnable(true), so by default no load-more request is made.
     */
    private boolean loadMoreEnable;
    private boolean loading;
    private boolean hasMore = true;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // canScrollVertically(1) is false once the list cannot move further down, that
                    // is, when its end is visible.
                    if (!recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    private void loadMore() {
        if (loadMoreEnable && hasMore && !loading && loadMoreListener != null) {
            // Set before the call so that further scroll events at the bottom are ignored until
            // loadMoreComplete clears it. setNoMoreData leaves it unchanged.
            loading = true;
            loadMoreListener.loadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void loadMoreComplete(boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
    }

    public void setNoMoreData() {
        hasMore = false;
    }
}
