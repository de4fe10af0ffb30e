/*
 * Declares a scan result call taking two strings and a flag, and an int selection notice.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface ScanView extends Model {
    void setScanResult(String code, String showInviterPop, boolean book);
    void onScanSelected(int boolBatchChecked);
}
