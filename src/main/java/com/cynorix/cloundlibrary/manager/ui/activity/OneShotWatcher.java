package com.cynorix.cloundlibrary.manager.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rides along one setText of the classification number: afterwards it puts the cursor back where
 * the typing ended and takes itself off.
 */
class OneShotWatcher implements TextWatcher {

    private final WordCapitalizeWatcher watcher;

    OneShotWatcher(WordCapitalizeWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        watcher.activity.mBookClassifyNumEt.removeTextChangedListener(this);
        watcher.activity.mBookClassifyNumEt.setSelection(Math.min(watcher.lastChangeEnd, s.length()));
    }
}
