package com.cynorix.cloundlibrary.manager.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Tells, at the bottom of the screen, that the book's deposit is more than the reader has left;
 * a tap closes it.
 */
public class CardPopupWindow extends PopupWindow {

    public CardPopupWindow(Activity activity, View parent) {
        super(new TextView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView message = (TextView) getContentView();
        message.setPadding(32, 32, 32, 32);
        message.setText("可用押金不足，请先缴纳押金！");
        message.setOnClickListener(v -> dismiss());
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
