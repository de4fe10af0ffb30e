/*
 * Shows the results of a book-number search and returns the book the user picks to the caller.
 * start launches the screen for a result with the "isbn" and "book_type" extras. initView builds
 * an IsbnSearchPresenter from those extras and runs the search, and the presenter answers through
 * the IsbnSearchView methods. Results arrive in one batch with load-more stopped. Choosing a row
 * returns RESULT_OK with the chosen id under "LIB_BOOK_ID" and closes the screen. Leaving by the
 * title bar arrow sets no result here.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.IsbnSearchResultBean;
import com.cynorix.cloundlibrary.manager.inventory.view.IsbnSearchView;
import com.cynorix.cloundlibrary.manager.presenter.IsbnSearchPresenter;
import com.cynorix.cloundlibrary.manager.util.DensityUtils;
import com.cynorix.cloundlibrary.manager.ui.adapter.IsbnSearchResultLineAdapter;
import com.cynorix.cloundlibrary.manager.ui.adapter.IsbnSearchResultLineItemAdapter;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.OnLoadMoreListener;

import java.util.List;

public class IsbnSearchResultActivity extends BaseActivity implements IsbnSearchView,
        OnLoadMoreListener {
    @BindView(R.id.title_ll)
    LinearLayout mTitleLl;
    @BindView(R.id.recycler_content_list)
    EasyRecyclerView mContentRecyclerView;
    @BindView(R.id.result_total_info_rl)
    RelativeLayout mStatisticsTotalInfoRl;
    @BindView(R.id.result_total_info_one_tv)
    TextView mTotalInfoOneTv;
    @BindView(R.id.result_total_info_two_tv)
    TextView mTotalInfoTwoTv;
    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;

    private IsbnSearchPresenter presenter;
    private IsbnSearchResultLineAdapter adapter;

    /**
     * requestCode comes back to the caller together with the "LIB_BOOK_ID" extra once a row is
     * chosen.
     */
    public static void start(Activity activity, String isbn, int bookType, int requestCode) {
        Intent intent = new Intent(activity, IsbnSearchResultActivity.class);
        intent.putExtra("isbn", isbn);
        intent.putExtra("book_type", bookType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showSearchGroups(List<List<IsbnSearchResultBean>> groups) {
        // The whole list is replaced, and load-more is stopped at once, so the list is treated as
        // complete after this single call.
        adapter.clear();
        adapter.addAll(groups);
        adapter.stopMore();
        adapter.notifyDataSetChanged();
        mMultiStateLayout.showContentView();
    }

    @Override
    public void showSearchResults(List<IsbnSearchResultBean> items) {
        // Each bean becomes one header cell whose width is given in dp and converted to pixels.
        // Min, max and exact width are all set, so the cell keeps that width whatever its text.
        for (IsbnSearchResultBean isbnSearchResultBean : items) {
            View view = LayoutInflater.from
                    (this).inflate(R.layout.view_statistics_list_row_item, null);
            TextView infoTv = (TextView) view.findViewById(R.id.info_tv);
            infoTv.setText(isbnSearchResultBean.mContent);
            infoTv.setMaxWidth(DensityUtils.dipToPx(isbnSearchResultBean.mWidth));
            infoTv.setMinWidth(DensityUtils.dipToPx(isbnSearchResultBean.mWidth));
            infoTv.setWidth(DensityUtils.dipToPx(isbnSearchResultBean.mWidth));
            infoTv.setGravity(isbnSearchResultBean.mGravity);
            infoTv.setTextColor(Color.parseColor("#888888"));
            infoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            mTitleLl.addView(view);
        }
    }

    @Override
    public void showSearchEmpty() {
        // With no results, the header row and the info block are hidden so only the empty state
        // remains.
        mTitleLl.setVisibility(View.GONE);
        mStatisticsTotalInfoRl.setVisibility(View.GONE);
        adapter.clear();
        mMultiStateLayout.showEmpty();
    }

    @Override
    public void setSearchEnabled(boolean refresh) {
        // A true flag clears the list and shows an error whose retry runs the whole search again.
        // A false flag only pauses the load-more footer.
        if (refresh) {
            adapter.clear();
            mMultiStateLayout.showError();
            mMultiStateLayout.showRetryError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.search();
                }
            });
        } else {
            adapter.pauseMore();
        }
    }

    @Override
    public void onResultSelected(int index) {
        // The int is a string resource id. OK dismisses the dialog, finishes this screen and opens
        // the login screen.
        final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_layout, R
                .style.DialogTheme,
                getString(index));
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
                finish();
                LoginActivity.start(IsbnSearchResultActivity.this);
            }
        });
    }

    @Override
    public void showSearchProgress() {
        mMultiStateLayout.showProgress();
    }

    @Override
    public void initData() {
        // The listener puts the chosen id under "LIB_BOOK_ID". setResult is called before finish
        // so that the caller receives RESULT_OK with that extra.
        adapter = new IsbnSearchResultLineAdapter(this,
                new IsbnSearchResultLineItemAdapter.IsbnSearchResultChooseListener() {
                    @Override
                    public void choose(String id) {
                        Intent intent = new Intent();
                        intent.putExtra("LIB_BOOK_ID", id);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mContentRecyclerView.setAdapter(adapter);
        adapter.setNotifyOnChange(true);
        adapter.setNullMoreView(this);
    }

    @Override
    public void showIsbnDetail(String firstMessage, String secondMessage) {
        // The block is always made visible, but each line shows only when its message is
        // non-empty; a null or empty message hides that TextView. For example, ("A", "") shows
        // only the first line.
        mStatisticsTotalInfoRl.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(firstMessage)) {
            mTotalInfoOneTv.setVisibility(View.VISIBLE);
            mTotalInfoOneTv.setText(firstMessage);
        } else {
            mTotalInfoOneTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(secondMessage)) {
            mTotalInfoTwoTv.setVisibility(View.VISIBLE);
            mTotalInfoTwoTv.setText(secondMessage);
        } else {
            mTotalInfoTwoTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_isbn_search_result;
    }

    @Override
    public void initView() {
        String isbn = getIntent().getStringExtra("isbn");
        // isbn is read with no default. book_type defaults to -1 when the extra is absent.
        int bookType = getIntent().getIntExtra("book_type", -1);
        if (bookType == -1) {
            finish();
        }
        presenter = new IsbnSearchPresenter(isbn, bookType);
        presenter.attachView(this);
        presenter.search();
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("书号搜索");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and then dropped, so the view is released before the reference
        // is cleared.
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void onLoadMore() {

    }

    @OnClick(R.id.titlebar_left_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
