/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: classic
 * Bluetooth search and state over android.bluetooth.BluetoothAdapter.
 */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.HashMap;
import java.util.Map;

public class BluetoothClient {

    private final Context context;
    private final Map<BluetoothStateListener, BroadcastReceiver> stateReceivers = new HashMap<>();
    private BroadcastReceiver searchReceiver;
    private SearchResponse searchResponse;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothOpened() {
        return adapter() != null && adapter().isEnabled();
    }

    public boolean openBluetooth() {
        return adapter() != null && adapter().enable();
    }

    public void registerBluetoothStateListener(final BluetoothStateListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    listener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        };
        stateReceivers.put(listener, receiver);
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        BroadcastReceiver receiver = stateReceivers.remove(listener);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /** Reports each device the adapter's discovery finds, until the discovery ends. */
    public void search(SearchRequest request, final SearchResponse response) {
        // The request is ignored, so the search lasts as long as the adapter's single discovery,
        // whereas BluetoothKit searches for the request's duration and repeats it the given number
        // of times.
        stopSearch();
        searchResponse = response;
        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    response.onDeviceFounded(new SearchResult(device));
                } else {
                    finishSearch();
                    response.onSearchStopped();
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(searchReceiver, filter);
        response.onSearchStarted();
        if (adapter() == null || !adapter().startDiscovery()) {
            finishSearch();
            response.onSearchStopped();
        }
    }

    private void finishSearch() {
        if (searchReceiver != null) {
            context.unregisterReceiver(searchReceiver);
            searchReceiver = null;
        }
        searchResponse = null;
    }

    public void stopSearch() {
        if (searchReceiver != null) {
            SearchResponse response = searchResponse;
            finishSearch();
            if (adapter() != null) {
                adapter().cancelDiscovery();
            }
            response.onSearchCanceled();
        }
    }
}
