/*
 * Lets the user settle an inventory shortfall. start packs a batch id, shortfall count and price
 * into the intent, and initView reads them back and shows the totals. initView also hands the
 * batch id and price to a PaymentPresenter2 attached to this activity. The done button passes the
 * typed compensation amount to presenter.confirmPayment. The presenter answers through the
 * ReaderView callbacks, which show dialogs or the loading state. After a successful confirmation,
 * the dialog's OK posts a FlagBase on the default EventBus before closing the screen.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.b.FlagBase;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.inventory.view.ReaderView;
import com.cynorix.cloundlibrary.manager.presenter.PaymentPresenter2;
import com.cynorix.cloundlibrary.manager.util.DecimalInputFilter;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;

public class InventoryDoneActivity extends BaseActivity implements ReaderView {

    /**
     * The keys and types written here must match those read in initView. For example, price goes
     * in as a double and must be read with getDoubleExtra.
     */
    public static void start(Context context, long batchId, int count, double price) {
        Intent intent = new Intent(context, InventoryDoneActivity.class);
        intent.putExtra("batch_id", batchId);
        intent.putExtra("inventory_count", count);
        intent.putExtra("inventory_price", price);
        context.startActivity(intent);
    }

    @BindView(R.id.inventory_reparations_et)
    EditText mReparationsEt;
    @BindView(R.id.inventory_total_info_one_tv)
    TextView mTotalInfoOneTv;
    @BindView(R.id.inventory_total_info_two_tv)
    TextView mTotalInfoTwoTv;

    private PaymentPresenter2 presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_done;
    }

    @Override
    public void initView() {
        long batchId = getIntent().getLongExtra("batch_id", -1);
        int count = getIntent().getIntExtra("inventory_count", -1);
        double price = getIntent().getDoubleExtra("inventory_price", -1);
        // Each extra reads as -1 when it is missing, and any one of them being -1 closes the
        // screen.
        if (batchId == -1 || count == -1 || price == -1) {
            finish();
        }

        // attachView lets the presenter call back into the ReaderView methods below, and onDestroy
        // detaches it.
        presenter = new PaymentPresenter2(batchId, price);
        presenter.attachView(this);

        // The labels read "shortfall quantity" and "shortfall list value", followed by the raw
        // count and the formatted price.
        mTotalInfoOneTv.setText("盘亏数量 " + count);
        mTotalInfoTwoTv.setText("盘亏码洋 " + PriceFormatter.formatPrice(price));
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        titleBar.setTitle("盘亏处理");
    }

    @Override
    public void initData() {
        InputFilter[] inputFilters = new InputFilter[1];
        // DecimalInputFilter(false) limits what can be typed as the amount, and setFilters
        // replaces any filters declared in the layout.
        inputFilters[0] = new DecimalInputFilter(false);
        mReparationsEt.setFilters(inputFilters);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @OnClick({R.id.titlebar_left_btn, R.id.inventory_done_btn, R.id.inventory_left_btn})
    public void onViewClicked(View view) {
        // Both back buttons only close the screen, and the done button forwards the trimmed text
        // without checking it here, so it may be empty.
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
            case R.id.inventory_left_btn:
                InventoryDoneActivity.this.finish();
                break;
            case R.id.inventory_done_btn:
                String amount = mReparationsEt.getText().toString().trim();
                presenter.confirmPayment(amount);
                break;
        }
    }

    @Override
    public void showReaderName(String readerName) {
        // The presenter's text is shown as is, whereas showReaderType treats its int as a string
        // resource id.
        showCustomDialog(readerName);
    }

    @Override
    public void showReaderType(int pointState) {
        showCustomDialog(getString(pointState));
    }

    @Override
    public void showReaderCount(int pointState) {
        // The dialog cannot be cancelled by back or outside taps. Its OK opens LoginActivity and
        // closes this screen, while cancel only dismisses it.
        CustomDialog dialog = new CustomDialog(InventoryDoneActivity.this, R.layout.dialog_layout,
                R.style.DialogTheme, getString(pointState));
        dialog.setCancelable(false);
        dialog.hasNoCancel(false);
        dialog.show();
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickOk() {
                dialog.dismiss();
                LoginActivity.start(InventoryDoneActivity.this);
                InventoryDoneActivity.this.finish();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showNoReader() {
        // The dialog is shown when confirmation succeeds. OK posts a new FlagBase so EventBus
        // subscribers can react, then finishes; cancel leaves this screen open.
        final CustomDialog dialog = new CustomDialog(InventoryDoneActivity.this,
                R.layout.dialog_layout, R.style.DialogTheme, "盘点生效成功!");
        dialog.setCancelable(false);
        dialog.hasNoCancel(false);
        dialog.show();
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {

            @Override
            public void onClickOk() {
                dialog.dismiss();
                FlagBase flagBase = new FlagBase();
                EventBus.getDefault().post(flagBase);
                InventoryDoneActivity.this.finish();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showLoading() {
        // The loading dialog and its dismissal are handled by BaseActivity, and the presenter
        // drives them around its work.
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

}
