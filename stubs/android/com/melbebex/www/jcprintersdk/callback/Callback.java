/*
 * Stand-in for part of the JC label-printer SDK (com.melbebex.www.jcprintersdk), which no
 * registry serves; the facade JCPrintApi of the tree runs on it.
 */
package com.melbebex.www.jcprintersdk.callback;

/** What the printer reports about itself. */
public interface Callback {
    void onConnectSuccess(String address);

    void onDisConnect();

    void onElectricityChange(int level);

    void onCoverStatus(int status);

    void onPaperStatus(int status);

    void onRfidReadStatus(int status);

    void onPrinterIsFree(int status);

    void onHeartDisConnect();

    void onFirmErrors();
}
