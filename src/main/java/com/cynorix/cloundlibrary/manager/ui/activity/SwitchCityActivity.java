/*
 * Walks the user down three lists (provinces, cities, districts) shown one at a time in a single
 * recycler view. A tap on a row replaces the list with the next level's list. Each list comes from
 * DataManager as an Observable, loaded on an io thread and delivered on the main thread. The
 * chosen district, the location text or an empty string from the 全部 button is posted as a String
 * event on the default EventBus, and the screen then closes. onDestroy unsubscribes the most
 * recent load.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.SwitchCityBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.ui.adapter.SwitchCityAdapter;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks the district the address search looks in: a province, then a city, then a district. The
 * district goes back to the search.
 */
public class SwitchCityActivity extends BaseActivity {

    @BindView(R.id.titlebar_title_tv)
    TextView mTitleBarTitleTv;
    @BindView(R.id.switch_city_location)
    TextView mSwitchCityLocation;
    @BindView(R.id.titlebar_right_tv)
    Button mTitleBarRightBtn;
    @BindView(R.id.switch_city_top_layout)
    RelativeLayout mSwitchCityTopLayout;
    /** Not in the binding: looked up in initView. */
    EasyRecyclerView mSwitchCityListRv;

    private SwitchCityAdapter adapter;
    /** 0 provinces, 1 cities, 2 districts. */
    private int level;
    /**
     * Holds only the load started last, because each show call overwrites it; onDestroy
     * unsubscribes it so a late result can't reach views that are gone.
     */
    private Subscription subscription;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SwitchCityActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_city;
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        mTitleBarTitleTv.setText("选择地区");
        mTitleBarRightBtn.setText("全部");
        mTitleBarRightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        mSwitchCityListRv = findViewById(R.id.switch_city_list_rv);
        adapter = new SwitchCityAdapter(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SwitchCityBean bean = adapter.getItem(position);
                // level decides what a tap means. At 0 the province's mCode fetches its cities,
                // and at 1 the city's mName (not its code) fetches its districts. At 2 the tapped
                // name is the result.
                if (level == 0) {
                    show(1, DataManager.getInstance().getCities(bean.mCode));
                } else if (level == 1) {
                    show(2, DataManager.getInstance().getDistricts(bean.mName));
                } else {
                    pick(bean.mName);
                }
            }
        });
        mSwitchCityListRv.setLayoutManager(new LinearLayoutManager(this));
        mSwitchCityListRv.setAdapterWithProgress(adapter);
    }

    @Override
    public void initData() {
        show(0, DataManager.getInstance().getProvinces());
    }

    /**
     * A failed load reaches onError, which leaves level and the current rows as they were and only
     * puts the list in its error state.
     */
    private void show(final int newLevel, Observable<List<SwitchCityBean>> places) {
        subscription = places.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SwitchCityBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwitchCityListRv.showError();
                    }

                    @Override
                    public void onNext(List<SwitchCityBean> beans) {
                        // level changes only when the new rows arrive, so it always matches what
                        // is on screen: while a province's cities are loading, another tap is
                        // still read as a province tap.
                        level = newLevel;
                        // Clearing first makes each emission replace the rows rather than append
                        // to them.
                        adapter.clear();
                        adapter.addAll(beans);
                    }
                });
    }

    /**
     * Any subscriber for String events on the default bus receives the name; finish then closes
     * the screen.
     */
    private void pick(String district) {
        EventBus.getDefault().post(district);
        finish();
    }

    @OnClick({R.id.titlebar_left_btn, R.id.titlebar_right_tv, R.id.switch_city_top_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.titlebar_right_tv:
                // The 全部 button posts an empty string instead of a district name.
                pick("");
                break;
            case R.id.switch_city_top_layout:
                // A tap on the top layout does nothing while the location text is empty.
                if (mSwitchCityLocation.getText().length() > 0) {
                    pick(mSwitchCityLocation.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is still null if the screen is destroyed before any load started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
