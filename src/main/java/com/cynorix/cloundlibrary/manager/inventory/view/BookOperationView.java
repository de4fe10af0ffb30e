/*
 * Declares the few callbacks a book operation screen needs: selection and removal notices by
 * index, plus text-only result and tip output.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface BookOperationView extends Model {
    void onBookSelected(int position);

    void showOperationResult(String message, String code);

    void onBookRemoved(int position);

    void showOperationTip(String state);

}
