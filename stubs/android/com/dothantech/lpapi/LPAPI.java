/*
 * Stand-in for the Dothantech label-printer SDK (com.dothantech.lpapi.LPAPI), which no registry
 * serves; there is no printer here. It opens only the printers added with addPrinter, keeps what
 * each committed page draws, and reports every page printed.
 */
package com.dothantech.lpapi;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import com.dothantech.printer.IDzPrinter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LPAPI {

    public interface Callback {
        void onPrinterDiscovery(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterInfo info);

        void onStateChange(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterState state);

        void onProgressInfo(IDzPrinter.ProgressInfo info, Object extra);

        void onPrintProgress(IDzPrinter.PrinterAddress address, Object data, IDzPrinter.PrintProgress progress, Object extra);
    }

    public static class Factory {
        public static LPAPI createInstance(Callback callback) {
            return new LPAPI(callback);
        }
    }

    private static final Map<String, String> PRINTERS = Collections.synchronizedMap(new HashMap<String, String>());
    private static final List<List<String>> COMMITTED = Collections.synchronizedList(new ArrayList<List<String>>());

    private final Callback callback;
    private IDzPrinter.PrinterInfo opened;
    private List<String> page = new ArrayList<>();

    /** A printer of this name is in reach at this Bluetooth address. */
    public static void addPrinter(String address, String name) {
        PRINTERS.put(address, name);
    }

    /** What each committed page drew, one text per item. */
    public static List<List<String>> committedPages() {
        return new ArrayList<>(COMMITTED);
    }

    private LPAPI(Callback callback) {
        this.callback = callback;
    }

    public boolean isDeviceSupported(BluetoothDevice device, Object options) {
        return PRINTERS.containsKey(device.getAddress());
    }

    public boolean openPrinter(BluetoothDevice device) {
        String name = PRINTERS.get(device.getAddress());
        if (name == null) {
            callback.onStateChange(new IDzPrinter.PrinterAddress(device.getAddress()), IDzPrinter.PrinterState.Disconnected);
            return false;
        }
        opened = new IDzPrinter.PrinterInfo(name, device.getAddress());
        callback.onStateChange(new IDzPrinter.PrinterAddress(device.getAddress()), IDzPrinter.PrinterState.Connected);
        return true;
    }

    public void closePrinter() {
        if (opened != null) {
            IDzPrinter.PrinterAddress address = new IDzPrinter.PrinterAddress(opened.deviceAddress);
            opened = null;
            callback.onStateChange(address, IDzPrinter.PrinterState.Disconnected);
        }
    }

    public boolean isPrinterOpened() {
        return opened != null;
    }

    public String getPrinterName() {
        return opened == null ? "" : opened.deviceName;
    }

    public IDzPrinter.PrinterInfo getPrinterInfo() {
        return opened;
    }

    /**
     * Width, height and orientation are ignored in this stub, whereas the LPAPI sizes and turns
     * the label from them.
     */
    public boolean startJob(double width, double height, int orientation) {
        return opened != null;
    }

    public boolean startPage() {
        page = new ArrayList<>();
        return true;
    }

    public void endPage() {
    }

    public void endJob() {
    }

    /**
     * Alignment and draw parameters are dropped in this stub, whereas the LPAPI applies them to
     * the items drawn after.
     */
    public void setItemHorizontalAlignment(int alignment) {
    }

    public void setItemVerticalAlignment(int alignment) {
    }

    public void setDrawParam(String name, String value) {
    }

    public boolean drawDashLine(double x1, double y1, double x2, double y2, double width, double[] dash, int count) {
        return page.add("line");
    }

    /**
     * Only the text is kept in this stub; position, size and font height are ignored, where the
     * LPAPI renders the text onto the label.
     */
    public boolean drawText(String text, double x, double y, double width, double height, double fontHeight) {
        return page.add(text);
    }

    public boolean draw2DQRCode(String text, double x, double y, double width) {
        return page.add("qr:" + text);
    }

    /** Prints the page: it is kept, and reported printed. */
    public boolean commitJobWithParam(Bundle params) {
        if (opened == null) {
            return false;
        }
        COMMITTED.add(page);
        callback.onPrintProgress(new IDzPrinter.PrinterAddress(opened.deviceAddress), null, IDzPrinter.PrintProgress.Success, null);
        return true;
    }
}
