/*
 * Extends BaseActivity for screens that show one list. A subclass calls initAdapter with an
 * adapter class, which is built by reflection with the activity as its Context and then wired to
 * the view with id recycler_view. The activity itself serves as the item click, load-more and
 * refresh listener, and as written both onLoadMore and onRefresh only call pauseMore on the
 * adapter.
 */
package com.cynorix.cloundlibrary.manager.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.OnLoadMoreListener;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.swipe.OnRefreshListener;

import java.lang.reflect.Constructor;

public abstract class BaseListActivity<T> extends BaseActivity implements OnLoadMoreListener,
        OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    protected EasyRecyclerView recyclerView;
    protected RecyclerArrayAdapter<T> adapter;

    /**
     * 通过反射实例化适配器
     * @param clazz
     * @return
     */
    private Object instantiateAdapter(Class<?> clazz) {
        try {
            // This needs a constructor taking just a Context. It uses context, which is set in
            // BaseActivity.onCreate. Any failure is logged and yields null.
            Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);
            // setAccessible lets a private or package-private constructor be used as well.
            constructor.setAccessible(true);
            return constructor.newInstance(context);
        } catch (Exception e) {
            Log.e("BaseListActivity", "Cannot instantiate adapter " + clazz.getName(), e);
        }
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //加载更多时触发
    @Override
    public void onLoadMore() {

        adapter.pauseMore();

    }

    //在下拉刷新时触发
    @Override
    public void onRefresh() {

        adapter.pauseMore();


    }

    /**
     * 实例化适配器并初始化列表
     *
     * @param clazz
     * @param isRefreshEnabled
     * @param isLoadEnabled
     */
    protected void initAdapter(Class<? extends RecyclerArrayAdapter<T>> clazz, boolean isRefreshEnabled, boolean isLoadEnabled) {
        // The cast is unchecked; if construction failed, adapter is null, so initRecyclerView
        // skips the listener setup but still hands null to the recycler view.
        adapter = (RecyclerArrayAdapter<T>) instantiateAdapter(clazz);
        initRecyclerView(isRefreshEnabled, isLoadEnabled);
    }



    /**
     * Must run after setContentView, because it looks up recycler_view in the inflated layout.
     */
    protected void initRecyclerView(boolean isRefreshEnabled, boolean isLoadEnabled) {
        recyclerView = (EasyRecyclerView) findViewById(R.id.recycler_view);
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            if (isLoadEnabled) {
                // Installs three footer layouts for the more, no-more and error states and
                // registers this activity to receive onLoadMore.
                adapter.setCustomMoreView(R.layout.common_footer_more_view, R.layout.common_footer_nomore_view, R.layout.common_footer_error_view, this);
            }

            // Refresh needs both the flag and a recycler_view in the layout.
            if (isRefreshEnabled && recyclerView != null) {
                recyclerView.setRefreshListener(this);
            }
        }


        if (recyclerView != null) {
            // A LinearLayoutManager built without orientation arguments lays the list out
            // vertically.
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapterWithProgress(adapter);
        }

    }

}
