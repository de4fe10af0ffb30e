/*
 * Shows a confirmation screen after a password has been set. The back arrow, the confirm button
 * and the back key all open the login screen. Only getLayoutId and initToolbar have bodies;
 * initData and initView are empty.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;

public class SetPwdSuccessActivity extends BaseActivity {

    /**
     * Starts the screen with a plain intent that carries no extras, so it needs no input.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SetPwdSuccessActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pwd_success;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        titleBar.setTitle("设置成功");
    }

    @OnClick({R.id.titlebar_left_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The two cases fall through: the back arrow and confirm both open login, and this
            // activity is not finished here.
            case R.id.titlebar_left_btn:
            case R.id.confirm_btn:
                LoginActivity.start(SetPwdSuccessActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Login starts only on the down action. Returning false reports the key as not
                // consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    LoginActivity.start(SetPwdSuccessActivity.this);
                    return false;
                }
                break;
            default:
                break;
        }
        // Other keys, and back on any other action, are also reported as unconsumed, and the
        // superclass handler is not called.
        return false;
    }
}
