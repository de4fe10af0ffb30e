/*
 * Keeps each operator's id in a list parallel to the names shown, so the position SelectorPopup
 * reports picks the matching id. setData rebuilds both lists in the same order.
 */
package com.cynorix.cloundlibrary.manager.ui.widget;

import android.app.Activity;

import com.cynorix.cloundlibrary.manager.logic.bean.CollectingOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of operators; the operator tapped goes to the listener with its id.
 */
public class OperatorSelectDialog extends SelectorPopup {

    public interface OnActionListener {
        void onOperatorSelected(int index, String itemKey, String itemText, int type);
    }

    private final List<String> ids;

    public OperatorSelectDialog(Activity activity, OnActionListener listener) {
        this(activity, listener, new ArrayList<>());
    }

    /**
     * The ids list comes in as a parameter because the listener built inside the super call cannot
     * reach an instance field yet. The same list object is kept in the field, so later setData
     * calls are seen by the listener.
     */
    private OperatorSelectDialog(Activity activity, final OnActionListener listener, final List<String> ids) {
        super(activity, new PopupListener() {
            @Override
            public void onItemSelected(int position, String name, int type) {
                listener.onOperatorSelected(position, ids.get(position), name, type);
            }

            @Override
            public void onPopupDismissed() {
            }
        });
        this.ids = ids;
    }

    public void setData(List<CollectingOperator> operators) {
        List<String> names = new ArrayList<>();
        ids.clear();
        for (CollectingOperator operator : operators) {
            ids.add(operator.id);
            names.add(operator.userName);
        }
        setItems(names);
    }
}
