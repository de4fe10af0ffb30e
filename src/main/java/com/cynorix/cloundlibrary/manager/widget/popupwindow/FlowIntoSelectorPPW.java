/*
 * Shows a full-width pop-up ListView of condition beans by their names and reports the tapped bean
 * to the callback given at construction. Two lists run side by side, the beans and the adapter's
 * name strings, and addDatas keeps them at the same positions.
 */
package com.cynorix.cloundlibrary.manager.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of choices; the one tapped goes to the callback and the list closes.
 */
public class FlowIntoSelectorPPW extends PopupWindow {

    public interface CallbackSelectorOptionBean {
        void callbackOptionBean(SingleSelectionConditionBean optionBean);
    }

    /**
     * Same order as the adapter's names, so a list position maps straight to a bean here.
     */
    private final List<SingleSelectionConditionBean> options = new ArrayList<>();
    private final ArrayAdapter<String> names;

    public FlowIntoSelectorPPW(Context context, final CallbackSelectorOptionBean callback) {
        super(context);
        ListView list = new ListView(context);
        names = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callback.callbackOptionBean(options.get(position));
                dismiss();
            }
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An opaque white backdrop; with outside touch and focus on, a tap outside the pop-up or
        // Back dismisses it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** The choices the list shows, in place of the earlier ones. */
    public void addDatas(List<SingleSelectionConditionBean> choices) {
        // Both lists are cleared and refilled together so positions stay paired; choices with the
        // same name show twice and still map to their own beans.
        options.clear();
        options.addAll(choices);
        names.clear();
        for (SingleSelectionConditionBean choice : choices) {
            names.add(choice.getName());
        }
    }
}
