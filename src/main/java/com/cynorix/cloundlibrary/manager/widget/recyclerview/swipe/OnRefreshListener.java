package com.cynorix.cloundlibrary.manager.widget.recyclerview.swipe;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Called when the list is pulled down to refresh.
 */
public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}
