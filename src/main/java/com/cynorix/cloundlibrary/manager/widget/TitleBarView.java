package com.cynorix.cloundlibrary.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;

/**
 * The screens' title bar: a left button, the title, and a right button or text. Screens bind the
 * clicks of the buttons by their ids.
 */
public class TitleBarView extends RelativeLayout {

    private final ImageButton leftBtn;
    private final ImageButton rightBtn;
    private final TextView titleTv;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        leftBtn = findViewById(R.id.titlebar_left_btn);
        rightBtn = findViewById(R.id.titlebar_right_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setLeftBtnIcon(int resId) {
        leftBtn.setImageResource(resId);
        leftBtn.setVisibility(VISIBLE);
    }

    public void setRightBtnIcon(int resId) {
        rightBtn.setImageResource(resId);
        rightBtn.setVisibility(VISIBLE);
    }
}
