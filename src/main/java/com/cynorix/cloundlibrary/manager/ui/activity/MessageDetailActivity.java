/*
 * Shows one MsgInfo passed through the Intent: its date text above, and its message rendered as
 * HTML in a WebView. Callers should open the screen with start(), which uses the extra key that
 * initData reads.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.MsgInfo;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * One notice: its date and its content, which may hold HTML.
 */
public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.msg_time_tv)
    TextView mMsgTimeTv;
    @BindView(R.id.msg_content_wb)
    WebView mMsgContentWb;

    public static void start(Context context, MsgInfo msgInfo) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        // MsgInfo goes in as a Serializable under "msg_info", the key initData reads back.
        intent.putExtra("msg_info", msgInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        titleBar.setTitle("消息详情");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        MsgInfo msgInfo = (MsgInfo) getIntent().getSerializableExtra("msg_info");
        // Without the extra both views stay empty.
        if (msgInfo != null) {
            mMsgTimeTv.setText(msgInfo.mDateInfo);
            // With no base URL, the text is loaded as UTF-8 HTML, so markup in the message is
            // rendered rather than shown as text.
            mMsgContentWb.loadDataWithBaseURL(null, msgInfo.mMsg, "text/html", "utf-8", null);
        }
    }

    @OnClick(R.id.titlebar_left_btn)
    public void onViewClicked() {
        finish();
    }
}
