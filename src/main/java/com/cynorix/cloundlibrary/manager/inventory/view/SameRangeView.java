/*
 * Declares callbacks for same-range libraries: a SameRangeLibraryBean list with a flag, a
 * selection notice, two single-boolean switches and a loading hide.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.SameRangeLibraryBean;

import java.util.List;

public interface SameRangeView extends Model {
    void setSameRangeEnabled(boolean isGettingNewIp);
    void onSameRangeSelected(int position);
    /**
     * ListSelectView binds Presenter to this type, so changes here reach that contract too.
     */
    void showSameRangeLibraries(List<SameRangeLibraryBean> beans, boolean isLogin);
    void hideSameRangeLoading();
    void setSameRangeLoading(boolean isDownloading);
}
