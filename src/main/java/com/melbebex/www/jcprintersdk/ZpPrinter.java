/*
 * Wraps a zpSDK Bluetooth printer object and a ZpPrintTask built on it, creating both in the
 * constructor so the print task exists before any connection. openPrinter, close and
 * getPrinterState pass straight through to that printer object, and the info getter and setter
 * return null.
 */
package com.melbebex.www.jcprintersdk;

import android.content.Context;

import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;

import zpSDK.zpSDK.PrinterInterface;
import zpSDK.zpSDK.zpBluetoothPrinter;

public class ZpPrinter extends PrinterAccessor {
    public Context context;
    public PrintTask printTask;
    public zpBluetoothPrinter printer;

    /**
     * 构造函数
     */
    public ZpPrinter(Context context) {
        // A null context is only logged, and construction continues with it.
        if (context == null) {
            PrintLog.error(ZpPrinter.class.getSimpleName(), "constructor", "context is null!");
        }
        this.context = context;
        initPrinter();
    }

    /**
     * 进行端口连接
     *
     * @param s1zAddress 蓝牙模块mac地址
     */
    public boolean openPrinter(String s1zAddress) {
        // Opens synchronously, so the calling thread blocks until the SDK returns.
        return printer.openPrinterSync(s1zAddress);
    }

    /**
     * 初始化打印机
     */
    public final void initPrinter() {
        // Calling this again replaces both the printer and its print task without closing the
        // previous printer.
        printer = new zpBluetoothPrinter(null);
        printTask = new ZpPrintTask(printer, context);
    }

    @Override
    public PrintTask getPrintTask() {
        return printTask;
    }

    @Override
    public PrinterInfoSetter getInfoSetter() {
        return null;
    }

    @Override
    public PrinterInfoGetter getInfoGetter() {
        return null;
    }

    public void close() {
        printer.close();
    }

    public PrinterInterface getPrinterInterface() {
        return printer;
    }

    public int getPrinterState() {
        return printer.getPrintersState();
    }
}
