/*
 * Display callbacks for a school's class screen: the school name, grade, per-class status and
 * selection, a count, page index, and loading and refreshing states.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface StudentView extends Model {

    void showName(String schoolName);

    void showGrade(int currentGrade);

    /**
     * A class is identified here by an int, but showSelected identifies it by a string.
     */
    void showClassStatus(int classId, boolean ifHaveForClass);

    void showRefreshing(boolean refreshing);

    void showLoading();

    void hideLoading();

    void showSelected(String classNum, boolean isSelected);

    void showNumber(String gradeName);

    void showCount(int size);

    void showPageIndex(int pageIndex);

    /** The library has no account to take money out to. */
    void showNoRefundAccount(int message);
}
