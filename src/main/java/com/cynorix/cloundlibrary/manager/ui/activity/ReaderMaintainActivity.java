/*
 * Runs a maintenance screen for reader lists: a paged, grouped list with a select-all checkbox in
 * the header and one bottom button that deletes the selected entries. The MenuBean passed in the
 * Intent sets the title and button text for one of three list types. For any other type the screen
 * finishes. A ReaderMaintainPresenter does the loading and keeps the selection. The activity
 * forwards page requests, checkbox changes and delete clicks to it. The presenter calls back
 * through the StatisticsView3 methods to build the header, append or replace rows, remove deleted
 * groups and update the selection count. mPage and chooseCheckBox are shared across those
 * callbacks.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.inventory.view.StatisticsView3;
import com.cynorix.cloundlibrary.manager.presenter.ReaderMaintainPresenter;
import com.cynorix.cloundlibrary.manager.util.DensityUtils;
import com.cynorix.cloundlibrary.manager.ui.adapter.ReaderMaintainLineAdapter;
import com.cynorix.cloundlibrary.manager.ui.adapter.ReaderMaintainLineItemAdapter;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.OnLoadMoreListener;

import java.util.List;

public class ReaderMaintainActivity extends BaseActivity implements StatisticsView3,
        OnLoadMoreListener {

    @BindView(R.id.title_ll)
    LinearLayout mTitleLl;
    @BindView(R.id.recycler_content_list)
    EasyRecyclerView mContentRecyclerView;
    @BindView(R.id.reader_maintain_total_info_rl)
    RelativeLayout mReaderMaintainTotalInfoRl;
    @BindView(R.id.reader_maintain_total_info_one_tv)
    TextView mTotalInfoOneTv;
    @BindView(R.id.reader_maintain_total_info_two_tv)
    TextView mTotalInfoTwoTv;
    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;
    @BindView(R.id.reader_maintain_bottom_btn)
    Button mReaderMaintainBtn;

    private CheckBox chooseCheckBox;
    private ReaderMaintainPresenter mPresenter;
    private ReaderMaintainLineAdapter mAdapter;

    /**
     * Last page the list holds. showGroupedStatistics resets it to 1 on a replacing load and
     * increments it for each appended page. onLoadMore reads it but never changes it, so a page
     * that never arrives leaves it unchanged.
     */
    private int mPage = 1;

    /**
     * initView reads the MenuBean back with getSerializableExtra under the same key. Starting the
     * screen without it makes menuBean null, and getType() then throws NullPointerException.
     */
    public static void start(Context context, MenuBean menuBean) {
        Intent mIntent = new Intent(context, ReaderMaintainActivity.class);
        mIntent.putExtra("menu_classify", menuBean);
        context.startActivity(mIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reader_maintain;
    }

    @Override
    public void initView() {
        MenuBean menuBean = (MenuBean) getIntent().getSerializableExtra("menu_classify");
        // READER_MAINTAIN gets "注销" on the button. The special-role and black-list types both get
        // "删除". Only the title separates those two.
        if (menuBean.getType() == MenuBean.MenuType.READER_MAINTAIN) {
            titleBar.setTitle("读者维护");
            mReaderMaintainBtn.setText("注销");
        } else if (menuBean.getType() == MenuBean.MenuType.READER_MAINTAIN_SPECIAL_ROLE) {
            titleBar.setTitle("白名单维护");
            mReaderMaintainBtn.setText("删除");
        } else if (menuBean.getType() == MenuBean.MenuType.READER_MAINTAIN_BLACK_LIST) {
            titleBar.setTitle("黑名单维护");
            mReaderMaintainBtn.setText("删除");
        } else {
            finish();
        }
        // The presenter receives the same MenuBean, so its loads and deletes follow the chosen
        // list type. The first load asks for page 1.
        mPresenter = new ReaderMaintainPresenter(menuBean);
        mPresenter.attachView(this);
        mPresenter.loadPage(1);
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void clearList() {
        // Shows the loading dialog. showEmpty below is the call that dismisses it.
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void showEmpty() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is created in initView. Detaching here stops later callbacks into this
        // destroyed activity.
        mPresenter.detachView();
    }

    @OnClick({R.id.titlebar_left_btn, R.id.reader_maintain_bottom_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reader_maintain_bottom_btn:
                // The button is enabled only after showTotals reports at least one selected
                // reader. setLoading(true) and showNoData disable it again.
                mPresenter.deleteSelected();
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // Each row checkbox change goes to the presenter by position. The activity keeps no
        // selection of its own and only shows the totals it is given.
        mAdapter = new ReaderMaintainLineAdapter(this, new ReaderMaintainLineItemAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isChecked) {
                mPresenter.setItemChoose(position, isChecked);
            }
        });
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A divider one dp high, in #D0D0D0, separates the rows.
        int offset = getResources().getDimensionPixelSize(R.dimen.space_margin_1dp);
        mContentRecyclerView.setItemDecoration(Color.parseColor("#D0D0D0"), offset, 0, 0);
        mContentRecyclerView.setAdapter(mAdapter);
        mAdapter.setNotifyOnChange(true);
        // Registers this activity's onLoadMore as the adapter's load-more callback.
        mAdapter.setNullMoreView(this);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one received. For example, with mPage at 2 this
        // requests page 3.
        mPresenter.loadPage(mPage + 1);
    }

    @Override
    public void showGroupedStatistics(List<List<StatisticsItem>> list, int total, boolean clear) {
        // With clear true, the rows are replaced and paging restarts at 1. Otherwise the rows are
        // an appended page. Example with total 25: a first page of 20 leaves load-more on, and a
        // second page of 5 reaches 25 >= 25, which calls stopMore.
        if (clear) {
            mAdapter.clear();
            mPage = 1;
        } else {
            mPage++;
        }
        mAdapter.addAll(list);
        if (mAdapter.getCount() >= total) {
            mAdapter.stopMore();
        }

        // The header row is made visible again, because showNoData hides it.
        mTitleLl.setVisibility(View.VISIBLE);
        mMultiStateLayout.showContentView();
    }

    @Override
    public void showGroups(List<List<StatisticsItem>> items) {
        // Removes each given group from the adapter and then redraws the whole list once.
        for (List<StatisticsItem> item : items) {
            mAdapter.remove(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTotals(int selectTotal, int emptyTotal) {
        // selectTotal drives both the button and the label. For example, 3 gives "选中 3 人" and an
        // enabled button, while 0 hides the label and disables the button.
        if (selectTotal > 0) {
            mReaderMaintainBtn.setEnabled(true);
            mTotalInfoTwoTv.setVisibility(View.VISIBLE);
            mTotalInfoTwoTv.setText("选中 " + selectTotal + " 人");
        } else {
            mReaderMaintainBtn.setEnabled(false);
            mTotalInfoTwoTv.setVisibility(View.GONE);
        }

        // The header box is checked only when emptyTotal is 0. A box that is disabled or not yet
        // built is left as it is, so setEmptyVisible(false) keeps it unchecked.
        if (emptyTotal == 0) {
            if (chooseCheckBox != null && chooseCheckBox.isEnabled()) {
                chooseCheckBox.setChecked(true);
            }
        } else {
            if (chooseCheckBox != null && chooseCheckBox.isEnabled()) {
                chooseCheckBox.setChecked(false);
            }
        }

    }

    @Override
    public void showStatistics(List<StatisticsItem> items) {
        // Clearing first lets a repeated call rebuild the header without duplicating cells.
        // chooseCheckBox is replaced by the newly inflated box.
        mTitleLl.removeAllViews();
        for (StatisticsItem item : items) {
            // a header cell without text holds the select-all checkbox
            if (item.mContent.equals("")) {
                chooseCheckBox = (CheckBox) LayoutInflater.from(this)
                        .inflate(R.layout.view_statistics_list_row_item_check, null)
                        .findViewById(R.id.choose_cb);
                // Uses a click listener rather than a checked-change listener, so the setChecked
                // calls in showTotals and setEmptyVisible do not send selectAll back to the
                // presenter.
                chooseCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.selectAll(chooseCheckBox.isChecked());
                    }
                });
                mTitleLl.addView(chooseCheckBox);
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.view_statistics_list_row_item, null);
                TextView textView = (TextView) view.findViewById(R.id.info_tv);
                textView.setText(item.mContent);
                // Setting max, min and exact width pins the cell to item.mWidth dp, converted to
                // pixels, whatever the text length. For example, mWidth 80 gives a cell fixed at
                // 80 dp.
                textView.setMaxWidth(DensityUtils.dipToPx(item.mWidth));
                textView.setMinWidth(DensityUtils.dipToPx(item.mWidth));
                textView.setWidth(DensityUtils.dipToPx(item.mWidth));
                textView.setGravity(item.mGravity);
                textView.setTextColor(Color.parseColor("#888888"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                mTitleLl.addView(view);
            }
        }
    }

    @Override
    public void showInfo(String smallTip, String largeTip) {
        // The info bar is always shown. Only the first line depends on smallTip, and a null or
        // empty tip hides that line.
        mReaderMaintainTotalInfoRl.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(smallTip)) {
            mTotalInfoOneTv.setVisibility(View.VISIBLE);
            mTotalInfoOneTv.setText(smallTip);
        } else {
            mTotalInfoOneTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFinished() {
        // Switches the state layout to its progress view.
        mMultiStateLayout.showProgress();
    }

    @Override
    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean showLoading) {
        // true clears the rows and shows the error state. Its retry reloads from page 1, which
        // replaces rather than appends. false only pauses load-more on the adapter.
        if (showLoading) {
            mReaderMaintainBtn.setEnabled(false);
            mAdapter.clear();
            mMultiStateLayout.showError();
            mMultiStateLayout.showRetryError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadPage(1);
                }
            });
        } else {
            mAdapter.pauseMore();
        }
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // Turns the select-all box on or off. Turning it off also unchecks it, so a disabled box
        // never stays checked.
        if (chooseCheckBox != null) {
            if (!visible) {
                chooseCheckBox.setChecked(false);
            }
            chooseCheckBox.setEnabled(visible);
        }
    }

    @Override
    public void showMessage(String msg) {
        // The dialog cannot be dismissed by back or outside touch. OK reloads from page 1. Any
        // exception while building or showing it is printed and swallowed.
        try {
            final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, msg);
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
                    mPresenter.loadPage(1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorRes(int msgResId) {
        showCustomDialog(getString(msgResId));
    }

    @Override
    public void showStringRes(int msgResId) {
        // OK sends the user to LoginActivity and closes this screen.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme,
                getString(msgResId));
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
                LoginActivity.start(ReaderMaintainActivity.this);
                finish();
            }
        });
    }

    @Override
    public void showNoData() {
        // Clears the list, hides the header and disables the button. A later showGroupedStatistics
        // makes the header visible again.
        mReaderMaintainBtn.setEnabled(false);
        mTitleLl.setVisibility(View.GONE);
        mAdapter.clear();
        mMultiStateLayout.showEmpty();
    }

}
