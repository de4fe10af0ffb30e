/*
 * Shows an incoming order that DataManager holds and lets the operator sign it in. The list and
 * header come from CirculateOrderActivity, which this screen configures through type() and a
 * title. Signing goes through the presenter's handover(). When the base calls clearReturnBooks and
 * the presenter reports a change, the screen locks itself and returns RESULT_OK, so
 * IntoManagementListActivity reloads its first page.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.ui.adapter.CirculateOrderListAdapter;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * An order another library sent: its books; 签收 signs the whole order in.
 */
public class IntoManagementDetailActivity extends CirculateOrderActivity {

    @BindView(R.id.post_btn)
    Button mBtnPost;
    @BindView(R.id.into_bottom_show_msg_tv)
    TextView mIntoBottomShowMsg;
    @BindView(R.id.flow_header_library_info_tv)
    TextView mFlowHeaderLibraryInfo;
    @BindView(R.id.flow_header_user_info_tv)
    TextView mFlowHeaderUserInfo;
    @BindView(R.id.statistics_total_info_one_tv)
    TextView mFlowBottomNumber;
    @BindView(R.id.statistics_total_info_two_tv)
    TextView mFlowBottomPrice;

    @Override
    protected int type() {
        // The value the base class receives to select its behaviour for this screen.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_into_management_detail;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        titleBar.setTitle("流入单详情");
    }

    /** An order no longer waiting to be signed shows its state and offers no signing. */
    @Override
    public void initData() {
        super.initData();
        int status = DataManager.getInstance().getCirculateOrder().getStatus();
        // Only status 1 keeps the sign-in button enabled; any other status picks its label from
        // the adapter's STATES table by index.
        if (status != 1) {
            mIntoBottomShowMsg.setText("本单" + CirculateOrderListAdapter.STATES[status]);
            mBtnPost.setEnabled(false);
        }
    }

    @OnClick({R.id.post_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        // Any click other than the sign-in button finishes the screen.
        if (view.getId() == R.id.post_btn) {
            mPresenter.handover();
        } else {
            finish();
        }
    }

    /** The whole order was signed in. */
    @Override
    public void clearReturnBooks() {
        super.clearReturnBooks();
        // The button stays usable unless the presenter reports a change, so the operator can try
        // again after an unchanged result.
        if (mPresenter.isChanged()) {
            mIntoBottomShowMsg.setText("本单已签收");
            mBtnPost.setEnabled(false);
            setResult(RESULT_OK);
        }
    }
}
