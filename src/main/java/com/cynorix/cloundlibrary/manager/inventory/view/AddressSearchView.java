/*
 * Declares the callbacks an address search screen implements. The interface holds no state or
 * logic, so call order and null handling rest entirely with the classes that implement it.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.SearchAddressBean;

import java.util.List;

public interface AddressSearchView extends Model {
    void setAddressEnabled(boolean isLoading);
    void showAddressResults(List<SearchAddressBean> beans, String type, boolean isSearching);
    void clearAddressResults();
    void setAddressLoading(boolean loading);
    void showAddressTip(String keyword);
}
