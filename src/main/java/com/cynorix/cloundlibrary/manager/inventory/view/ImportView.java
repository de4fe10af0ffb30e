/*
 * Declares import callbacks: an enable switch paired with a string, a result made of two strings
 * and an int, a message, and page and mode notices.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface ImportView extends Model {
    void setImportEnabled(boolean isDownloadTaskRunning, String contentLength);
    void showImportResult(String msg, String type, int position);
    void showImportMessage(String time);
    void onImportPageChanged(int size);
    void onImportModeChanged(int position);
}
