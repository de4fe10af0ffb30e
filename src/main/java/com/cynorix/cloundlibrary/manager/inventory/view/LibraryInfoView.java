/*
 * Declares a library information contract in which a LibraryInfo and an UpdateAppBean each have
 * their own call, plus name, error, loading, empty and page callbacks.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.bean.UpdateAppBean;

public interface LibraryInfoView extends Model {
    void showLibraryInfo(LibraryInfo libraryInfo);
    /**
     * UpdateAppView also takes UpdateAppBean, so changes to that bean affect both contracts.
     */
    void showUpdateInfo(UpdateAppBean updateAppBean);
    void showLibraryEmpty();
    void showLibraryLoading();
    void showLibraryName(String name);
    void showLibraryError(String msg);
    void onLibraryPageChanged(int curPosition);
    void hideLibraryLoading();
}
