/*
 * Declares a library selection contract of text output, a range with max before min, input
 * clearing and index notices, shaped like the book code and status contracts.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface LibrarySelectView extends Model {
    void showLibraryRange(String maxRange, String minRange);

    void onLibraryFilterChanged(int position);

    void showLibraryDetail(String bookCount);

    void onLibrarySelected(int position);

    void clearLibraryInputs();

    void showLibraryMessage(String errorMsg);

    void showLibraryCode(String keyword);

    void onLibraryCountChanged(int size);
}
