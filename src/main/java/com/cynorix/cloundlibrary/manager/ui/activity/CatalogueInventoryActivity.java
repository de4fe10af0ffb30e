/*
 * Shows the book rows recorded under one catalogue code as a paged table, and lets the user delete
 * rows, ask the presenter to remove the catalogue, or leave. initView reads the code from the
 * start intent, builds a TempBookPresenter for it and requests the first page. The presenter then
 * drives the screen through the StatisticsChartView callbacks below, which fill or empty the list,
 * update the totals row and show dialogs. pageIndex holds the paging state and advances only when
 * a page arrives. deletePosition links a row delete request to its later removal in showRetry.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.b.FlagPlaceholder;
import com.cynorix.cloundlibrary.manager.presenter.TempBookPresenter;
import com.cynorix.cloundlibrary.manager.inventory.view.StatisticsChartView;
import com.cynorix.cloundlibrary.manager.ui.adapter.InventoryLineItemAdapter;
import com.cynorix.cloundlibrary.manager.ui.adapter.InventoryResultLineAdapter;
import com.cynorix.cloundlibrary.manager.util.DensityUtils;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.OnLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CatalogueInventoryActivity extends BaseActivity implements StatisticsChartView,
    OnLoadMoreListener {
  @BindView(R.id.multi_state_layout)
  MultiStateLayout mMultiStateLayout;
  @BindView(R.id.title_ll)
  LinearLayout mTitleLl;
  @BindView(R.id.recycler_content_list)
  EasyRecyclerView mContentRecyclerView;
  @BindView(R.id.inventory_total_info_rl)
  RelativeLayout mStatisticsTotalInfoRl;
  @BindView(R.id.inventory_total_info_one_tv)
  TextView mTotalInfoOneTv;
  @BindView(R.id.inventory_total_info_two_tv)
  TextView mTotalInfoTwoTv;
  @BindView(R.id.inventory_right_btn)
  Button mInventoryRightBtn;

  private TempBookPresenter presenter;

  private InventoryResultLineAdapter lineAdapter;
  /**
   * Adapter position of the row whose delete is pending. Only one value is held, so a second
   * delete issued before the first returns overwrites it.
   */
  private int deletePosition;
  /**
   * Number of the last page added to the list, starting at 1; onLoadMore asks for the page after
   * it.
   */
  private int pageIndex = 1;

  /**
   * initView finishes the screen when this code is null or empty.
   */
  public static void start(Context context, String catalogueCode) {
    Intent starter = new Intent(context, CatalogueInventoryActivity.class);
    starter.putExtra("catalogue_code", catalogueCode);
    context.startActivity(starter);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_catalogue_inventory;
  }

  @Override
  public void initView() {
    String catalogueCode = getIntent().getStringExtra("catalogue_code");
    if (!TextUtils.isEmpty(catalogueCode)) {
      titleBar.setTitle("单号 " + catalogueCode);
    } else {
      finish();
    }
    presenter = new TempBookPresenter(catalogueCode);
    presenter.attachView(this);
    // The second argument is the id of the last row already shown. It is 0 here because no rows
    // exist yet, while onLoadMore passes a real id.
    presenter.loadBookPage(pageIndex, 0);
  }

  @Override
  public void initToolbar() {
    titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
  }

  @Override
  public void initData() {
    // The delete callback records the row position before calling the presenter, because the later
    // showRetry callback carries no position.
    lineAdapter = new InventoryResultLineAdapter(this, new InventoryLineItemAdapter.DelListener() {
      @Override
      public void del(int position, long id) {
        deletePosition = position;
        presenter.deleteTempBook(id);
      }
    });
    mContentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    mContentRecyclerView.setAdapter(lineAdapter);
    lineAdapter.setNotifyOnChange(true);
    // Registers this activity as the adapter's OnLoadMoreListener, which is how onLoadMore gets
    // called.
    lineAdapter.setNullMoreView(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches the presenter so it stops calling back into a destroyed screen.
    if (null != presenter) {
      presenter.detachView();
      presenter = null;
    }
  }

  @OnClick({R.id.inventory_left_btn, R.id.inventory_right_btn, R.id.titlebar_left_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.inventory_left_btn:
      case R.id.titlebar_left_btn:
        finish();
        break;
      case R.id.inventory_right_btn:
        presenter.removeCatalogue();
        break;

      default:
        break;
    }
  }

  @Override
  public void showMessage(String message) {
    showCustomDialog(message);
  }

  @Override
  public void showCount(int count) {
    // count is used as a string resource id, not a number. Pressing OK opens LoginActivity and
    // closes this screen.
    final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_layout,
        R.style.DialogTheme, getString(count));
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
        LoginActivity.start(CatalogueInventoryActivity.this);
        finish();
      }
    });
  }

  @Override
  public void showLabel(String label) {
    final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_layout,
        R.style.DialogTheme, label);
    customDialog.setCancelable(false);
    customDialog.hasNoCancel(false);
    customDialog.show();
    customDialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
      @Override
      public void onClickCancel() {
        customDialog.dismiss();
      }

      // OK empties the table and posts a FlagPlaceholder on the default EventBus so subscribers
      // elsewhere can react.
      @Override
      public void onClickOk() {
        customDialog.dismiss();
        showEmptyChart();
        FlagPlaceholder event = new FlagPlaceholder();
        EventBus.getDefault().post(event);
      }
    });
  }

  @Override
  public void showNoData() {
    // Posts the same event and empties the table before showing the success dialog, whose buttons
    // only dismiss it.
    FlagPlaceholder event = new FlagPlaceholder();
    EventBus.getDefault().post(event);
    showEmptyChart();
    final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_layout,
        R.style.DialogTheme, "入藏成功！");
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
      }
    });
  }

  @Override
  public void showTotal(int count) {
    // count is a string resource id, shown as the loading dialog's text.
    showLoadingDialog(getString(count));
  }

  @Override
  public void showPeriod(String one, String two) {
    mStatisticsTotalInfoRl.setVisibility(View.VISIBLE);
    // Each total line is hidden when its text is null or empty, rather than showing a blank line.
    if (!TextUtils.isEmpty(one)) {
      mTotalInfoOneTv.setVisibility(View.VISIBLE);
      mTotalInfoOneTv.setText(one);
    } else {
      mTotalInfoOneTv.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(two)) {
      mTotalInfoTwoTv.setVisibility(View.VISIBLE);
      mTotalInfoTwoTv.setText(two);
    } else {
      mTotalInfoTwoTv.setVisibility(View.GONE);
    }
  }

  @Override
  public void showRetry() {
    // Removes the row recorded by the delete callback; if no delete was made, deletePosition is
    // still 0 and row 0 is removed.
    lineAdapter.remove(deletePosition);
    lineAdapter.notifyDataSetChanged();
  }

  @Override
  public void showReset() {
    dismissLoadingDialog();
  }

  @Override
  public void showUnit(String message) {
    showLoadingDialog(message);
  }

  @Override
  public void hideLoading() {
    mMultiStateLayout.showProgress();
  }

  @Override
  public void showEmptyChart() {
    // Resets the screen to zero totals and an empty list, and disables the right button.
    mInventoryRightBtn.setEnabled(false);
    mTitleLl.setVisibility(View.GONE);
    mTotalInfoOneTv.setVisibility(View.VISIBLE);
    mTotalInfoOneTv.setText("共 0 册");
    mTotalInfoTwoTv.setVisibility(View.VISIBLE);
    mTotalInfoTwoTv.setText("码洋 0.00");
    lineAdapter.clear();
    mMultiStateLayout.showEmpty();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void showGroupedChart(List<List<StatisticsItem>> list, int count, boolean refresh) {
    // The right button is enabled once a non-empty page arrives, but an empty page does not
    // disable it.
    if (list.size() > 0) {
      mInventoryRightBtn.setEnabled(true);
    }
    // A refresh restarts paging at 1; any other page advances pageIndex by one, so the counter
    // moves only after data arrives.
    if (refresh) {
      lineAdapter.clear();
      pageIndex = 1;
    } else {
      pageIndex += 1;
    }
    lineAdapter.addAll(list);
    // count is the total number of rows. For example, with count 25 and ten rows per page, pages 1
    // and 2 leave 10 and 20 rows, and page 3 reaches 25, which stops further load-more requests.
    if (lineAdapter.getCount() >= count) {
      lineAdapter.stopMore();
    }
    mMultiStateLayout.showContentView();
  }

  @Override
  public void showSeries(List<StatisticsItem> list) {
    // Rebuilds the header row from scratch as one grey 18sp cell per item. Each cell is fixed to
    // the item's width, converted from dp to pixels.
    mTitleLl.removeAllViews();
    for (StatisticsItem item : list) {
      View view = LayoutInflater.from(this).inflate(R.layout.view_statistics_list_row_item, null);
      TextView nameTv = view.findViewById(R.id.info_tv);
      nameTv.setText(item.mContent);
      nameTv.setMaxWidth(DensityUtils.dipToPx(item.mWidth));
      nameTv.setMinWidth(DensityUtils.dipToPx(item.mWidth));
      nameTv.setWidth(DensityUtils.dipToPx(item.mWidth));
      nameTv.setGravity(item.mGravity);
      nameTv.setTextColor(Color.parseColor("#888888"));
      nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      mTitleLl.addView(view);
    }
  }

  @Override
  public void showRefreshing(boolean refreshing) {
    // A failed refresh clears the list and shows an error whose retry reloads the current
    // pageIndex with a zero cursor. A failed load-more keeps the rows and pauses the load-more
    // footer instead.
    if (refreshing) {
      mInventoryRightBtn.setEnabled(false);
      lineAdapter.clear();
      mMultiStateLayout.showError();
      mMultiStateLayout.showRetryError(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          presenter.loadBookPage(pageIndex, 0);
        }
      });
    } else {
      lineAdapter.pauseMore();
    }
  }

  @Override
  public void showTabIndex(int index) {
    showCustomDialog(getString(index));
  }

  @Override
  public void onLoadMore() {
    // Uses the mId of the last item in the last row as the cursor for page pageIndex + 1. This
    // needs at least one non-empty row, because an empty adapter or an empty last row gives index
    // -1.
    presenter
        .loadBookPage(
            pageIndex + 1, ((List<StatisticsItem>) lineAdapter.getItem(lineAdapter.getCount() - 1))
                .get(((List<StatisticsItem>) lineAdapter.getItem(lineAdapter.getCount() - 1)).size()
                    - 1).mId);
  }
}
