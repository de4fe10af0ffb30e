/*
 * Shows the rows for the menu type passed in "menu_classify", delivered by StatisticsPresenter
 * through the StatisticsView2 callbacks. Those rows arrive as a header built in mTitleLl from
 * StatisticsItem text, width and gravity, as groups of items that become list rows, and as a
 * totals bar. mPage counts the pages received: onLoadMore asks for the next one, and
 * showStatisticsGroups stops load-more once the adapter holds at least the total reported. Rows
 * can dial a phone number or open a detail screen, and an OK result from that screen reloads page
 * 1. The presenter is attached in initView and detached in onDestroy.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.inventory.view.StatisticsView2;
import com.cynorix.cloundlibrary.manager.presenter.StatisticsPresenter;
import com.cynorix.cloundlibrary.manager.ui.adapter.StatisticsResultLineAdapter;
import com.cynorix.cloundlibrary.manager.ui.adapter.StatisticsResultLineItemAdapter;
import com.cynorix.cloundlibrary.manager.util.DensityUtils;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.OnLoadMoreListener;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The result table of a statistics entry or of the reader messages, for the condition stored by
 * StatisticsSelectionActivity: a header row, 20 rows a page with load-more, and up to five totals.
 */
public class StatisticsResultListActivity extends BaseActivity implements StatisticsView2, OnLoadMoreListener {
    /**
     * The request code that marks the detail screen's answer in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 1;

    @BindView(R.id.title_ll)
    LinearLayout mTitleLl;
    @BindView(R.id.recycler_content_list)
    EasyRecyclerView mContentRecyclerView;
    @BindView(R.id.statistics_total_info_rl)
    RelativeLayout mStatisticsTotalInfoRl;
    @BindView(R.id.statistics_total_info_one_tv)
    TextView mTotalInfoOneTv;
    @BindView(R.id.statistics_total_info_two_tv)
    TextView mTotalInfoTwoTv;
    @BindView(R.id.statistics_total_info_three_tv)
    TextView mTotalInfoThreeTv;
    @BindView(R.id.statistics_total_info_four_tv)
    TextView mTotalInfoFourTv;
    @BindView(R.id.statistics_total_info_five_tv)
    TextView mTotalInfoFiveTv;
    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;

    private MenuBean mMenuBean;
    private StatisticsPresenter mPresenter;
    private StatisticsResultLineAdapter mAdapter;
    private int mPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_result_list;
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        // The extra must be present: its title is shown here and its type drives every load below.
        mMenuBean = (MenuBean) getIntent().getSerializableExtra("menu_classify");
        if (titleBar != null) {
            titleBar.setTitle(mMenuBean.getTitle());
        }
        mPresenter = new StatisticsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void initData() {
        mAdapter = new StatisticsResultLineAdapter(this, new StatisticsResultLineItemAdapter.OperationListener() {
            @Override
            public void call(String phone) {
                // ACTION_DIAL opens the dialer with the number filled in, and places no call by
                // itself.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }

            @Override
            public void detail(int position, long id) {
                // Started for a result with REQUEST_DETAIL, so an OK answer reloads the list.
                ReaderMsgDetailActivity.start(StatisticsResultListActivity.this, id, REQUEST_DETAIL);
            }
        });
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mContentRecyclerView.setItemDecoration(Color.parseColor("#D0D0D0"),
                getResources().getDimensionPixelSize(R.dimen.space_margin_1dp), 0, 0);
        mContentRecyclerView.setAdapter(mAdapter);
        // With notify-on-change, each addAll, clear or remove refreshes the list at once.
        mAdapter.setNotifyOnChange(true);
        mAdapter.setNullMoreView(this);
        // The first request is for page 1; mPage stays 1 until showStatisticsGroups receives a
        // later page.
        mPresenter.loadStatistics(mMenuBean.getType(), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A message deleted on its detail screen leaves the list.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            // Asking for page 1 sends showStatisticsGroups down its first-page branch, which
            // clears the rows and resets mPage.
            mPresenter.loadStatistics(mMenuBean.getType(), 1);
        }
    }

    @Override
    public void onLoadMore() {
        // With mPage at 2 this asks for page 3. mPage moves only when that page arrives, so a
        // paused load-more asks for the same page again.
        mPresenter.loadStatistics(mMenuBean.getType(), mPage + 1);
    }

    @OnClick(R.id.titlebar_left_btn)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    /** Page 1 is loading. */
    @Override
    public void hideStatisticsProgress() {
        mMultiStateLayout.showProgress();
    }

    /** A later page is loading; the list's footer shows it. */
    @Override
    public void clearStatistics() {
    }

    /** A request ended without rows. */
    @Override
    public void showStatisticsRefreshing() {
        mMultiStateLayout.showContentView();
    }

    /** A failed page 1 clears the table and offers a retry; a failed later page pauses load-more. */
    @Override
    public void setStatisticsEnabled(boolean firstPage) {
        if (firstPage) {
            mAdapter.clear();
            mMultiStateLayout.showError();
            // The retry asks for page 1 again, as the first load did.
            mMultiStateLayout.showRetryError(v -> mPresenter.loadStatistics(mMenuBean.getType(), 1));
        } else {
            mAdapter.pauseMore();
        }
    }

    @Override
    public void showStatisticsItems(List<StatisticsItem> items) {
        mTitleLl.removeAllViews();
        for (StatisticsItem item : items) {
            // Inflating with a null parent means the row root's layout_ attributes are ignored
            // when it is added to mTitleLl.
            View view = LayoutInflater.from(this).inflate(R.layout.view_statistics_list_row_item, null);
            TextView textView = view.findViewById(R.id.info_tv);
            textView.setText(item.mContent);
            // Maximum, minimum and exact width are all set to the item's width, so the cell keeps
            // that width whatever the length of its text.
            textView.setMaxWidth(DensityUtils.dipToPx(item.mWidth));
            textView.setMinWidth(DensityUtils.dipToPx(item.mWidth));
            textView.setWidth(DensityUtils.dipToPx(item.mWidth));
            textView.setGravity(item.mGravity);
            textView.setTextColor(Color.parseColor("#888888"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTitleLl.addView(view);
        }
    }

    @Override
    public void showStatisticsGroups(List<List<StatisticsItem>> groups, int total, boolean firstPage) {
        // A first page replaces the rows; a later page is appended and counted.
        if (firstPage) {
            mAdapter.clear();
            mPage = 1;
        } else {
            mPage++;
        }
        mAdapter.addAll(groups);
        // Counts list groups against the total. With a total of 45 at 20 a page, there are 20 rows
        // after page 1, 40 after page 2, and 45 after page 3, where load-more stops.
        if (mAdapter.getCount() >= total) {
            mAdapter.stopMore();
        }
        mMultiStateLayout.showContentView();
    }

    @Override
    public void showStatisticsSummary(String one, String two, String three, String four, String five) {
        mStatisticsTotalInfoRl.setVisibility(View.VISIBLE);
        TextView[] views = {mTotalInfoOneTv, mTotalInfoTwoTv, mTotalInfoThreeTv, mTotalInfoFourTv, mTotalInfoFiveTv};
        String[] texts = {one, two, three, four, five};
        for (int i = 0; i < views.length; i++) {
            // An empty or null total hides its view. If only one and two are given, the other
            // three views are hidden.
            views[i].setVisibility(TextUtils.isEmpty(texts[i]) ? View.GONE : View.VISIBLE);
            views[i].setText(texts[i]);
        }
    }

    @Override
    public void showStatisticsEmpty() {
        // Unlike a failed page 1, which keeps the header, the empty state also clears the header
        // and hides the totals bar.
        mTitleLl.removeAllViews();
        mAdapter.clear();
        mStatisticsTotalInfoRl.setVisibility(View.GONE);
        mMultiStateLayout.showEmpty();
    }

    /** The session ended: OK leads to the login. */
    @Override
    public void onStatisticsCountChanged(int resId) {
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, getString(resId));
        // The dialog cannot be dismissed by back or an outside touch, so the operator has to press
        // a button.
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
                LoginActivity.start(StatisticsResultListActivity.this);
                // Finishing means that going back from the login screen does not return to this
                // list.
                finish();
            }
        });
    }

    @Override
    public void onStatisticsSelected(int resId) {
        showCustomDialog(getString(resId));
    }

    /** The server answered the delete of this message. */
    @Override
    public void showStatisticsTotal(long id) {
    }

    /** The message of this row was deleted. */
    @Override
    public void onStatisticsPageChanged(int position) {
        // With notify-on-change on, the row disappears at once. The next count check in
        // showStatisticsGroups uses the smaller count.
        mAdapter.remove(position);
    }
}
