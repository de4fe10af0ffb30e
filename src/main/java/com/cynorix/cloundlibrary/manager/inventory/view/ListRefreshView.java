/*
 * Declares refresh callbacks: page and item change notices by int, plus hide-progress, empty and
 * error states that take no arguments.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface ListRefreshView extends Model {
    void onRefreshPageChanged(int position);
    void onRefreshItemChanged(int position);
    void hideRefreshProgress();
    void showRefreshEmpty();
    void showRefreshError();
}
