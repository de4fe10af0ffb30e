/*
 * Declares the calls a shelving form takes from its presenter: progress and loading indicators,
 * messages given as text or as a resource id, a forced-logout dialog, switching editing on and
 * off, filling single fields such as bar, classification and frame codes, and signals for a found
 * book, a loaded classification and a save outcome. Two bulk setters fill a whole record; the
 * periodical one takes start and end issue numbers where the book one takes an author.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;

import java.util.List;

/**
 * The collection upkeep form, as BookShelvingPresenter fills it.
 */
public interface BookShelvingView extends Model {
    void showProgress();

    void dismissProgress();

    void showProgressMessage(String message);

    void showLoading();

    void hideLoading();

    void showLoadLibraryFailed();

    /**
     * The dialog text comes as an Android string resource id, as in showMessage.
     */
    void showForceLogoutDialog(int resId);

    void showMessage(int resId);

    void showToast(String message);

    void setEditEnable(boolean enable);

    void clearBookInfo();

    void setBarNumber(String barNumber);

    void setClassificationNumber(String classificationNumber);

    void setFrameCode(String frameCode);

    void setCodeTypeName(String name);

    void onClassificationLoaded();

    void showBookFound();

    void showStoreroomTip();

    void onSaveSuccess();

    void onSaveFailed();

    void showPublicationTimeTypes(List<SingleSelectionConditionBean> types);

    void setBookInfo(String title, String secondTitle, String sectionNumber, String sectionName, String press,
                     String author, String year, String verietyCode, String authorCode, String auxiliaryNo,
                     String frameCode, String price, String attachPrice);

    void setPeriodicalInfo(String title, String secondTitle, String sectionNumber, String sectionName, String press,
                           String startIssueNum, String endIssueNum, String year, String verietyCode, String authorCode,
                           String auxiliaryNo, String frameCode, String price, String attachPrice);
}
