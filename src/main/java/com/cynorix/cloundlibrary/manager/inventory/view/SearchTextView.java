/*
 * Declares search text callbacks built around a StringBuilder, which one call shows and another
 * appends, plus error, result, tip and int notices.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface SearchTextView extends Model {

    void showExportText(StringBuilder srtSearchResult);

    void showSearchTextError(String message);

    void showSearchTextResult(String position);

    void onSearchTextSelected(int position);

    void showSearchTextTip(String keyword);

    void onSearchTextCountChanged(int num);

    /**
     * Receives the caller's own mutable StringBuilder rather than a copy of its text, so if the
     * implementation keeps it, later changes by either side are visible to the other.
     */
    void appendExportText(StringBuilder srtSearchResult);
}
