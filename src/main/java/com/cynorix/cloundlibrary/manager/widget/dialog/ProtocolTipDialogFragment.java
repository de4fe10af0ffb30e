/*
 * Shows a non-cancelable agreement notice whose text carries two tappable ranges that open the
 * agreement and privacy pages in UserDepositAgreementActivity. ButterKnife binds the text view and
 * both buttons in onCreateDialog, which runs before onActivityCreated fills in the text, and
 * releases them in onDestroyView. The agree button dismisses, posts a true ImmutableFlag and
 * stores READ_PROTOCOL in SpCache; the exit button only posts a false flag. mShowDialog keeps show
 * from adding the fragment twice until one of the dismiss overrides clears it.
 */
package com.cynorix.cloundlibrary.manager.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.b.ImmutableFlag;
import com.cynorix.cloundlibrary.manager.storage.SpCache;
import com.cynorix.cloundlibrary.manager.ui.activity.UserDepositAgreementActivity;

import org.greenrobot.eventbus.EventBus;

public class ProtocolTipDialogFragment extends DialogFragment {

    Unbinder unbinder;
    @BindView(R.id.protocol_content_tv)
    TextView mProtocolContentTv;
    /**
     * Set by show and cleared by both dismiss overrides; it blocks a second show call while the
     * dialog is still up.
     */
    private boolean mShowDialog = false;

    private ClickableSpan mClickableProtocol = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserDepositAgreementActivity.class);
            intent.putExtra("agreement_title", "用户协议");
            intent.putExtra("agreement_url", "https://img.library-app.example/html/libapp/userAgreement.html");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link color and underline, and the two settings after it
            // override them, so they must stay after the call.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#9d724d"));
            ds.setUnderlineText(false);    //去除超链接的下划线
        }
    };

    private ClickableSpan mClickablePrivacy = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserDepositAgreementActivity.class);
            intent.putExtra("agreement_title", "隐私政策");
            intent.putExtra("agreement_url", "https://img.library-app.example/html/libapp/privacyAgreement.html");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#9d724d"));
            ds.setUnderlineText(false);    //去除超链接的下划线
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        mShowDialog = false;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        mShowDialog = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String userProtocolText = "欢迎您使用跳蚤云图！";
        String aboutUsContent = userProtocolText
                + "\n依据最新法律要求，我们更新了用户协议、隐私政策，并根据您使用服务的具体功能对您的个人信息进" +
                "行收集，同时跳蚤云图承诺保障您的隐私信息安全，您的信息仅用于为您提供服务或改善服务体验。"
                + "\n请仔细阅读《用户协议》和《隐私政策》，并确认了解我们对您的个人信息处理原则。如您同意，" +
                "请点击“同意并使用”，我们将依法全力保护您的个人信息。"
                + "\n您可以在“我的-设置-关于我们”的页面下方再次查阅完整的用户协议、隐私政策。"
                + "\n感谢您对跳蚤云图的信任和支持。";

        // The offsets below are fixed character positions in aboutUsContent, so editing any text
        // before them shifts the link ranges. Each end index is exclusive, which gives six
        // characters per range (112 - 106 and 119 - 113).
        SpannableString spannableString = new SpannableString(aboutUsContent);
        // span over "《用户协议》"
        int protocolStartIndex = 106;
        int protocolEndIndex = 112;

        // span over "《隐私政策》"
        int privacyStartIndex = 113;
        int privacyEndIndex = 119;

        spannableString.setSpan(mClickableProtocol, protocolStartIndex, protocolEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(mClickablePrivacy, privacyStartIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a tapped link from flashing a background.
        // LinkMovementMethod is what lets the spans receive clicks at all.
        mProtocolContentTv.setHighlightColor(Color.TRANSPARENT);
        mProtocolContentTv.setText(spannableString);
        mProtocolContentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder;
        // Above KITKAT the custom alert style is applied; older versions fall back to the default
        // dialog theme.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_protocal_tip, null);
        builder.setView(view);
        // With cancel disabled, back presses and outside touches do nothing, so of the shown paths
        // only the agree button closes the dialog.
        setCancelable(false);
        unbinder = ButterKnife.bind(this, view);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is assigned in onCreateDialog, and unbinding a second time throws, per the
        // binding class.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 按钮点击事件
     *
     * @param view view
     */
    @OnClick({R.id.disagree_protocol_exit_btn, R.id.agree_protocol_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.disagree_protocol_exit_btn:
                // The exit choice leaves the dialog showing; whatever handles the false flag
                // decides what happens next.
                EventBus.getDefault().i(new ImmutableFlag(false));
                break;
            case R.id.agree_protocol_btn:
                // Dismissing first also resets mShowDialog before the event is posted.
                dismiss();
                EventBus.getDefault().i(new ImmutableFlag(true));
                SpCache.getInstance().putBoolean("READ_PROTOCOL", true);
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A repeated call while mShowDialog is true returns without touching the FragmentManager.
        if (mShowDialog) {
            return;
        }
        mShowDialog = true;
        super.show(manager, tag);
    }

}
