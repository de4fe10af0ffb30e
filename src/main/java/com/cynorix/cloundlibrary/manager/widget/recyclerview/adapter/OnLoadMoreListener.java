package com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter;

/**
 * Called when the list has been scrolled to its load-more footer.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
