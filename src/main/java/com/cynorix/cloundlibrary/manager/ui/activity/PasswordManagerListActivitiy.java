/*
 * Shows a list of password options taken from AppConfig.getPasswordMenuItems and opens a screen
 * for the tapped row. onCreate binds the RecyclerView, fills the adapter, and then attaches the
 * click listener, which needs that adapter. The choice depends only on the row position: row 0
 * opens CaptureActivity in the change-user-password capture mode, and row 1 opens
 * PasswordManagerActivitiy. Any other position opens nothing.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.config.AppConfig;
import com.cynorix.cloundlibrary.manager.ocr.CaptureActivity;
import com.cynorix.cloundlibrary.manager.ocr.CaptureType;
import com.cynorix.cloundlibrary.manager.ui.adapter.PasswordListAdapter;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter.OnItemClickListener;
import com.cynorix.cloundlibrary.manager.ui.helper.SpaceItemDecoration;

import java.util.List;

public class PasswordManagerListActivitiy extends BaseActivity implements OnItemClickListener<String> {

    private RecyclerView recyclerView;

    private PasswordListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_manager_list);

        initActionBar();
        initProgressDialog();
        initNoCancelDialog();
    }

    public void initActionBar() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    }

    public void initProgressDialog() {
        initHeaderWithBack(getString(R.string.password_management));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0));

        adapter = new PasswordListAdapter();
        recyclerView.setAdapter(adapter);

        List<String> passwordMenuItems = AppConfig.getPasswordMenuItems();
        // false marks a replacing load, so the adapter holds exactly the configured menu items.
        adapter.setData(passwordMenuItems, false);
    }

    public void initNoCancelDialog() {
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(int position, String data) {
        Intent intent = new Intent();
        // The item text is ignored, so the order of the configured menu items has to match these
        // positions.
        switch (position) {
            case 0:
                // 修改用户密码
                intent.setClass(this, CaptureActivity.class);
                intent.putExtra("IdCardType", CaptureType.CHANGE_USER_PASSWORD);
                startActivity(intent);
                break;

            case 1:
                // 修改操作员密码
                intent.setClass(this, PasswordManagerActivitiy.class);
                startActivity(intent);
                break;
        }
    }
}
