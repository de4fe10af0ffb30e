/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: classic
 * Bluetooth search and state over android.bluetooth.BluetoothAdapter.
 */
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
