/*
 * Shows the menu of statistic analysis categories. initData fills a simple list from the names
 * supplied by AppConfig. Tapping an entry opens the search screen for that category. initListeners
 * has to run after initData, because the adapter it attaches to is only created there.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.config.AppConfig;
import com.cynorix.cloundlibrary.manager.ui.adapter.PasswordListAdapter;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter.OnItemClickListener;
import com.cynorix.cloundlibrary.manager.ui.helper.SpaceItemDecoration;

import java.util.List;

/**
 * 统计分析
 */
public class StatisticAnalysisActivity extends BaseActivity implements
        OnItemClickListener<String> {

    private RecyclerView recyclerView;
    private PasswordListAdapter adapter;

    @Override
    public void onItemClick(int position, String data) {
        Intent intent = new Intent(this, StatisticAnalysisSearchActivity.class);
        // The search screen receives both the row index and the displayed name, so it can pick the
        // category by position and show its title.
        intent.putExtra("statistic_analysis_position", position);
        intent.putExtra("statistic_analysis_name",  data);
        startActivity(intent);
    }

    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    }

    public void initData() {
        initHeaderWithBack(getString(R.string.statistical_analysis));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0));
        adapter = new PasswordListAdapter();
        recyclerView.setAdapter(adapter);

        List<String> dataArray = AppConfig.getStatisticAnalysisNames(); //获取数据
        adapter.setData(dataArray, false);
    }

    public void initListeners() {
        // Without the earlier initData call the adapter is still null and no click handler is
        // attached.
        if (adapter != null)
            adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_analysis);
        initViews();
        initData();
        initListeners();
    }
}
