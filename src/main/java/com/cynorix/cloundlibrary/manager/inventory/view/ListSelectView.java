/*
 * Extends Presenter bound to SameRangeView and adds one result callback taking an int and a
 * string.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Presenter;

public interface ListSelectView extends Presenter<SameRangeView> {
    void onListItemResult(int requestCode, String resultCode);
}
