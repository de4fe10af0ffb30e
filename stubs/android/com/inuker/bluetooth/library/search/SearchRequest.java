/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: classic
 * Bluetooth search and state over android.bluetooth.BluetoothAdapter.
 */
package com.inuker.bluetooth.library.search;

/** How long to search for classic devices (the times are not repeated here: one search). */
public class SearchRequest {
    final int duration;

    private SearchRequest(int duration) {
        this.duration = duration;
    }

    public static class Builder {
        private int duration;

        public Builder searchBluetoothClassicDevice(int duration, int times) {
            this.duration = duration;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
