/*
 * Declares ISBN search callbacks that accept results either as one flat list or as nested groups,
 * plus progress, enable, detail, selection and empty-state output.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.IsbnSearchResultBean;

import java.util.List;

public interface IsbnSearchView extends Model {
    void showSearchProgress();
    void showIsbnDetail(String errorMsg, String selectedId);
    void setSearchEnabled(boolean isSearching);
    /**
     * Each inner list is one group, and the interface sets no limit on how many groups there are
     * or how large each one is.
     */
    void showSearchGroups(List<List<IsbnSearchResultBean>> groups);
    void showSearchResults(List<IsbnSearchResultBean> results);
    void onResultSelected(int position);
    void showSearchEmpty();
}
