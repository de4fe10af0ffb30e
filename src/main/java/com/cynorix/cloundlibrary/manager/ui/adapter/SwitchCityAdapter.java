/*
 * Shows a list of cities, binding each SwitchCityBean's name into view_switch_city_item through a
 * holder created in OnCreateViewHolder.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.bean.SwitchCityBean;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.BaseViewHolder;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

public class SwitchCityAdapter extends RecyclerArrayAdapter<SwitchCityBean> {

    public SwitchCityAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SwitchCityBean>(parent, R.layout.view_switch_city_item) {
            @Override
            public void setData(SwitchCityBean bean) {
                // A null or empty mName is written as an empty string, so the text view never
                // receives null from this bean.
                holder.setText(R.id.switch_city_name_tv, TextUtils.isEmpty(bean.mName) ? "" : bean.mName);
            }
        };
    }
}
