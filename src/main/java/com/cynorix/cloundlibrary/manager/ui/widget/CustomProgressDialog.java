package com.cynorix.cloundlibrary.manager.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;

public class CustomProgressDialog extends Dialog {

    /**
     * 自定义进度条，此自定义控件仅可在代码中进行实例化
     *
     * @param context 父Context
     * @param theme   本进度条的样式
     */
    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        initilizatizeDialog();
    }

    public CustomProgressDialog(Context context) {
        super(context);
        initilizatizeDialog();
    }

    /**
     * 初始化进度条窗口：设置布局并使窗口居中显示
     */
    private void initilizatizeDialog() {
        setContentView(R.layout.widget_customprogressdialog);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;
    }

    /**
     * 为当前进度条设置进度条信息
     *
     * @param message 要设置的进度条信息内容
     */
    public void setMessage(String message) {
        TextView msgView = (TextView) findViewById(R.id.id_tv_loadingmsg);
        if (msgView != null) {
            msgView.setText(message);
        }
    }

}
