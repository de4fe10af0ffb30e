/*
 * Builds a full-screen loading dialog from a layout that has an optional tips label. The static
 * instance factory inflates the view, fills or hides the label, and attaches the view to a dialog
 * created with the loading style.
 */
package com.cynorix.cloundlibrary.manager.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;

public class CustomLoadingDialog extends Dialog {

    public CustomLoadingDialog(Context context) {
        this(context, 0);
    }

    private CustomLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomLoadingDialog instance(Context context, String tips) {
        CustomLoadingDialog loadingDialog;
        View view = View.inflate(context, R.layout.view_loading_progress, null);
        TextView textView = view.findViewById(R.id.loading_tips_tv);
        if (!TextUtils.isEmpty(tips)) {
            textView.setText(tips);
        } else {
            // A null or empty tips string removes the label from the layout entirely, so it leaves
            // no blank space.
            textView.setVisibility(View.GONE);
        }
        loadingDialog = new CustomLoadingDialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

}
