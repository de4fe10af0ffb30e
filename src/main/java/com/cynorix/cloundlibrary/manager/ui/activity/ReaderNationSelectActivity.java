/*
 * Shows a list of nations and returns the one the user taps to the calling activity. A caller
 * starts it with startForResult. initView creates a presenter and attaches this activity as its
 * CategoryListView. initData builds the list and asks the presenter to load, and the presenter
 * later delivers the names through showCategories. Tapping an item finishes with RESULT_OK and a
 * "nation" extra. The back button finishes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.inventory.view.CategoryListView;
import com.cynorix.cloundlibrary.manager.presenter.SummaryPresenter;
import com.cynorix.cloundlibrary.manager.ui.adapter.ReaderNationListAdapter;
import com.cynorix.cloundlibrary.manager.util.DensityUtils;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

import java.util.List;

/**
 * 选择民族页面
 */
public class ReaderNationSelectActivity extends BaseActivity implements CategoryListView {
    /**
     * Assigned by the view binding before initView and initData use it.
     */
    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;

    private ReaderNationListAdapter adapter;
    private SummaryPresenter presenter;

    /**
     * 选项点击
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the adapter to have stored the nation String as the row's tag; a non-String
            // tag throws ClassCastException, and a null tag returns a null extra.
            String nation = (String) v.getTag();
            Intent intent = new Intent();
            intent.putExtra("nation", nation);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    /**
     * The caller reads the "nation" extra in onActivityResult under the same requestCode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ReaderNationSelectActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reader_nation_select;
    }

    @Override
    public void initView() {
        // initData uses this presenter, so initView must run before it.
        presenter = new SummaryPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        titleBar.setTitle("选择民族");
    }

    @Override
    public void initData() {

        //数据适配
        adapter = new ReaderNationListAdapter(this, itemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The 16dp value is converted to pixels with DensityUtils, so the spacing scales with
        // screen density.
        mRecyclerView.setItemDecoration(ContextCompat.getColor(this,
                R.color.color_e5e5e5), 2, DensityUtils.dipToPx(16.0F), 0);
        mRecyclerView.setAdapterWithProgress(adapter);

        // The result arrives asynchronously through showCategories rather than as a return value.
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.clear();
        // Detaches the activity before the reference is dropped, so the presenter keeps no link to
        // a destroyed view.
        presenter.detachView();
        presenter = null;
    }

    @OnClick(R.id.titlebar_left_btn)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void showCategories(List<String> nations) {
        // Clearing first makes each delivery replace the list rather than append to it; an empty
        // list leaves no rows.
        adapter.clear();
        adapter.addAll(nations);
    }
}
