/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: classic
 * Bluetooth search and state over android.bluetooth.BluetoothAdapter.
 */
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

/** A device found by a search. */
public class SearchResult {
    public final BluetoothDevice device;

    public SearchResult(BluetoothDevice device) {
        this.device = device;
    }
}
