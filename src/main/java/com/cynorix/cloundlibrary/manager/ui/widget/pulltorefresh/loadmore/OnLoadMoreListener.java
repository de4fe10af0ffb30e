/*
 * Called by the refresh layout when its list reaches its end.
 */
package com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
