/*
 * Gives fragments a shared toast helper and one loading dialog, made on first use, that
 * showProgress and dismissProgress open and close.
 */
package com.cynorix.cloundlibrary.manager.ui.base;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ui.widget.CustomProgressDialog;

/**
 * Base for the older fragments: toasts and the loading dialog.
 */
public class BaseFragment extends Fragment {

    private CustomProgressDialog progressDialog;

    /** Runs once the subclass has built its view. */
    public void afterCreateView() {
    }

    public void showToast(String message) {
        // Empty or null messages are dropped, and nothing is shown once the fragment is detached
        // and getActivity returns null.
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress() {
        // The dialog is built on first use and then reused; the isShowing check keeps repeated
        // calls from showing it twice.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), R.style.CustomProgressDialog);
            progressDialog.setMessage("加载中...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
