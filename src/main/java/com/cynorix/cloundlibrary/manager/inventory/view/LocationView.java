/*
 * Declares location callbacks: a SwitchCityBean list with an int and a string, a single
 * LocationBean, an empty state, and int notices for city, selection and count changes.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.LocationBean;
import com.cynorix.cloundlibrary.manager.bean.SwitchCityBean;

import java.util.List;

public interface LocationView extends Model {
    void showCityList(List<SwitchCityBean> beans, int requestCode, String s);
    void showLocation(LocationBean locationBean);
    void showLocationEmpty();
    void onCityChanged(int position);
    void onLocationSelected(int position);
    void onLocationCountChanged(int size);
}
