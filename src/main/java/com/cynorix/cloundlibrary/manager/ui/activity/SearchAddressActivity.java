/*
 * Searches places by keyword within a district, a page at a time, and lets the operator pick one.
 * The picked SearchAddressBean is posted on the default EventBus and the screen closes, so
 * whichever subscriber listens for that type receives it. The presenter answers through the
 * AddressSearchView callbacks. A district change arriving in receiveDistrict, or the confirm
 * button, starts again from page 1. Paging goes through pageIndex: onLoadMore asks for the page
 * after it, and the number advances only when the presenter delivers a later page.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.SearchAddressBean;
import com.cynorix.cloundlibrary.manager.inventory.view.AddressSearchView;
import com.cynorix.cloundlibrary.manager.presenter.AddressSearchPresenter;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.OnLoadMoreListener;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Finds the library's address among the places of a district; the one picked goes back to the
 * opening-hours screen.
 */
public class SearchAddressActivity extends BaseActivity implements AddressSearchView, OnLoadMoreListener {

    @BindView(R.id.search_bar_type_tv)
    TextView mSearchBarTypeTv;
    @BindView(R.id.search_bar_center_content_et)
    EditText mSearchBarCenterContentEt;
    @BindView(R.id.search_bar_center_del_iv)
    ImageView mSearchBarCenterDelIv;
    /** Not in the binding: looked up in initView. */
    EasyRecyclerView mAddressListRv;

    private AddressSearchPresenter presenter;
    private RecyclerArrayAdapter<SearchAddressBean> adapter;
    private int pageIndex = 1;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchAddressActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_address;
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initView() {
        mAddressListRv = findViewById(R.id.address_list_rv);
        // Registered before anything can post a district. While this screen is registered, every
        // String posted on the default bus reaches receiveDistrict and triggers a new search.
        EventBus.getDefault().register(this);
        adapter = new RecyclerArrayAdapter<SearchAddressBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return new BaseViewHolder<SearchAddressBean>(parent, R.layout.view_search_address_item) {
                    @Override
                    public void setData(SearchAddressBean bean) {
                        holder.setText(R.id.address_name_tv, bean.mAddressName)
                                .setText(R.id.address_location_tv, bean.mAddressLocation);
                    }
                };
            }
        };
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bean itself is the event, so subscribers receive it by its type
                // SearchAddressBean.
                EventBus.getDefault().post(adapter.getItem(position));
                finish();
            }
        });
        // With this listener the adapter calls onLoadMore when the list reaches its end.
        adapter.setNullMoreView(this);
        mAddressListRv.setLayoutManager(new LinearLayoutManager(this));
        mAddressListRv.setAdapterWithProgress(adapter);
    }

    @Override
    public void initData() {
        presenter = new AddressSearchPresenter();
        presenter.attachView(this);
        // No search runs here; the first search waits for a district through receiveDistrict or
        // for the confirm button.
        presenter.requestLocation();
    }

    private void search(int page) {
        // The keyword is trimmed. The district is whatever the type text view shows, which
        // showAddressTip fills; before any district arrives, it holds the layout's own text.
        presenter.searchAddress(page, mSearchBarCenterContentEt.getText().toString().trim(),
                mSearchBarTypeTv.getText().toString());
    }

    @OnClick({R.id.search_bar_type_tv, R.id.search_bar_center_del_iv, R.id.search_bar_left_btn,
            R.id.search_bar_right_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_bar_type_tv:
                // Nothing comes back as an activity result; a chosen district is expected through
                // receiveDistrict instead.
                SwitchCityActivity.start(this);
                break;
            case R.id.search_bar_center_del_iv:
                // Only the keyword is cleared; the shown results stay until the next search
                // replaces them.
                mSearchBarCenterContentEt.setText("");
                break;
            case R.id.search_bar_left_btn:
                finish();
                break;
            case R.id.search_bar_right_confirm_tv:
                search(1);
                break;
        }
    }

    /** A district picked on the region screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDistrict(String district) {
        showAddressTip(district);
        search(1);
    }

    @Override
    public void onLoadMore() {
        // After pages 1 and 2 have loaded, pageIndex is 2, so this asks for page 3. A failed page
        // leaves pageIndex unchanged, so resuming asks for the same page again.
        search(pageIndex + 1);
    }

    @Override
    public void showAddressTip(String district) {
        mSearchBarTypeTv.setText(district);
    }

    @Override
    public void clearAddressResults() {
        adapter.clear();
    }

    @Override
    public void showAddressResults(List<SearchAddressBean> beans, String keyword, boolean firstPage) {
        // A first page resets the counter to 1, and each later page adds one, matching the number
        // onLoadMore requested.
        pageIndex = firstPage ? 1 : pageIndex + 1;
        adapter.addAll(beans);
    }

    /** No places on the page: an empty list, or the end of the list. */
    @Override
    public void setAddressLoading(boolean firstPage) {
        if (firstPage) {
            mAddressListRv.showEmpty();
        } else {
            adapter.stopMore();
        }
    }

    /** The search gave no answer. */
    @Override
    public void setAddressEnabled(boolean firstPage) {
        if (firstPage) {
            mAddressListRv.showError();
        } else {
            adapter.pauseMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops String events from reaching a finished screen; detachView pairs with
        // the attachView in initData.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }
}
