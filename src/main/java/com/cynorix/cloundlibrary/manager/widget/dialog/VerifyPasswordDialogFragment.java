/*
 * Builds an AlertDialog around a single password field and hands the trimmed, non-empty text to
 * the listener set through setVerifyPasswordListener; checking the password is up to that
 * listener. Cancel has no handler and only closes the dialog.
 */
package com.cynorix.cloundlibrary.manager.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cynorix.cloundlibrary.manager.util.ToastUtils;

/**
 * Asks the operator's password before a setting is saved; the password typed goes to the listener.
 */
public class VerifyPasswordDialogFragment extends DialogFragment {

    public interface VerifyPasswordListener {
        void onConfirmClickComplete(String password);
    }

    private VerifyPasswordListener listener;

    public void setVerifyPasswordListener(VerifyPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText passwordEt = new EditText(requireContext());
        passwordEt.setHint("请输入操作员密码");
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return new AlertDialog.Builder(requireContext())
                .setTitle("验证密码")
                .setView(passwordEt)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed first, so spaces alone count as empty and get the toast instead
                        // of reaching the listener; the AlertDialog closes after the click in
                        // either case.
                        String password = passwordEt.getText().toString().trim();
                        if (TextUtils.isEmpty(password)) {
                            ToastUtils.show("密码不能为空");
                        } else if (listener != null) {
                            listener.onConfirmClickComplete(password);
                        }
                    }
                })
                .create();
    }
}
