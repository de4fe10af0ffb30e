/*
 * Lets the user set up one inventory batch by date range and delete it again. initView attaches a
 * presenter and asks it to load the current batch. The presenter answers through the
 * InventoryCheckView callbacks, which either show an existing batch with the date fields locked or
 * return the screen to the add form. Start and end dates are picked through one shared date picker
 * dialog, and datePickerTarget decides which field gets the result. The add button checks both
 * dates before passing their parsed times to the presenter, and deletion asks for confirmation
 * first.
 */
package com.cynorix.cloundlibrary.manager.ui.tempactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.inventory.view.InventoryCheckView;
import com.cynorix.cloundlibrary.manager.presenter.InventoryPresenter;
import com.cynorix.cloundlibrary.manager.util.DateUtils;
import com.cynorix.cloundlibrary.manager.ui.activity.LoginActivity;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class InventoryPlanActivity extends BaseActivity implements InventoryCheckView,
    DatePickerDialog.OnDateSetListener {

  /**
   * Views are assigned by InventoryPlanActivity_ViewBinding, which is why they are public; they
   * are null again after that binding's unbind.
   */
  @BindView(R.id.start_date_tv)
  public TextView mStartDateTv;
  @BindView(R.id.start_date_iv)
  public ImageView mStartDateIv;
  @BindView(R.id.end_date_tv)
  public TextView mEndDateTv;
  @BindView(R.id.end_date_iv)
  public ImageView mEndDateIv;
  @BindView(R.id.inventory_batch_tv)
  public TextView mInventoryBatchTv;
  @BindView(R.id.inventory_batch_tip_tv)
  public TextView mInventoryBatchTipTv;
  @BindView(R.id.inventory_add_btn)
  public Button mInventoryAddBtn;
  @BindView(R.id.inventory_left_btn)
  public Button mInventoryLeftBtn;
  @BindView(R.id.inventory_right_btn)
  public Button mInventoryRightBtn;
  /**
   * Created in initView and detached in onDestroy; the click handlers use it without a null check,
   * so they rely on initView having run.
   */
  private InventoryPresenter presenter;

  /**
   * Created once on first use and reused for both start and end picks; only its minimum date
   * changes between them.
   */
  private DatePickerDialog datePickerDialog;
  // 0: picking the start date, 1: picking the end date
  private int datePickerTarget = 0;


  @Override
  public void initData() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_inventory_plan;
  }

  @Override
  public void initView() {
    presenter = new InventoryPresenter();
    // The view is attached before loadInventory so the presenter can deliver its result through
    // this activity's callbacks.
    presenter.attachView(this);
    presenter.loadInventory();
  }

  @Override
  public void initToolbar() {
    titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    titleBar.setTitle("盘点规划");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with attachView in initView, releasing the presenter's link to this activity.
    if (presenter != null) {
      presenter.detachView();
    }
  }

  @OnClick({R.id.start_date_tv, R.id.start_date_iv, R.id.end_date_tv, R.id.end_date_iv, R.id
      .inventory_add_btn, R.id.inventory_left_btn, R.id.inventory_right_btn, R.id.titlebar_left_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.inventory_add_btn:
        // Text is trimmed before the empty check, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(mStartDateTv.getText().toString().trim())) {
          showCustomDialog("开始时间不能为空！");
          return;
        }
        if (TextUtils.isEmpty(mEndDateTv.getText().toString().trim())) {
          showCustomDialog("结束时间不能为空！");
          return;
        }
        // Both texts are parsed with the yyyyMMdd pattern into times that are used for the
        // comparison and passed to the presenter.
        long startDate = DateUtils.parseTime(mStartDateTv.getText().toString(), "yyyyMMdd");
        long endDate = DateUtils.parseTime(mEndDateTv.getText().toString(), "yyyyMMdd");
        // Only a strictly earlier end is rejected; equal start and end times pass.
        if (endDate < startDate) {
          showCustomDialog("结束时间不能早于开始时间！");
          return;
        }
        presenter.addInventory(startDate, endDate);
        break;
      case R.id.start_date_tv:
      case R.id.start_date_iv:
        showStartDatePicker();
        break;
      case R.id.end_date_tv:
      case R.id.end_date_iv:
        // The end picker uses the start date as its minimum, so it does not open until a start
        // date is present.
        String startDateStr = mStartDateTv.getText().toString().trim();
        if (!TextUtils.isEmpty(startDateStr)) {
          long time = DateUtils.parseTime(startDateStr, "yyyyMMdd");
          showEndDatePicker(time);
        } else {
          showCustomDialog("开始时间不能为空！");
        }
        break;
      case R.id.inventory_left_btn:
        // The dialog warns that deleting the batch also deletes its inventory documents;
        // setCancelable(false) stops back presses and outside taps from closing it.
        final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_layout, R.style
            .DialogTheme, "删除批次会将本批次下盘点单据一并删除，请确认!");
        customDialog.setCancelable(false);
        customDialog.hasNoCancel(true);
        customDialog.show();
        customDialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
          @Override
          public void onClickCancel() {
            customDialog.dismiss();
          }

          @Override
          public void onClickOk() {
            customDialog.dismiss();
            presenter.deleteInventory();
          }
        });
        break;
      case R.id.inventory_right_btn:
      // The right button and the title bar's left button both just close the screen.
      case R.id.titlebar_left_btn:
        finish();
        break;
      default:
        break;
    }
  }

  private void showStartDatePicker() {
    // Set before the dialog shows so that onDateSet writes into the start field.
    datePickerTarget = 0;
    initDatePicker();
    // isAdded keeps the same dialog fragment from being shown twice, for example on a quick second
    // tap.
    if (datePickerDialog != null && !datePickerDialog.isAdded()) {
      // A start date cannot be earlier than today.
      datePickerDialog.setMinDate(Calendar.getInstance());
      datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }
  }

  private void showEndDatePicker(long startTime) {
    datePickerTarget = 1;
    initDatePicker();
    if (datePickerDialog != null && !datePickerDialog.isAdded()) {
      // The minimum is the parsed start date, so an earlier end cannot be picked here; the add
      // button still checks the order.
      applyMinDate(startTime);
      datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }
  }

  private void initDatePicker() {
    // Built only once; its initial selection is the date of that first call, and later calls reuse
    // this instance.
    if (datePickerDialog == null) {
      Calendar calendar = Calendar.getInstance();
      datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
          calendar.get(Calendar.MONTH),
          calendar.get(Calendar.DAY_OF_MONTH));
      datePickerDialog.autoDismiss(true);
      datePickerDialog.setThemeDark(false);
      datePickerDialog.vibrate(true);
      // The picker closes when the activity pauses.
      datePickerDialog.dismissOnPause(true);
      datePickerDialog.showYearPickerFirst(false);
      datePickerDialog.setAccentColor(Color.parseColor("#8a633d"));
    }
  }

  /**
   * Turns an epoch-millisecond time into a Calendar for the picker's minimum; datePickerDialog
   * must already exist, as initDatePicker ensures in both callers.
   */
  private void applyMinDate(long minDate) {

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(minDate));
    datePickerDialog.setMinDate(calendar);
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, InventoryPlanActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void showMessage(String message) {
    showLoadingDialog(message);
  }

  @Override
  public void showLoading() {
    dismissLoadingDialog();
  }

  @Override
  public void showRetry() {
    showCustomDialog("盘点批次删除成功!");
    mStartDateTv.setText("");
    mEndDateTv.setText("");
    mInventoryBatchTv.setText("");
    mStartDateTv.setEnabled(true);
    mStartDateIv.setEnabled(true);
    mEndDateTv.setEnabled(true);
    mEndDateIv.setEnabled(true);
    mInventoryBatchTipTv.setVisibility(View.GONE);
    mInventoryLeftBtn.setVisibility(View.GONE);
    mInventoryRightBtn.setVisibility(View.GONE);
    mInventoryAddBtn.setVisibility(View.VISIBLE);
  }


  @Override
  public void showNoRecord() {
    showCustomDialog("盘点批次新增成功!");
  }

  @Override
  public void showCheckRange(long startTime, long endTime, String batchName) {
    mStartDateTv.setText(DateUtils.formatDay(startTime));
    mEndDateTv.setText(DateUtils.formatDay(endTime));
    mInventoryBatchTv.setText(batchName);
    mStartDateTv.setEnabled(false);
    mStartDateIv.setEnabled(false);
    mEndDateTv.setEnabled(false);
    mEndDateIv.setEnabled(false);
    mInventoryBatchTipTv.setVisibility(View.VISIBLE);
    mInventoryLeftBtn.setVisibility(View.VISIBLE);
    mInventoryRightBtn.setVisibility(View.VISIBLE);
    mInventoryAddBtn.setVisibility(View.GONE);
  }



  @Override
  public void showTabIndex(int message) {
    showCustomDialog(getString(message));
  }

  @Override
  public void showCount(int count) {
    final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, getString
            (count));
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
        LoginActivity.start(InventoryPlanActivity.this);
        finish();
      }
    });
  }



  @Override
  public void showDone() {
    mStartDateTv.setEnabled(true);
    mStartDateIv.setEnabled(true);
    mEndDateTv.setEnabled(true);
    mEndDateIv.setEnabled(true);
    mInventoryBatchTipTv.setVisibility(View.GONE);
    mInventoryRightBtn.setVisibility(View.GONE);
    mInventoryLeftBtn.setVisibility(View.GONE);
    mInventoryAddBtn.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
    // Calendar.getInstance() keeps the current time of day, so only the date comes from the
    // picker; month goes straight into Calendar.MONTH, so it is zero-based like Calendar's.
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DAY_OF_MONTH, day);
    TextView tv;
    // datePickerTarget is only ever set to 0 or 1, so the default branch returns without writing
    // anything.
    switch (datePickerTarget) {
      case 0:
        tv = mStartDateTv;
        break;
      case 1:
        tv = mEndDateTv;
        break;
      default:
        return;
    }
    tv.setText(DateUtils.formatDay(calendar.getTimeInMillis()));
  }
}
