/*
 * Edits an outflow order. The base class's presenter, made with the intent's type, takes each
 * barcode typed into the field or returned by the scan screen, and performAction sends the order.
 * Deletion uses a second CirculateOrderPresenter of type 3 attached to this same screen, so its
 * results arrive through the same callbacks and a success closes the screen with RESULT_OK.
 * Leaving by the back button also answers RESULT_OK when the presenter reports changes, which
 * makes the list screen reload.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.presenter.CirculateOrderPresenter;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * An outflow order being made: typed or scanned barcodes add books, 发送 sends it to the receiving
 * library, 删除 deletes it. The intent's "type" is 0 for a new order, 1 for one being continued.
 */
public class FlowManagementOperationActivity extends CirculateOrderActivity {
    private static final int REQUEST_SCAN = 1;

    @BindView(R.id.flow_header_library_info_tv)
    TextView mFlowHeaderLibraryInfo;
    @BindView(R.id.flow_header_user_info_tv)
    TextView mFlowHeaderUserInfo;
    @BindView(R.id.statistics_total_info_one_tv)
    TextView mFlowBottomNumber;
    @BindView(R.id.statistics_total_info_two_tv)
    TextView mFlowBottomPrice;
    @BindView(R.id.edit_code_et)
    EditText mEditCodeEt;
    @BindView(R.id.post_btn)
    Button mBtnPost;
    @BindView(R.id.flow_book_delete)
    TextView mFlowBookDelete;
    @BindView(R.id.edit_code_rl)
    RelativeLayout mEditCodeLayout;
    @BindView(R.id.operation_bottom_total_layout)
    RelativeLayout mOperationBottomTotalLayout;

    @Override
    protected int type() {
        // A missing extra defaults to 0, a new order.
        return getIntent().getIntExtra("type", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_management_operation;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        titleBar.setTitle("流出录入");
    }

    @Override
    public void initData() {
        super.initData();
        mFlowBookDelete.setOnClickListener(v -> {
            // A fresh delete presenter is made on each tap, and it reports to this screen just as
            // mPresenter does.
            CirculateOrderPresenter delete = new CirculateOrderPresenter(3);
            delete.attachView(this);
            delete.performAction();
        });
        mEditCodeEt.setOnEditorActionListener((v, actionId, event) -> {
            // Any editor action submits: the keyboard is hidden, the trimmed code goes to the
            // presenter and the field is cleared for the next code. Returning true consumes the
            // action.
            KeyboardUtils.hideKeyboard(mEditCodeEt);
            mPresenter.submit(mEditCodeEt.getText().toString().trim());
            mEditCodeEt.setText("");
            return true;
        });
    }

    @Override
    public void setCirculateReturnEnabled(boolean actionEnabled, boolean deleteEnabled) {
        // The presenter decides both states, so send and delete are enabled only when it allows
        // them.
        mBtnPost.setEnabled(actionEnabled);
        mFlowBookDelete.setEnabled(deleteEnabled);
    }

    @OnClick({R.id.post_btn, R.id.scan_code_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_btn:
                mPresenter.performAction();
                break;
            case R.id.scan_code_btn:
                startActivityForResult(new Intent(this, FlowManagementOperationsScanActivity.class), REQUEST_SCAN);
                break;
            // This branch handles the title bar back button.
            default:
                if (mPresenter.isChanged()) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            // The scan screen returns its barcodes as a list under "barNumbers", and each is
            // submitted in the order received, one presenter call per code.
            for (String barNumber : data.getStringArrayListExtra("barNumbers")) {
                mPresenter.submit(barNumber);
            }
        }
    }
}
