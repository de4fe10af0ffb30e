/*
 * Shows a one-field dialog that asks why an item is being removed, with the prompt chosen from the
 * menu type at construction. One shared click listener handles both buttons. OK passes non-empty
 * text to the listener registered through setSureReasonListener, and cancel closes the dialog.
 */
package com.cynorix.cloundlibrary.manager.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;

public class KickOutUsedReasonDialog extends Dialog {

    private EditText mReasonET;

    private OnSureKickOutUsedListener mListener;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    if (mListener != null) {
                        String content = mReasonET.getText().toString();
                        // Whitespace-only input counts as non-empty here and is passed on.
                        if (!TextUtils.isEmpty(content)) {
                            mListener.kickOutUsed(content);
                        } else {
                            ToastUtils.showToast("内容不能为空！");
                        }
                        // The break sits inside the listener check, so when a listener is set, OK
                        // reports the reason but leaves the dialog open. Closing it is then up to
                        // the caller.
                        break;
                    }
                    // without a listener the OK button just closes the dialog
                case R.id.btn_cancel:
                    dismiss();
                    break;
            }
        }
    };

    public KickOutUsedReasonDialog(Context context, MenuBean.MenuType type) {
        super(context);
        initView(context, type);
    }

    private void initView(Context context, MenuBean.MenuType type) {
        View view = View.inflate(context, R.layout.dialog_kick_out_used_reason, null);
        setContentView(view);

        TextView titleTV = view.findViewById(R.id.dlg_tv_text);
        mReasonET = view.findViewById(R.id.dlg_et);
        String tipText = "请输入剔旧原因";
        // Only KICK_OUT_USED keeps the first prompt; every other type, and null, switches to the
        // delete prompt.
        if (type != MenuBean.MenuType.KICK_OUT_USED) {
            tipText = "请输入删除原因";
        }
        titleTV.setText(tipText);
        mReasonET.setHint(tipText);

        view.findViewById(R.id.btn_ok).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(mOnClickListener);
    }

    public void setSureReasonListener(OnSureKickOutUsedListener listener) {
        mListener = listener;
    }

    public interface OnSureKickOutUsedListener {
        void kickOutUsed(String reason);
    }

}
