/*
 * Builds a bottom menu from an outflow order's outState and shows it as soon as it is constructed.
 * The tapped item's name goes to the listener with a code chosen from the same state and the list
 * position given at construction.
 */
package com.cynorix.cloundlibrary.manager.ui.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage;
import com.cynorix.cloundlibrary.manager.ui.widget.SelectorPopup;

import java.util.Arrays;
import java.util.Collections;

/**
 * What an outflow order's state allows, shown at the bottom of the screen at once: an unsent
 * order 修改, a sent one 详情 (22) and 撤回, a signed one 详情 (29).
 */
public class OutflowPopupMenu implements SelectorPopup.PopupListener {

    public interface OnActionListener {
        void onMenuAction(String menuItem, int deleteFinish, int itemPos);
    }

    private final SelectorPopup popup;
    private final OutflowManage manage;
    private final int position;
    private final OnActionListener listener;

    public OutflowPopupMenu(Activity activity, View parent, OutflowManage manage, int position, OnActionListener listener) {
        this.manage = manage;
        this.position = position;
        this.listener = listener;
        popup = new SelectorPopup(activity, this);
        // outState 0 gives the single edit item and 1 gives detail plus withdraw. Every other
        // value falls to the single detail item.
        popup.setItems(manage.outState == 0 ? Collections.singletonList("修改")
                : manage.outState == 1 ? Arrays.asList("详情", "撤回") : Collections.singletonList("详情"));
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemSelected(int index, String name, int type) {
        popup.dismiss();
        // The listener tells items apart by name, since the index is dropped. The code is 22 only
        // for outState 1, and 29 for every other state, 0 included.
        listener.onMenuAction(name, manage.outState == 1 ? 22 : 29, position);
    }

    @Override
    public void onPopupDismissed() {
    }
}
