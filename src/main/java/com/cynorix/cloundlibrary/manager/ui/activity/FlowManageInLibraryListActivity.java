/*
 * Lets the operator pick a receiving library. Each keyword goes to
 * DataManager.searchCirculateLibraries, and the results are kept in mLibraries and shown as
 * "hallCode name" lines. A tapped result becomes a new CirculateOrdersBean stored in DataManager,
 * then FlowManagementOperationActivity opens with type 0. This screen then finishes, so going back
 * from the new order skips it.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.view.View;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.bean.SameRangeLibraryBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.widget.searchview.CustomAnimationSearchView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新增流出单: the operator searches the libraries this one may send books to and picks the
 * receiving one; a new order for it opens.
 */
public class FlowManageInLibraryListActivity extends BaseActivity {

    @BindView(R.id.custom_search_view)
    CustomAnimationSearchView mSearchView;

    /**
     * Kept in the same order as the names handed to the search view, so a clicked result position
     * indexes straight into it.
     */
    private final List<SameRangeLibraryBean> mLibraries = new ArrayList<>();
    private Subscription mSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_manage_in_library_list;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("选择流入馆");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        mSearchView.setOnSearchListener(new CustomAnimationSearchView.OnSearchListener() {
            @Override
            public void onSearch(String text) {
                search(text);
            }

            @Override
            public void onResultClicked(int position) {
                open(mLibraries.get(position));
            }
        });
    }

    @Override
    public void initData() {
        // The screen runs a search with an empty keyword as soon as it opens, rather than waiting
        // for input.
        search("");
    }

    private void search(String keyword) {
        // The previous search is cancelled first so an older, slower response cannot overwrite the
        // results for a newer keyword.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = DataManager.getInstance().searchCirculateLibraries(keyword)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(libraries -> {
                    mLibraries.clear();
                    mLibraries.addAll(libraries);
                    List<String> names = new ArrayList<>();
                    for (SameRangeLibraryBean library : libraries) {
                        names.add(library.hallCode + " " + library.name);
                    }
                    mSearchView.showResults(names);
                }, e -> showCustomDialog(ChargeLibDepositActivity.message(this, e)));
    }

    /** A new order from this library to the picked one. */
    private void open(SameRangeLibraryBean library) {
        // The order's receiving side comes from the picked library, and its sending side from this
        // library and the operator as held by DataManager.
        LibraryInfo self = DataManager.getInstance().getLibraryInfo();
        DataManager.getInstance().setCirculateOrder(new CirculateOrdersBean(library.hallCode, library.conperson,
                library.name, library.phone, self.mHallCode, self.mLibraryName, self.mOperaterId, self.mOperaterName));
        // type 0 marks the order as new for the operation screen.
        startActivity(new Intent(this, FlowManagementOperationActivity.class).putExtra("type", 0));
        finish();
    }

    @OnClick(R.id.titlebar_left_btn)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
