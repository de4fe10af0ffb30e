/*
 * Keeps each state's value in a list parallel to the descriptions shown, so the position
 * SelectorPopup reports picks the matching value. setData rebuilds both lists in the same order.
 */
package com.cynorix.cloundlibrary.manager.ui.widget;

import android.app.Activity;

import com.cynorix.cloundlibrary.manager.logic.bean.InflowOutflowState;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of order states; the state tapped goes to the listener with its value.
 */
public class StateSelectDialog extends SelectorPopup {

    public interface OnActionListener {
        void onStateSelected(int index, String itemKey, String itemText, int type);
    }

    private final List<String> values;

    public StateSelectDialog(Activity activity, OnActionListener listener) {
        this(activity, listener, new ArrayList<>());
    }

    /**
     * The values list is handed in because the listener created in the super call cannot reach
     * instance fields before super returns. Keeping that same list in the field lets later setData
     * calls reach the listener.
     */
    private StateSelectDialog(Activity activity, final OnActionListener listener, final List<String> values) {
        super(activity, new PopupListener() {
            @Override
            public void onItemSelected(int position, String name, int type) {
                listener.onStateSelected(position, values.get(position), name, type);
            }

            @Override
            public void onPopupDismissed() {
            }
        });
        this.values = values;
    }

    public void setData(List<InflowOutflowState> states) {
        List<String> names = new ArrayList<>();
        values.clear();
        for (InflowOutflowState state : states) {
            values.add(state.value);
            names.add(state.desc);
        }
        setItems(names);
    }
}
