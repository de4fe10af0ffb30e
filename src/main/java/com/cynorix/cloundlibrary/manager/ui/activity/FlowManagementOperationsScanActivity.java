/*
 * Collects the bar codes scanned for the outflow order that DataManager currently holds, showing
 * that order's hall code, library name and code in the header. Each scan from the ScanWrapper
 * callback goes to onScanned, which beeps, adds the code to a duplicate-free list and updates the
 * count. The list lives only in this screen until 返回清单 returns it as the activity result. The
 * camera is opened on every resume and released on every pause.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.util.BookScanHelper;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Scans the books of an outflow order; 返回清单 hands the codes back to the order under
 * "barNumbers", which adds them.
 */
public class FlowManagementOperationsScanActivity extends BaseActivity {

    @BindView(R.id.flow_operation_scan_title)
    TitleBarView mFlowOperationScanTitle;
    @BindView(R.id.flow_header_library_info_tv)
    TextView mFlowHeaderLibraryInfoTv;
    @BindView(R.id.flow_header_user_info_tv)
    TextView mFlowHeaderUserInfoTv;
    @BindView(R.id.flow_operation_scan_wrapper)
    ScanWrapper mFlowOperationScanWrapper;
    @BindView(R.id.scan_book_status)
    TextView mScanBookStatus;
    @BindView(R.id.scan_book_number)
    TextView mScanBookNumber;
    @BindView(R.id.scan_book_price)
    TextView mScanBookPrice;
    @BindView(R.id.scan_book_deposit)
    TextView mScanBookDeposit;

    /**
     * Codes in first-scan order with no repeats; this is the list that goes back as the result.
     */
    private final ArrayList<String> mBarNumbers = new ArrayList<>();
    private BookScanHelper mScanHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_management_operations_scan;
    }

    @Override
    public void initToolbar() {
        // This screen has its own title bar instead of common_toolbar.
    }

    @Override
    public void initView() {
        mFlowOperationScanTitle.setTitle("扫码录入");
        mFlowOperationScanTitle.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        mScanHelper = new BookScanHelper();
        // The wrapper reports every decoded code through onScanned, which must be set before
        // onResume opens the camera.
        mFlowOperationScanWrapper.setScanCallback(this::onScanned);
    }

    @Override
    public void initData() {
        // Expects the caller to have stored the order in DataManager before starting this screen.
        CirculateOrdersBean order = DataManager.getInstance().getCirculateOrder();
        mFlowHeaderLibraryInfoTv.setText(order.getInHallCode() + " " + order.getInLibraryName());
        mFlowHeaderUserInfoTv.setText(order.getCode());
    }

    void onScanned(String code) {
        mScanHelper.playBeep(this);
        // A repeated code still beeps and is shown, but it is not added again. For example,
        // scanning A, B, A leaves two entries and shows 已扫2册.
        if (!mBarNumbers.contains(code)) {
            mBarNumbers.add(code);
        }
        mScanBookNumber.setText(code);
        mScanBookStatus.setText("已扫" + mBarNumbers.size() + "册");
    }

    @OnClick({R.id.light_btn, R.id.return_list_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.light_btn:
                mFlowOperationScanWrapper.turnLight();
                break;
            case R.id.return_list_btn:
                // Only this button returns a result; the title bar back button finishes without
                // setResult, so the caller gets Android's default RESULT_CANCELED and no codes.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("barNumbers", mBarNumbers));
                finish();
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with releaseCamera in onPause, so each resume opens the camera once and each
        // pause gives it back.
        mFlowOperationScanWrapper.openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFlowOperationScanWrapper.releaseCamera();
    }
}
