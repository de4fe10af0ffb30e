/*
 * Shows a pull-to-refresh list of Information items with load-more paging, and opens a detail
 * screen for a tapped item. onCreateView creates an InformationPresenter bound to this fragment,
 * then runs initViews, initRecycler and initListeners in that order; initRecycler sends the first
 * request, so the presenter must already exist. getInformationList(false) reloads the first page;
 * it runs on pull-down, on a tap of the error text and at start. getInformationList(true) appends
 * more items and is requested only while hasMore is set. Presenter callbacks fill the adapter, end
 * the refresh and load-more states, update hasMore, and switch between the list and an error view
 * inflated on demand.
 */
package com.cynorix.cloundlibrary.manager.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.logic.presenter.InformationPresenter;
import com.cynorix.cloundlibrary.manager.logic.bean.Information;
import com.cynorix.cloundlibrary.manager.logic.bean.InformationDetail;
import com.cynorix.cloundlibrary.manager.logic.view.InformationView;
import com.cynorix.cloundlibrary.manager.ui.activity.HomeMessageDetailActivity;
import com.cynorix.cloundlibrary.manager.ui.activity.TestActivity;
import com.cynorix.cloundlibrary.manager.ui.adapter.InformationAdapter;
import com.cynorix.cloundlibrary.manager.ui.base.BaseFragment;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter;
import com.cynorix.cloundlibrary.manager.ui.helper.SpaceItemDecoration;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrClassicFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrDefaultHandler;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.loadmore.OnLoadMoreListener;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.List;

public class HomeMessageFragment extends BaseFragment implements InformationView, BaseRecyclerAdapter.OnItemClickListener<Information>,
        OnLoadMoreListener {
    /**
     * Kept so showErrorText can find the ViewStub long after onCreateView returns.
     */
    private View rootView;
    /**
     * Null until the error ViewStub is inflated the first time an error or load result is shown.
     */
    private LinearLayout errorLayout;
    private ViewStub errorViewStub;
    private TextView errorTextView;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private ImageButton backButton;
    private TextView titleView;
    private InformationPresenter presenter;
    private InformationAdapter listAdapter;
    private RecyclerAdapterWithHF adapterWithHeaders;
    /**
     * Set from the loaded count against the server total in onInformationsLoaded, and read by
     * loadMore to decide whether to request another page.
     */
    private boolean hasMore = true;

    /**
     * flag=true hides the list and shows the error layout; false does the reverse. showErrorText
     * runs first so the stub is inflated before errorLayout is used. Even the success path,
     * showError(false, ""), therefore inflates the stub, giving the text a newline plus the retry
     * hint.
     */
    private void showError(boolean flag, String error) {
        showErrorText(error + "\n点击重试");

        refreshLayout.setVisibility(flag ? View.GONE : View.VISIBLE);
        errorLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示错误界面
     */
    private void showErrorText(String error) {
        // errorTextView doubles as the "already inflated" marker, because a ViewStub can be
        // inflated only once. initViews resets it to null, so a recreated view inflates its own
        // stub.
        if (errorTextView == null) {
            errorViewStub = (ViewStub) rootView.findViewById(R.id.mViewStub);
            errorViewStub.inflate();
            errorLayout = (LinearLayout) rootView.findViewById(R.id.error_layout);
            errorTextView = (TextView) rootView.findViewById(R.id.error_txt);

            errorTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry reloads from the first page rather than appending.
                    presenter.getInformationList(false);
                }
            });
        }
        errorTextView.setText(error);
    }

    @Override
    public void onFetchStart() {

    }

    @Override
    public void onItemClick(int position, Information data) {
        if (data != null) {
            Intent intent = new Intent(getActivity(), HomeMessageDetailActivity.class);
            intent.putExtra("information", data);
            startActivity(intent);
        }
    }

    /**
     * Resetting errorTextView makes the error view inflate again in this new hierarchy.
     */
    public void initViews(View v) {
        refreshLayout = (PtrClassicFrameLayout) v.findViewById(R.id.mPtrClassicFrameLayout);
        backButton = (ImageButton) v.findViewById(R.id.imageButtonBack);
        titleView = (TextView) v.findViewById(R.id.mTextViewTitle);
        recyclerView = (RecyclerView) v.findViewById(R.id.mRecyclerView);
        errorTextView = null;

        backButton.setVisibility(View.GONE);
    }


    @Override
    public void onDetailLoaded(InformationDetail detail) {
    }

    @Override
    public void onLoadError(String message) {
        // 处理错误
        showToast(message);

        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete(false);
    }

    @Override
    public void onInformationsLoaded(List<Information> informations, boolean append, int total) {
        // 处理加载的资讯数据
        listAdapter.setData(informations, append);

        // 隐藏错误界面
        this.showError(false, "");

        if (listAdapter.getData().size() < total) {
            refreshLayout.setLoadMoreEnable(true);
            refreshLayout.loadMoreComplete(true);//数据加载完
            hasMore = true;
        } else {
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.loadMoreComplete(false);//无更多数据
            hasMore = false;
        }

        if (!append) {
            adapterWithHeaders.notifyDataSetChanged();
            refreshLayout.refreshComplete();
        }
    }

    /**
     * The wrapper adapter must be set on the RecyclerView, and listAdapter must exist before
     * initListeners attaches the click listener. The first page request is sent here.
     */
    public void initRecycler() {
        titleView.setText(getString(R.string.home_message));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_6dp), getResources().getDimensionPixelSize(R.dimen.margin_6dp)));
        listAdapter = new InformationAdapter();
        adapterWithHeaders = new RecyclerAdapterWithHF(listAdapter);
        recyclerView.setAdapter(adapterWithHeaders);
        presenter.getInformationList(false);
    }

    @Override
    public void onHasMoreData(boolean hasMore) {
        if (hasMore) {
            refreshLayout.loadMoreComplete(true);
            refreshLayout.setNoMoreData();
        } else {
            refreshLayout.refreshComplete();
            showError(true, getString(R.string.no_datas));
        }
    }

    @Override
    public void onNetworkError(String message) {
        if (this.isAdded()) {
            // 中断刷新进度条
            showToast(message);

            refreshLayout.refreshComplete();
            refreshLayout.loadMoreComplete(false);
        }
    }

    public void initListeners() {
        // Returning false leaves the long-press unconsumed.
        titleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(getActivity(), TestActivity.class);
                startActivity(intent);
                return false;
            }
        });

        //处理列表点击事件
        if (listAdapter != null) {
            listAdapter.setOnItemClickListener(HomeMessageFragment.this);
        }

        // 下拉刷新重新加载
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.getInformationList(false);
            }
        });

        refreshLayout.setEnabled(true);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void loadMore() {
        if (hasMore) {
            presenter.getInformationList(true);
        } else {
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.loadMoreComplete(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created before initRecycler because that method sends the first request
        // through it.
        rootView = inflater.inflate(R.layout.fragment_home_message, container, false);
        presenter = new InformationPresenter(this);

        initViews(rootView);
        initRecycler();
        initListeners();
        super.afterCreateView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
    }

    @Override
    public void onShowLoading() {
        if (this.isAdded()) {
            super.showProgress();
        }
    }

    @Override
    public void onHideLoading() {
        if (this.isAdded()) {
            super.dismissProgress();
        }
    }

    @Override
    public void onNetworkFault() {
        if (this.isAdded()) {
            refreshLayout.refreshComplete();
            refreshLayout.loadMoreComplete(false);

            if (listAdapter.getData().size() == 0) {
                this.showError(true, getString(R.string.network_fault));
            } else {
                this.showToast(getString(R.string.network_fault));
            }
        }
    }
}
