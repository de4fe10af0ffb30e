/*
 * Shows a paged list of notification messages and marks a message read when it is opened. initData
 * builds the adapter, attaches a MessagePresenter and asks it for page 1. The presenter answers
 * through the MsgView callbacks below, which fill the shared adapter and move pageIndex. Refresh
 * reloads page 1 and load-more asks for the page after pageIndex. The presenter is detached in
 * onDestroy, so it must have been attached in initData first.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseListActivity;
import com.cynorix.cloundlibrary.manager.bean.MsgInfo;
import com.cynorix.cloundlibrary.manager.inventory.view.MsgView;
import com.cynorix.cloundlibrary.manager.mvp.presenter.MessagePresenter;
import com.cynorix.cloundlibrary.manager.ui.adapter.MsgListAdapter;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class MessageActivity extends BaseListActivity<MsgInfo> implements MsgView {

    /**
     * Changes only in showMessages, when a page has actually arrived. A load-more that fails
     * therefore asks for the same page again next time. For example, after pages 1 and 2 have been
     * shown it holds 2, and onLoadMore requests 3.
     */
    private int pageIndex = 1;        //当前页码

    private MessagePresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData() {
        adapter = new MsgListAdapter(this);
        initRecyclerView(true, true);
        int margin = getResources().getDimensionPixelSize(R.dimen.space_margin);
        recyclerView.setItemDecoration(ContextCompat.getColor(getApplicationContext(),
                R.color.common_divider_narrow), margin, 0, 0);

        presenter = new MessagePresenter();
        // Attaching comes before the first load so the presenter has a view to report results to.
        presenter.attachView(this);
        //默认加载第一页
        presenter.loadMessages(1);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        titleBar.setTitle("通知消息");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list and detaches the presenter that initData attached.
        adapter.clear();
        presenter.detachView();
    }

    @Override
    public void onItemClick(int position) {
        // A position with no item is ignored. Otherwise the detail screen opens, and the presenter
        // is given both the message id and the row position so markMessageRead can later update
        // that row.
        MsgInfo msgInfo = adapter.getItem(position);
        if (msgInfo != null){
            MessageDetailActivity.start(this, msgInfo);
            //将消息设置为已读
            presenter.readMessage(msgInfo.mId, position);
        }
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not changed here. It advances only when showMessages receives the page.
        presenter.loadMessages(pageIndex + 1);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, and showMessages then resets pageIndex.
        presenter.loadMessages(1);
    }

    @OnClick(R.id.titlebar_left_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.titlebar_left_btn){
            finish();
        }
    }

    /**
     * 刷新数据
     */
    @Override
   public void showMessages(List<MsgInfo> datas, int totalSize, boolean isRefresh) {
        // A refresh replaces the list and resets the counter to 1. A load-more appends and
        // advances it.
        if (isRefresh) {
            adapter.clear();
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        adapter.addAll(datas);
        // Load-more stops once the adapter holds totalSize items. With pages of 10 and a totalSize
        // of 25, the third load brings the count to 25 and stops it. An empty first page with
        // totalSize 0 stops it at once.
        if (adapter.getCount() >= totalSize) {
            adapter.stopMore();
        }
    }

    @Override
    public void showMessageEmpty() {
        // Only ends the refresh spinner. It leaves the list as it is.
        recyclerView.setRefreshing(false);
    }

    /**
     * The dialog cannot be cancelled by back or outside touch, so it closes only through one of
     * its buttons. Both buttons just dismiss it.
     */
    public void showMessageDialog(int resId) {
        recyclerView.setRefreshing(false);
        final CustomDialog dialog = new CustomDialog(this,
                R.layout.dialog_layout, R.style.DialogTheme, getString(resId));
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
    }

    /**
     * 提示后，点击确定跳转到登录界面，同时销毁当前界面。
     */
    @Override
    public void onMessageRemoved(int resId) {
        // Same dialog as showMessageDialog, except that OK here leads away to login.
        recyclerView.setRefreshing(false);
        final CustomDialog dialog = new CustomDialog(this,
                R.layout.dialog_layout, R.style.DialogTheme, getString(resId));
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
                // Opens the login screen and finishes this one, so returning does not land on this
                // list.
                dialog.dismiss();
                LoginActivity.start(MessageActivity.this);
                finish();
            }
        });
    }

    @Override
    public void setMessageRead(int resId, boolean isRefresh) {
        // A failed refresh switches the list to its error view, and a failed load-more only stops
        // further loading. Both cases end in the message dialog.
        recyclerView.setRefreshing(false);
        if (isRefresh){
            recyclerView.showError();
        }else {
            adapter.stopMore();
        }
        showMessageDialog(resId);
    }

    @Override
    public void setMessageEnabled(boolean has) {
        // true clears the list and shows the empty view. false only stops load-more, keeping the
        // items already shown.
        if (has){
            adapter.clear();
            recyclerView.showEmpty();
        }else {
            adapter.stopMore();
        }
    }

    @Override
    public void markMessageRead(int position) {
        // The bounds check skips a row that no longer exists, for example after a refresh replaced
        // the list with fewer items than when the message was clicked.
        RecyclerArrayAdapter<MsgInfo> adapter = this.adapter;
        if (adapter != null && position < adapter.getCount()) {
            adapter.getItem(position).mIsRead = true;
            adapter.notifyItemChanged(position);
        }
    }

}
