package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.CheckReader;
import com.cynorix.cloundlibrary.manager.logic.bean.CurrentNumber;

/**
 * The reader of an ID card, and the books and deposit the reader has out.
 */
public interface ReturnView {
    void onReaderChecked(CheckReader reader);

    void onCurrentNumberLoaded(CurrentNumber number);

    void onGetUserInfoFailed();

    /** State 0: the card has no reader here yet. */
    void onUserStateResult(String message, int state);

    void showFinishDialog(String message);

    void onDialogShown();

    void onRefresh();

    void showNetworkError();
}
