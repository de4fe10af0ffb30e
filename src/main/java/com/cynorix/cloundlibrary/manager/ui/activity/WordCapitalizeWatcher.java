/*
 * Capitalizes the first letter of the last space-separated word in the edited text and writes the
 * result into the activity's mBookClassifyNumEt. onTextChanged records where the latest edit
 * ended, and afterTextChanged builds the new text, attaching a OneShotWatcher built on this
 * watcher before calling setText.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class WordCapitalizeWatcher implements TextWatcher {

    final BooKMaintainActivity activity;
    int lastChangeEnd;

    WordCapitalizeWatcher(BooKMaintainActivity activity) {
        this.activity = activity;
        lastChangeEnd = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Index just past the inserted characters, e.g. typing one character at 5 gives 6.
        lastChangeEnd = start + count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        if (str.length() < 1) {
        } else if (str.length() > 1 && str.contains(" ")) {
            String start = str.substring(0, str.lastIndexOf(" ") + 1);
            // A trailing space leaves no word to capitalize, e.g. "ab " stays "ab ".
            if (start.length() == str.length()) {
                //空格在最后
                str = start;
            } else {
                String end = str.substring(str.lastIndexOf(" ") + 1);
                // The text after the last space is never empty here, so "ab cd" becomes "ab Cd".
                end = end.substring(0, 1).toUpperCase() + end.substring(1);
                str = start + end;
            }
        } else {
            // Covers a single character or text with no space, e.g. "x" becomes "X".
            str = str.substring(0, 1).toUpperCase() + str.substring(1);
        }

        String content = activity.mBookClassifyNumEt.getText().toString();
        // Text that already matches is not written again.
        if (!str.equals(content)) {
            activity.mBookClassifyNumEt.addTextChangedListener(new OneShotWatcher(this));
            activity.mBookClassifyNumEt.setText(str);
        }
    }
}
