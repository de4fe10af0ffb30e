/*
 * Display callbacks for an operation's outcome: success, a result code, progress by type, loading,
 * an error, a hint, or a combined flag and message.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface OperationResultView extends Model {

    void showSuccess();

    void showCode(int code);

    void showProgress(int type);

    void showLoading();

    void showError(String message);

    void showHint(String hint);

    void showResult(boolean success, String message);
}
