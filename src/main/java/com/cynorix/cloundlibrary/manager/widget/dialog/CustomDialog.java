package com.cynorix.cloundlibrary.manager.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;

/**
 * A message dialog with an OK button and, when hasNoCancel(true) is set, a Cancel button. A button
 * with no listener set only dismisses the dialog.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    public interface OnClickBtnListener {
        void onClickOk();

        void onClickCancel();
    }

    private final TextView msgTv;
    private final Button okBtn;
    private final Button cancelBtn;
    private final View divider;
    private OnClickBtnListener listener;

    public CustomDialog(Context context, int layoutRes, int theme, String msg) {
        super(context, theme);
        setContentView(layoutRes);
        msgTv = findViewById(R.id.dialog_msg_tv);
        okBtn = findViewById(R.id.dialog_ok_btn);
        cancelBtn = findViewById(R.id.dialog_cancel_btn);
        divider = findViewById(R.id.dialog_btn_divider);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        msgTv.setText(msg);
    }

    public void setOnClickBtnListener(OnClickBtnListener listener) {
        this.listener = listener;
    }

    /**
     * true shows OK and Cancel; false shows OK alone.
     */
    public void hasNoCancel(boolean showCancel) {
        int visibility = showCancel ? View.VISIBLE : View.GONE;
        cancelBtn.setVisibility(visibility);
        divider.setVisibility(visibility);
    }

    public void setText(CharSequence msg) {
        msgTv.setText(msg);
    }

    public void setTitleColor(int color) {
        msgTv.setTextColor(color);
    }

    /** true: the buttons read 确定 and 取消; false: 是 and 否. */
    public void setButtonTextConfirmOrYes(boolean confirm) {
        okBtn.setText(confirm ? "确定" : "是");
        cancelBtn.setText(confirm ? "取消" : "否");
    }

    public void setOkBtnTxt(String text) {
        okBtn.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v == okBtn) {
            listener.onClickOk();
        } else {
            listener.onClickCancel();
        }
    }
}
