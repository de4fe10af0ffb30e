/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: classic
 * Bluetooth search and state over android.bluetooth.BluetoothAdapter.
 */
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
