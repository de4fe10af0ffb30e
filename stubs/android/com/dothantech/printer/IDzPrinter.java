/*
 * Stand-in for the Dothantech label-printer SDK (com.dothantech), which no registry serves: the
 * types its callbacks report.
 */
package com.dothantech.printer;

public interface IDzPrinter {

    enum PrinterState {Disconnected, Connecting, Connected, Connected2, Printing, Working}

    enum PrintProgress {Connected, StartCopy, DataEnded, Success, Failed}

    enum ProgressInfo {DeviceSearching, DeviceFound, DeviceNotFound}

    class PrinterAddress {
        public final String macAddress;

        public PrinterAddress(String macAddress) {
            this.macAddress = macAddress;
        }
    }

    class PrinterInfo {
        public final String deviceName;
        public final String deviceAddress;

        public PrinterInfo(String deviceName, String deviceAddress) {
            this.deviceName = deviceName;
            this.deviceAddress = deviceAddress;
        }
    }
}
