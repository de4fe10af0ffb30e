/*
 * Gives every subclass activity a fixed startup order: onCreate sets the layout from getLayoutId,
 * binds views with ButterKnife, calls initToolbar only when the layout has a view with id
 * common_toolbar, and then calls initView and initData. It also keeps one lazily created,
 * non-cancelable loading dialog that showLoadingDialog and dismissLoadingDialog share. onDestroy
 * releases both the dialog and the ButterKnife binding.
 */
package com.cynorix.cloundlibrary.manager.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomLoadingDialog;

/**
 * 项目中全部Activity的父类
 */
public abstract class BaseActivity extends AppCompatActivity {

    Unbinder unbinder;
    public Context context;
    private CustomLoadingDialog loadingDialog;

    /**
     * BaseActivity子类的布局资源文件
     */
    public abstract int getLayoutId();

    /**
     * 在布局文件加载完成后初始化TitleBar
     */
    public abstract void initToolbar();

    /**
     * 初始化BaseActivity的子类的视图
     */
    public abstract void initView();

    /**
     * 初始化BaseActivity的子类的数据
     */
    public abstract void initData();

    /**
     * Builds the dialog only on first use, so later calls return the same instance and ignore str;
     * the text passed first stays until dismissLoadingDialog clears the field.
     */
    private CustomLoadingDialog getLoadingDialog(String str) {
        if (loadingDialog == null) {
            loadingDialog = CustomLoadingDialog.instance(this, str);
            loadingDialog.setCancelable(false);
        }
        return loadingDialog;
    }

    public TitleBarView titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding and findViewById, or neither of them finds any
        // views.
        setContentView(getLayoutId());
        context = this;
        unbinder = ButterKnife.bind(this);
        titleBar = (TitleBarView) findViewById(R.id.common_toolbar);
        if (titleBar != null) {
            initToolbar();
        }
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from staying attached to the window
        // of a destroyed activity.
        dismissLoadingDialog();
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    public void showLoadingDialog(String content) {
        if (!getLoadingDialog(content).isShowing()) {
            getLoadingDialog(content).show();
        }
    }

    public void dismissLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes the next showLoadingDialog build a fresh dialog with its
            // new text.
            loadingDialog = null;
        }
    }

    /**
     * Shows a non-cancelable message dialog whose OK and cancel buttons both just dismiss it; any
     * exception thrown while building or showing it is printed and swallowed.
     */
    public void showCustomDialog(final String msg) {
        try {
            final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme,msg);
            dialog.setCancelable(false);
            dialog.hasNoCancel(false);
            dialog.show();
            dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                @Override
                public void onClickCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onClickOk() {
                    dialog.dismiss();
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
