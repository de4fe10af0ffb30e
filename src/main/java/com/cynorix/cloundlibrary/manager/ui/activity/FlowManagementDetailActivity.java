/*
 * Read-only view of an outflow order: type 4 makes the shared presenter only show data. initData
 * adds a line naming the order's state, taken from the order held in DataManager.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.ui.adapter.CirculateOrderListAdapter;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * A sent outflow order: its receiving library, its books and its state.
 */
public class FlowManagementDetailActivity extends CirculateOrderActivity {

    @BindView(R.id.flow_header_library_info_tv)
    TextView mFlowHeaderLibraryInfo;
    @BindView(R.id.flow_header_user_info_tv)
    TextView mFlowHeaderUserInfo;
    @BindView(R.id.flow_bottom_show_msg_tv)
    TextView mFlowBottomShowMsg;
    @BindView(R.id.statistics_total_info_one_tv)
    TextView mFlowBottomNumber;
    @BindView(R.id.statistics_total_info_two_tv)
    TextView mFlowBottomPrice;

    @Override
    protected int type() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_management_detail;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        titleBar.setTitle("流出单详情");
    }

    @Override
    public void initData() {
        super.initData();
        // status indexes CirculateOrderListAdapter.STATES, and a value outside that array leaves
        // the line empty instead of throwing. Example: status 1 shows "本单" followed by STATES[1].
        int status = DataManager.getInstance().getCirculateOrder().getStatus();
        mFlowBottomShowMsg.setText(status >= 0 && status < CirculateOrderListAdapter.STATES.length
                ? "本单" + CirculateOrderListAdapter.STATES[status] : "");
    }

    @OnClick(R.id.titlebar_left_btn)
    public void onViewClicked(View view) {
        finish();
    }
}
