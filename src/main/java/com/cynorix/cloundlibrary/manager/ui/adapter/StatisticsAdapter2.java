/*
 * A BookListAdapter with its delete action turned on, whose delete callback is forwarded to
 * OnItemActionListener.onItemRemoved.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

/**
 * The books listed for borrowing, each with 删除.
 */
public class StatisticsAdapter2 extends BookListAdapter {

    public interface OnItemActionListener {
        void onItemRemoved(int position);
    }

    public StatisticsAdapter2() {
        setShowDelete(true);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        setListener(listener::onItemRemoved);
    }
}
