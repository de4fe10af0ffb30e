/*
 * Sends print data one line at a time through one shared instance. printLine writes a line's bytes
 * to the output stream and then blocks for a delay that calculateDelay reads from that line's own
 * command bytes. A write failure is logged and turned into printer error 5632. The clear command
 * is handed to DataSend.
 */
package com.melbebex.www.jcprintersdk;

import android.os.SystemClock;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.LogFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 按行数据发送的打印任务
 */
public class LinePrintTask extends BaseLinePrintTask {


    public static LinePrintTask instance;

    /**
     * Creates the shared instance on the first call under the class lock; later calls return the
     * same object.
     */
    public static LinePrintTask getInstance() {
        if (instance == null) {
            synchronized (LinePrintTask.class) {
                if (instance == null) {
                    instance = new LinePrintTask();
                }
            }
        }
        return instance;
    }


    @Override
    public int sendAllowPrintClear(String name, OutputStream output, InputStream input, PrintCallback callback) {
        return DataSend.allowPrintClearInstructionSend(output, input, callback);
    }

    /**
     * 发送一行数据，并按指令参数计算的时长等待
     */
    @Override
    public void printLine(PageData.LineData lineData) {
        try {
            DataSend.writeData(outputStream, lineData.data);
            // The sleep comes after the write, so each call holds the caller for the computed
            // number of milliseconds before the next line can be sent.
            SystemClock.sleep(calculateDelay(lineData));
        } catch (IOException e) {
            LogFileUtils.w("B16PrintTask", "exception in LineData " + e.getMessage());
            throw new JCPrinter.PrinterException(5632);
        }
    }

    /**
     * 根据指令中的参数计算发送后的等待时长
     */
    public final long calculateDelay(PageData.LineData lineData) {
        long res;
        byte[] data = lineData.data;
        // The byte at index 2 decides where the delay value sits: commands with 0x84 there carry
        // it at index 6, others at index 9, read unsigned.
        if (data[2] == (byte) 0x84) {
            res = ByteUtil.byte2int(data[6]);
        } else {
            res = ByteUtil.byte2int(data[9]);
        }
        // Any value other than 1 is halved with integer division and then 1 is added: 0 gives 1, 1
        // stays 1, 9 gives 5 and 255 gives 128.
        if (res != 1) {
            res = (res / 2) + 1;
        }
        return res;
    }
}
