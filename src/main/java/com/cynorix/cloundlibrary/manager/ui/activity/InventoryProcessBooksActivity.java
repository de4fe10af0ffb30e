/*
 * Shows the books of one inventory batch as a paged list and lets the user go back, move on to a
 * summary, or finish the batch. start passes the batch id as the "batch_id" extra. initView builds
 * an InventoryPresenter2 for that batch and asks for page 1, and the presenter answers through the
 * StatisticsListView methods, which fill the header row, the grouped rows, the period line and the
 * button bar. pageIndex is shared: showGroupedItems records the last page added and onLoadMore
 * asks for the next one. The activity is registered on the default EventBus from initView until
 * onDestroy, and it closes when a FlagBase event arrives, including the one its own success dialog
 * posts.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.b.FlagBase;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.inventory.view.StatisticsListView;
import com.cynorix.cloundlibrary.manager.presenter.InventoryPresenter2;
import com.cynorix.cloundlibrary.manager.util.DensityUtils;
import com.cynorix.cloundlibrary.manager.ui.adapter.StatisticsResultLineAdapter;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InventoryProcessBooksActivity extends BaseActivity implements StatisticsListView,
        OnLoadMoreListener {
    @BindView(R.id.title_ll)
    LinearLayout mTitleLl;
    @BindView(R.id.recycler_content_list)
    EasyRecyclerView mContentRecyclerView;
    @BindView(R.id.inventory_total_info_rl)
    RelativeLayout mTotalInfoRl;
    @BindView(R.id.inventory_total_info_one_tv)
    TextView mTotalInfoOneTv;
    @BindView(R.id.inventory_total_info_two_tv)
    TextView mTotalInfoTwoTv;
    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;
    @BindView(R.id.inventory_process_books_btn_ll)
    LinearLayout mBtnLl;
    @BindView(R.id.inventory_left_btn)
    Button mBackBtn;
    @BindView(R.id.inventory_right_btn)
    Button mNextBtn;
    @BindView(R.id.inventory_done_btn)
    Button mDoneBtn;

    private StatisticsResultLineAdapter adapter;
    private InventoryPresenter2 presenter;
    /**
     * Number of the last page added to the list. It starts at 1 because initView loads page 1,
     * goes back to 1 on a refresh, and goes up by one for each page appended in showGroupedItems.
     * For example, after pages 1 and 2 have arrived it is 2, so onLoadMore asks for page 3.
     */
    private int pageIndex = 1;

    /**
     * initView reads the id back with -1 as its default, so a caller that leaves out the extra
     * gets -1.
     */
    public static void start(Context context, long batchId) {
        Intent intent = new Intent(context, InventoryProcessBooksActivity.class);
        intent.putExtra("batch_id", batchId);
        context.startActivity(intent);
    }

    @Override
    public void showNoData() {
        // The dialog cannot be cancelled and shows a fixed success text. Pressing OK posts a
        // FlagBase on the default bus, which reaches receiveInventoryDone below and closes this
        // screen, and also reaches any other subscriber to FlagBase.
        final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_layout, R
                .style.DialogTheme,
                "盘点生效成功!");
        customDialog.setCancelable(false);
        customDialog.hasNoCancel(false);
        customDialog.show();
        customDialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                customDialog.dismiss();
            }

            @Override
            public void onClickOk() {
                customDialog.dismiss();
                FlagBase flagBase = new FlagBase();
                EventBus.getDefault().post(flagBase);
            }
        });
    }

    @Override
    public void showRefreshing(boolean refresh) {
        // A true flag means a first-page load failed: the rows are cleared, the error state offers
        // a retry that reloads page 1, and the totals and buttons are hidden. A false flag only
        // pauses the load-more footer, so the rows already shown stay in place.
        if (refresh) {
            adapter.clear();
            mMultiStateLayout.showError();
            mMultiStateLayout.showRetryError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadBooks(1);
                }
            });
            mTotalInfoRl.setVisibility(View.GONE);
            mBtnLl.setVisibility(View.GONE);
        } else {
            adapter.pauseMore();
        }
    }

    @Override
    public void showEmptyList() {
        // With an empty batch, the only button left visible is done, so the batch can still be
        // finished; the header row is hidden as well.
        mBtnLl.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.GONE);
        mNextBtn.setVisibility(View.GONE);
        mDoneBtn.setVisibility(View.VISIBLE);
        mTitleLl.setVisibility(View.GONE);
        adapter.clear();
        mMultiStateLayout.showEmpty();
    }

    @Override
    public void showItems(List<StatisticsItem> items) {
        // Old header cells are removed first, so repeated calls do not stack columns. Each item
        // becomes one cell whose width is given in dp and converted to pixels. Min, max and exact
        // width are all set, so the cell keeps that width whatever its text.
        mTitleLl.removeAllViews();
        for (StatisticsItem statisticsItem : items) {
            View view = LayoutInflater.from
                    (this).inflate(R.layout.view_statistics_list_row_item, null);
            TextView infoTv = (TextView) view.findViewById(R.id.info_tv);
            infoTv.setText(statisticsItem.mContent);
            infoTv.setMaxWidth(DensityUtils.dipToPx(statisticsItem.mWidth));
            infoTv.setMinWidth(DensityUtils.dipToPx(statisticsItem.mWidth));
            infoTv.setWidth(DensityUtils.dipToPx(statisticsItem.mWidth));
            infoTv.setGravity(statisticsItem.mGravity);
            infoTv.setTextColor(Color.parseColor("#888888"));
            infoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            mTitleLl.addView(view);
        }
    }

    @Override
    public void showTabIndex(int index) {
        // The int is used as a string resource id, and its text goes to the base class dialog.
        showCustomDialog(getString(index));
    }

    @Override
    public void showCount(int index) {
        // The int is a string resource id. OK opens the login screen and finishes this one, so
        // this screen is not left on the back stack behind login.
        final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_layout, R
                .style.DialogTheme,
                getString(index));
        customDialog.setCancelable(false);
        customDialog.hasNoCancel(false);
        customDialog.show();
        customDialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                customDialog.dismiss();
            }

            @Override
            public void onClickOk() {
                customDialog.dismiss();
                LoginActivity.start(InventoryProcessBooksActivity.this);
                finish();
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        showCustomDialog(msg);
    }

    @Override
    public void hideLoading() {
        mMultiStateLayout.showProgress();
    }

    @Override
    public void initData() {
        // Passes this activity, which implements OnLoadMoreListener, to the adapter.
        adapter = new StatisticsResultLineAdapter(this);
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mContentRecyclerView.setAdapter(adapter);
        adapter.setNotifyOnChange(true);
        adapter.setNullMoreView(this);
    }

    @Override
    public void showPeriod(String start, String end) {
        // Shows the totals block again, which a failed first-page load hides.
        mTotalInfoRl.setVisibility(View.VISIBLE);
        mTotalInfoOneTv.setText(start);
        mTotalInfoTwoTv.setText(end);
    }

    @Override
    public void showSummary(long inventoryId, int number, double totalBook) {
        // Hands the summary on to InventoryDoneActivity. This screen is not finished here, so it
        // stays beneath the new one.
        InventoryDoneActivity.start(this, inventoryId
                , number, totalBook);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_process_books;
    }

    @Override
    public void initView() {
        // Registration happens before the first load, and it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        long batchId = getIntent().getLongExtra("batch_id", -1);
        if (batchId == -1) {
            finish();
        }
        // The view is attached before page 1 is requested, because results come back through this
        // activity's view methods.
        presenter = new InventoryPresenter2(batchId);
        presenter.attachView(this);
        presenter.loadBooks(1);
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("盘点处理");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one added. pageIndex moves only in showGroupedItems,
        // when a page actually arrives, so after a failed load the same page is asked for again.
        presenter.loadBooks(pageIndex + 1);
    }

    @OnClick({R.id.inventory_left_btn, R.id.inventory_right_btn, R.id.inventory_done_btn, R
            .id.titlebar_left_btn})
    public void onViewClicked(View view) {
        // The title bar arrow and the left button both just close the screen. The right button
        // asks the presenter for a refreshed summary, and done finishes the batch through the
        // presenter.
        switch (view.getId()) {
            case R.id.inventory_done_btn:
                presenter.finishBatch();
                break;
            case R.id.titlebar_left_btn:
            case R.id.inventory_left_btn:
                finish();
                break;
            case R.id.inventory_right_btn:
                presenter.refreshSummary();
                break;
            default:
        }
    }

    @Override
    public void showGroupedItems(List<List<StatisticsItem>> groups,
                                 int totalCount, boolean refresh) {
        // A refresh clears the rows and restarts paging at 1; any other call counts as the next
        // page. After adding, load-more stops once the adapter holds at least totalCount groups.
        // For example, with totalCount 25 and pages of 10, 10 and 5 groups, the count reaches 25
        // after the third page and no further page is requested.
        if (refresh) {
            adapter.clear();
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        adapter.addAll(groups);
        if (adapter.getCount() >= totalCount) {
            adapter.stopMore();
        }
        adapter.notifyDataSetChanged();
        mMultiStateLayout.showContentView();
        // When there are items, back and next are shown and done is hidden. This is the reverse of
        // showEmptyList.
        mBtnLl.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.VISIBLE);
        mNextBtn.setVisibility(View.VISIBLE);
        mDoneBtn.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        dismissLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveInventoryDone(FlagBase flagBase) {
        finish();
    }

    @Override
    public void showLoadMoreDone() {
        showLoadingDialog(getString(R.string.loading));
    }
}
