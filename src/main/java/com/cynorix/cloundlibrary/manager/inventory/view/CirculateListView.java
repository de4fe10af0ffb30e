/*
 * Extends Presenter typed to CirculateBookView rather than Model, and adds a selection notice and
 * an empty state.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Presenter;

public interface CirculateListView extends Presenter<CirculateBookView> {
    void onCirculateSelected(int position);
    void showCirculateEmpty();
}
