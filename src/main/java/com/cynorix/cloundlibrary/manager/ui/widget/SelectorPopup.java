package com.cynorix.cloundlibrary.manager.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of names over a dimmed screen. The name tapped goes to the listener with its
 * position and the popup's type, which tells the listener what the list holds.
 */
public class SelectorPopup extends PopupWindow {

    public interface PopupListener {
        void onItemSelected(int position, String name, int type);

        void onPopupDismissed();
    }

    private final Activity activity;
    private final ArrayAdapter<String> names;
    private final List<String> items = new ArrayList<>();
    private int type;

    public SelectorPopup(Activity activity, final PopupListener listener) {
        super(activity);
        this.activity = activity;
        ListView list = new ListView(activity);
        names = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> listener.onItemSelected(position, items.get(position), type));
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(() -> {
            dim(1f);
            listener.onPopupDismissed();
        });
    }

    public void setItems(List<String> choices) {
        items.clear();
        items.addAll(choices);
        names.clear();
        names.addAll(choices);
    }

    /** Shows the names set. */
    public void refresh() {
        names.notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Dims the screen behind the popup until it closes. */
    public void dimBackground() {
        dim(0.7f);
    }

    private void dim(float alpha) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        activity.getWindow().setAttributes(attributes);
    }
}
