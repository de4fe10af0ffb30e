/*
 * Shows one message-board entry with its comments in a paged list, and lets the user reply or
 * delete. The entry id comes from the Intent. When the whole message is deleted, the caller
 * receives RESULT_OK. A CommentPresenter loads comments and performs adds and removals, calling
 * back through CommentManageView. The adapter's reply listener and the header text set replyToId.
 * The send button uses it to choose between a reply to the message, when it is 0, and a reply to a
 * specific comment. mPage advances only when a page of comments arrives.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseListActivity;
import com.cynorix.cloundlibrary.manager.bean.CommentBean;
import com.cynorix.cloundlibrary.manager.inventory.view.CommentManageView;
import com.cynorix.cloundlibrary.manager.presenter.CommentPresenter;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.util.PhoneUtils;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.ui.adapter.ReaderMsgDetailsListAdapter;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

import java.util.List;

public class ReaderMsgDetailActivity extends BaseListActivity<CommentBean> implements CommentManageView {

    @BindView(R.id.discuss_comment_content_tv)
    TextView mDiscussCommentContentTv;
    @BindView(R.id.comment_publish_content_et)
    EditText mCommentPublishContentEt;
    @BindView(R.id.comment_publish_ll)
    LinearLayout mCommentPublishLl;
    @BindView(R.id.comment_publish_default_rl)
    RelativeLayout mCommentPublishDefaultRl;

    private CommentPresenter mPresenter;
    private int mPage = 1;

    private String replyHint;
    private long replyToId;

    /**
     * Started for a result: showEmptyState returns RESULT_OK once the message itself is deleted.
     */
    public static void start(Activity activity, long msgBoardId, int requestCode) {
        Intent intent = new Intent(activity, ReaderMsgDetailActivity.class);
        intent.putExtra("msg_board_id", msgBoardId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reader_msg_detail;
    }

    @Override
    public void initView() {
        // -1 marks a missing extra.
        long msgBoardId = getIntent().getLongExtra("msg_board_id", -1);
        if (msgBoardId == -1) {
            finish();
        }
        mPresenter = new CommentPresenter(msgBoardId);
        mPresenter.attachView(this);
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        titleBar.setTitle("留言详情");
    }

    @Override
    public void showRefreshing(boolean refresh) {
        if (refresh) {
            adapter.clear();
            recyclerView.showEmpty();
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void showCommentStatus(int messageRes, boolean showError) {
        // Either shows the error view or stops load-more. In both cases the message resource is
        // shown in a dialog.
        if (showError) {
            recyclerView.showError();
        } else {
            adapter.stopMore();
        }
        showCommentDeleted(messageRes);
    }

    @Override
    public void showLoadMoreComplete() {
        ToastUtils.showToast("回复成功！");
        mCommentPublishLl.setVisibility(View.GONE);
        mCommentPublishContentEt.setText("");
        KeyboardUtils.hideKeyboardFromView(mCommentPublishContentEt);
    }

    @Override
    public void showCommentCount(int total) {
        if (adapter.getCount() > 1) {
            recyclerView.getRecyclerView().scrollToPosition(total);
        }
    }

    @Override
    public void showRefreshComplete() {
        ToastUtils.showToast("删除成功！");
    }

    @Override
    public void showEmptyState() {
        ToastUtils.showToast("删除成功！");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCommentDeleted(int messageRes) {
        showCustomDialog(getString(messageRes));
    }

    @Override
    public void showCommentHidden(int messageRes) {
        // OK sends the user to LoginActivity and closes this screen.
        final CustomDialog dialog = new CustomDialog(ReaderMsgDetailActivity.this,
                R.layout.dialog_layout, R.style.DialogTheme, getString(messageRes));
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
                LoginActivity.start(ReaderMsgDetailActivity.this);
                finish();
            }
        });
    }

    @Override
    public void showLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    /**
     * Assigned at construction, so it already exists when initData passes it to the adapter.
     */
    private ReaderMsgDetailsListAdapter.ReaderCommentReplyListener mReplyListener = new ReaderMsgDetailsListAdapter
            .ReaderCommentReplyListener() {
        @Override
        public void delReaderMsg(long commentId, int type) {
            try {
                // Deletion needs confirmation. type 0 removes the whole message through
                // removeComment() without an id. Any other type removes only the reply with
                // commentId.
                final CustomDialog dialog = new CustomDialog(ReaderMsgDetailActivity.this,
                        R.layout.dialog_layout, R.style.DialogTheme, "确定删除？");
                dialog.setCancelable(false);
                dialog.hasNoCancel(true);
                dialog.show();

                dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                    @Override
                    public void onClickCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickOk() {
                        dialog.dismiss();
                        if (type == 0) {
                            mPresenter.removeComment();
                        } else {
                            mPresenter.removeReply(commentId);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void replyReaderMsg(long commentId, String readerName, int level) {
            // Only replies above level 0 change the target. At level 0, replyToId keeps its
            // current value.
            // A reply on the head row (level 0) answers the message itself.
            replyToId = level > 0 ? commentId : 0;
            // Opens the input bar, focused, with the hint "回复" plus the reader's name.
            mCommentPublishLl.setVisibility(View.VISIBLE);
            mCommentPublishContentEt.requestFocus();
            mCommentPublishContentEt.setHint("回复" + readerName);
            KeyboardUtils.showKeyboard(mCommentPublishContentEt);
        }

        @Override
        public void onImageClicked(String url, ImageView imageView) {

        }
    };

    @Override
    public void initData() {
        // Fills the inherited adapter field before initRecyclerView, then loads the first page.
        adapter = new ReaderMsgDetailsListAdapter(this, mReplyListener);
        initRecyclerView(false, true);
        mPresenter.loadComments(mPage, false);
    }

    @OnClick({R.id.titlebar_left_btn, R.id.discuss_comment_content_tv, R.id.comment_publish_cover_view,
            R.id.comment_publish_send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.discuss_comment_content_tv:
                // Tapping the header text targets the message itself. replyHint is set by the
                // first page load in showComments.
                replyToId = 0;
                mCommentPublishLl.setVisibility(View.VISIBLE);
                mCommentPublishContentEt.requestFocus();
                mCommentPublishContentEt.setHint(replyHint);
                KeyboardUtils.showKeyboard(mCommentPublishContentEt);
                break;
            case R.id.comment_publish_cover_view:
                // Tapping the cover hides the bar and keyboard but keeps the typed text.
                mCommentPublishLl.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboardFromView(mCommentPublishContentEt);
                break;
            case R.id.comment_publish_send_btn:
                // Text that is blank after trimming gets a toast. Emoji text gets the emoji_tips
                // dialog. Only other text is sent.
                String content = mCommentPublishContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("内容不能为空！");
                } else if (PhoneUtils.isEmoji(content)) {
                    showCommentDeleted(R.string.emoji_tips);
                } else {
                    // no target reply id means a reply to the message itself
                    if (replyToId == 0) {
                        mPresenter.addComment(content);
                    } else {
                        mPresenter.addReply(replyToId, content);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // mPage is not changed here, only when the page arrives in showComments.
        mPresenter.loadComments(mPage + 1, false);
    }

    @Override
    public void onRefresh() {
        // Resets paging before reloading page 1.
        mPage = 1;
        mPresenter.loadComments(mPage, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy before initView created the presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showComments(List<CommentBean> list, int count, boolean clear) {
        if (clear) {
            // A replacing load must bring at least one item. get(0) throws
            // IndexOutOfBoundsException on an empty list. The first item's mCommentName becomes
            // the reply hint for the message.
            replyHint = "回复" + list.get(0).mCommentName;
            mDiscussCommentContentTv.setText(replyHint);
            mCommentPublishDefaultRl.setVisibility(View.VISIBLE);
            adapter.clear();
            mPage = 1;
        } else {
            mPage++;
        }
        adapter.addAll(list);
        // Load-more stops once the list holds count items. For example, with count 12, pages of 10
        // and then 2 give 12 >= 12.
        if (adapter.getCount() >= count) {
            adapter.stopMore();
        }
    }
}
