/*
 * Declares app update callbacks: progress show and hide, a dialog fed by an UpdateAppBean, and an
 * int status notice.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.UpdateAppBean;

public interface UpdateAppView extends Model {
    void showUpdateProgress();
    void showUpdateDialog(UpdateAppBean updateAppBean);
    void hideUpdateProgress();
    void onUpdateStatusChanged(int status);
}
