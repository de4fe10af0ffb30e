/*
 * Connects to a Bluetooth printer by MAC address through an SDK connection and session using BPLZ
 * instructions, and exposes a SnbcPrintTask built on them. connect opens the connection, then
 * builds, starts and initializes the session and reads its method commands into printerConfig.
 * Only when a callback is present does it create the print task, register a disconnect receiver
 * and report success. setPrintMethod and getPrintMethodType switch and read thermal versus ribbon
 * mode using printerConfig and raw command strings. The session is static, so all instances share
 * the most recently connected one.
 */
package com.melbebex.www.jcprintersdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.printerInterface.PrintTask;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoGetter;
import com.melbebex.www.jcprintersdk.printerInterface.PrinterInfoSetter;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.barcode.enumeration.PrintMethod;

import java.io.IOException;

public class BluetoothPrinter extends PrinterAccessor {

    public BluetoothConnection bluetoothConnection = null;
    public static BluetoothSession bluetoothSession;
    public BluetoothSession.SessionBuilder bluetoothSessionBuilder = null;
    public MethodCommands printerConfig;
    public Callback callback;
    public SnbcPrintTask taskBluetoothPrinter;
    public Context context;

    public BluetoothPrinter(Context context, Callback callback) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * 连接到指定的蓝牙打印机
     *
     * @param blueToothAddress 蓝牙设备的MAC地址
     */
    public boolean connect(String blueToothAddress) {

        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // An invalid address makes getRemoteDevice throw IllegalArgumentException, which the
        // IOException handler below does not catch.
        BluetoothDevice device = defaultAdapter.getRemoteDevice(blueToothAddress);
        bluetoothConnection = new BluetoothConnection(BluetoothAdapter.getDefaultAdapter(), blueToothAddress);
        bluetoothConnection.setEncoding("UTF-8");
        try {
            bluetoothConnection.open();
            bluetoothSessionBuilder = new BluetoothSession.SessionBuilder();
            bluetoothSessionBuilder.setConnection(bluetoothConnection);
            bluetoothSessionBuilder.setInstructionType(InstructionType.BPLZ);
            // The session is started and initialized before its method commands are read, and
            // finishSetup comes after that read.
            bluetoothSession = bluetoothSessionBuilder.build();
            bluetoothSession.start();
            bluetoothSession.initialize();
            printerConfig = bluetoothSession.getMethodCommands();
            bluetoothSession.finishSetup();
            bluetoothConnection.setTimeout(2000);
            // Without a callback, the connection stays open but no print task or receiver is
            // created, and false is returned.
            if (callback != null) {
                initPrintTask();
                registerDisconnectReceiver();
                callback.onConnectSuccess(device.getAddress());
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException during setup closes the connection and reports a disconnect instead
            // of success.
            close();
            if (callback != null) {
                callback.onDisConnect();
            }
            return false;
        }
    }

    public final void initPrintTask() {
        try {
            // Gives the calling thread a Looper only when it has none, because preparing twice
            // throws. The task is built in finally, so it exists even if prepare fails.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            taskBluetoothPrinter = new SnbcPrintTask(bluetoothSession, bluetoothConnection);
        }
    }

    public void close() {
        if (bluetoothConnection != null) {
            try {
                bluetoothConnection.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public com.melbebex.www.jcprintersdk.printerInterface.PrintTask getPrintTask() {
        return taskBluetoothPrinter;
    }

    @Override
    public PrinterInfoSetter getInfoSetter() {
        return null;
    }

    @Override
    public PrinterInfoGetter getInfoGetter() {
        return null;
    }

    /**
     * 设置打印方式
     *
     * @param inkType 1=热敏，2=碳带
     */
    public boolean setPrintMethod(int inkType) {
        // Ribbon (2) sends "T" and thermal (1) sends "D", but nothing is sent when the printer
        // already reports that mode. Any other value sends "D" without checking.
        String printMode = "D";
        if (inkType == 2) {
            if (getPrintMethodType() == 1)
                return true;
            else
                printMode = "T";
        } else if (inkType == 1) {
            if (getPrintMethodType() == 0)
                return true;
            else
                printMode = "D";
        }
        try {
            // A ZPL ^MT media-type command wrapped in a ^XA/^XZ label. The 200 ms sleep gives the
            // printer time before true is returned.
            String cmd = String.format("^XA^MT%s^XZ\r\n", printMode);
            bluetoothConnection.write(cmd);
            Thread.sleep(200);
            return true;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @return 0=热感，1=碳带，-1=未知
     */
    public int getPrintMethodType() {
        try {
            // Any method other than DirectThermal counts as ribbon, and any exception, such as
            // printerConfig being null before connect, gives -1.
            if (printerConfig.getPrintMethod() == PrintMethod.DirectThermal)
                return 0;//当前为热敏纸打印
            else
                return 1;//当前为碳带
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    public final BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Reacts to an ACL disconnect or to the adapter turning off. It unregisters itself
            // first, so the callback fires at most once per registration.
            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED) || (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED) && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF)) {
                context.unregisterReceiver(disconnectReceiver);
                callback.onDisConnect();
            }
        }
    };

    public final void registerDisconnectReceiver() {
        IntentFilter i3 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        i3.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        i3.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(disconnectReceiver, i3);
    }
}
