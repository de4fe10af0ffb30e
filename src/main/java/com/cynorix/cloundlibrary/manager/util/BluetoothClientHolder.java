/*
 * Hands out one shared Bluetooth client, made lazily under the class lock.
 */
package com.cynorix.cloundlibrary.manager.util;

import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;
import com.inuker.bluetooth.library.BluetoothClient;

/**
 * The one Bluetooth client of the app.
 */
public class BluetoothClientHolder {

    private static BluetoothClient client;
    private static CloundLibraryMangerApplication clientApplication;

    public static synchronized BluetoothClient getClient() {
        // The client is also rebuilt when the application instance differs, by reference, from the
        // one it was made with.
        if (client == null || clientApplication != CloundLibraryMangerApplication.getInstance()) {
            clientApplication = CloundLibraryMangerApplication.getInstance();
            client = new BluetoothClient(clientApplication);
        }
        return client;
    }
}
