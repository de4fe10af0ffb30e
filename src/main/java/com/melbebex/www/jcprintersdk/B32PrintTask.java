/*
 * Runs page printing for one printer model over the inherited output and input streams, as a
 * lazily created singleton. printPage starts the job when printState is 0. When the state is 1 it
 * sends optional RFID data, the page settings, the image data, a page end and a page marker. It
 * then blocks in waitProgressResponse, which calls waitPageProgress repeatedly to poll the
 * printer's page counter and report each newly printed page. cancelJob can run on another thread:
 * it sets the volatile cancelled flag and works under the same lock. It gets in while the printing
 * thread is inside lock.wait, because that call releases the lock.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataProcess;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.BitmapFileUtils;
import com.melbebex.www.jcprintersdk.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * B32打印任务
 */
public class B32PrintTask extends PrintTaskBase {

    /**
     * Set true by cancelJob and reset to false at the start of every printPage. While it is true,
     * waitProgressResponse ignores polling errors instead of rethrowing them.
     */
    public volatile boolean cancelled = false;

    /**
     * 获取打印任务单例
     */
    public static B32PrintTask getInstance() {
        // Double-checked locking: the unsynchronized check avoids locking after the instance
        // exists, and the second check inside the lock stops two threads from both constructing
        // one.
        if (instance == null) {
            synchronized (B32PrintTask.class) {
                if (instance == null) {
                    instance = new B32PrintTask();
                }
            }
        }
        return (B32PrintTask) instance;
    }

    /**
     * Must stay volatile so that a thread passing the unsynchronized check in getInstance sees a
     * fully constructed object.
     */
    public static volatile B32PrintTask instance;


    /**
     * 调用父类实现，最后两个布尔参数固定为false
     */
    @Override
    public PageData sendRawBlock(byte[] os, int ws, int wid, boolean isDpi, boolean showPageMessage) {
        return super.sendRawBlock(os, ws, wid, false, false);
    }

    /**
     * A status of -3 becomes PrinterException 5120, which printPage catches, setting state 4 and
     * reporting the error. A status of 0 logs success. Any other status, or an IOException, only
     * logs "fail" and returns normally, so the page is still sent.
     */
    public final void writeRfid(byte[] cmd) {
        PrintLog.info("B32NewPrintTask", "sendWriteRFID", ByteUtil.toHexLog(cmd));
        try {
            int status = DataSend.sendWriteRFID(cmd, outputStream, inputStream);
            if (status == -3) {
                throw new JCPrinter.PrinterException(5120);
            } else if (status == 0) {
                PrintLog.info("B32NewPrintTask", "sendWriteRFID", "success");
                return;
            }
        } catch (IOException ignored) {
        }
        PrintLog.info("B32NewPrintTask", "sendWriteRFID", "fail");
    }

    /**
     * 传入点数，返回新的点数和正确偏移
     */
    @Override
    public int[] getPrintArea(int labelType, int labelWidth, double labelWidthMm, double labelHeightMm) {
        // Trims to both sides within the 864-dot print width. The result is {0, width, label
        // offset in dots, height}. When the trimmed width is zero or negative, both sizes are
        // returned as 0 but the offset is kept.
        int bmWidth = BitmapFileUtils.getTrimming(labelWidth, (int) labelWidthMm, (int) labelHeightMm, BitmapFileUtils.CUTTING_POSITION_BOTH_SIDES, getPrintWidth());
        // The fourth element reuses the trimmed width as its height value.
        int bmHeight = bmWidth;
        if (bmWidth > 0) {
            return new int[]{
                    0,
                   bmWidth,
                    mm2Pix(getLabelOffset(labelType)),
                    bmHeight
            };
        } else {
            return new int[]{
                    0,
                    0,
                    mm2Pix(getLabelOffset(labelType)),
                    0
            };
        }

    }

    /**
     * 获取标签类型偏移值
     *
     * @return 偏移值(单位 毫米)
     */
    public double getLabelOffset(int labelType) {
        // Only label type 2 is shifted, by 1 mm, before mm2Pix converts it; every other type gets
        // 0.
        double offset = 0;
        switch (labelType) {
            case 2:
                offset = 1;
                break;
        }
        return offset;
    }

    /**
     * 获取打印宽度
     *
     * @return 打印宽度(单位 点)
     */
    @Override
    public int getPrintWidth() {
        // Evaluates to 864 dots.
        return (int) (72 * 12.0);
    }

    @Override
    public float getLabelLength() {
        return (float) 11.81;
    }

    @Override
    public boolean cancelJob(OutputStream os, InputStream is, PrintCallback callback) {
        PrintLog.info("B32NewPrintTask", "cancelJob", " begin");
        cancelled = true;
        synchronized (lock) {
            // In state 2 or 6 it only sends the end-job check, ignores any failure and returns at
            // once, without calling resetTask or re-enabling the print flag.
            if (printState.get() == 2 || printState.get() == 6) {
                try {
                    DataCheck.checkEndJob(15, os, is);
                } catch (Exception ex) {
                }
                return true;
            }
        }
        synchronized (lock) {
            // A page is in progress: send the cancel instruction, give the printer 10 ms with the
            // lock released, then mark the state as 3. waitPageProgress returns false on state 3,
            // so the polling loop ends.
            if (printState.get() == 1) {
                DataSend.cancelPrintInstructionSend(os, is);
                try {
                    lock.wait(10);
                    printState.set(3);
                } catch (Exception ignored) {
                }
            }
            // Runs for every state other than 2 and 6, whether or not a cancel instruction was
            // sent.
            resetTask();
            printState.set(3);
        }
        // Undoes the disable done at the start of printPage.
        PrintFlagHolder.getInstance().setEnabled(true);
        PrintLog.info("B32NewPrintTask", "cancelJob", " end");
        return true;
    }


    @Override
    public void printPage() {
        PrintLog.info("B32NewPrintTask", "printPage", "method begin");
        // An empty array means no error codes are ignored for this page.
        DataProcess.setIgnoredErrors(new byte[0]);
        PrintFlagHolder.getInstance().setEnabled(false);
        cancelled = false;
        try {
            synchronized (lock) {
                PrintLog.info("B32NewPrintTask", "printPage", "start print begin");
                // A fresh job resets the printed-page counter that waitPageProgress compares
                // against. The page is sent in the same call only if beginPrint leaves the state
                // at 1.
                if (printState.get() == 0) {
                    lastPage = 0;
                    beginPrint();
                }
                if (printState.get() == 1) {
                    preparePage();

                    byte[] rfidData = pageTask.rfidData;
                    // RFID data is written before the page data, and only for printer types 2050
                    // and 2052 with non-empty data.
                    if (rfidData != null && rfidData.length > 0
                            && (JCPrinter.printerType == 2050
                            || JCPrinter.printerType == 2052)) {
                        writeRfid(pageTask.rfidData);
                    }
                    // The order is fixed: settings, image data, page end, then marker.
                    sendData(pageSetting);
                    sendData(pageTask.printData);
                    sendPageEnd(pageSetting);
                    sendPrintPageMarker();
                    try {
                        lock.wait(10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns once the page task is finished or printState is no longer 1.
                    waitProgressResponse();
                } else {
                    PrintLog.error("B32NewPrintTask", "printPage", "failed to send page data cause of wrong state:" + printState.get());
                }
            }
        } catch (JCPrinter.PrinterException ex) {
            // Catches PrinterExceptions from any step, including those rethrown by
            // waitProgressResponse. Other exceptions rethrown there leave printPage uncaught.
            printState.set(4);
            onPrintError(ex);
        }
        PrintLog.info("B32NewPrintTask", "printPage", "end");
    }

    public final void waitProgressResponse() {
        PrintLog.info("B32NewPrintTask", "waitProgressResponse", "begin");
        // Each pass polls until one page-count change or until the state changes. A cancel sets
        // state 3 and ends the loop after the current poll.
        while (pageTask != null && !pageTask.isFinished() && printState.get() == 1) {
            try {
                waitPageProgress();
            } catch (JCPrinter.PrinterException ex) {
                PrintLog.info("B32NewPrintTask", "waitProgressResponse", "error:" + ex.errorCode);
                // After a cancel, errors from the now-stopped printer are expected, so they are
                // dropped and the loop condition is checked again.
                if (!cancelled) {
                    throw ex;
                }
            } catch (Exception e) {
                PrintLog.info("B32NewPrintTask", "waitProgressResponse", "error:" + e.getMessage());
                if (!cancelled) {
                    throw e;
                }
            }
        }
        PrintLog.info("B32NewPrintTask", "waitProgressResponse", "end");
    }

    @Override
    public boolean waitPageProgress() {
        int printedPage;
        // Makes at most 300 polls, with a 100 ms wait after each one that brings no change. That
        // is roughly 30 seconds plus response time before the timeout error 5644 below.
        for (int count = 0; count < 300; count++) {
            byte[] response = DataSend.printWaitPageNumber(outputStream, inputStream);
            if (response == null) {
                printState.set(4);
                throw new JCPrinter.PrinterException(5644);
            }
            // Checked after reading the reply, so a finished or cancelled job ends the wait
            // without parsing it.
            if (printState.get() == 2 || printState.get() == 3) {
                return false;
            }
            int position = PrintTaskBase.indexOf(response, PrinterCommands.PRINT_ERROR_RESPONSE);
            if (position != -1) {
                // An error reply starts 0x55 0x55 0xDB, and its error code is the byte 4 positions
                // after the match.
                if (response[position] == 0x55 && response[position + 1] == 0x55 && response[position + 2] == (byte) 0xDB) {
                    PrinterCommands.printErrorOccurred = true;
                    printState.set(4);
                    position += 4;
                    if (position >= response.length) {
                        throw new JCPrinter.PrinterException(5644);
                    }
                    // Some printer codes are remapped before being shifted into the exception
                    // code. For example, byte 10 becomes 20, and 20 << 8 gives 5120.
                    switch (response[position]) {
                        case 10:
                            response[position] = (byte) 20;
                            break;
                        case 15:
                            response[position] = (byte) 12;
                            break;
                        case 14:
                            response[position] = (byte) 13;
                            break;
                    }
                    throw new JCPrinter.PrinterException(response[position] << 8);
                }
            } else {
                position = PrintTaskBase.indexOf(response, PrinterCommands.PAGE_PROGRESS_RESPONSE);
                // A progress reply needs the header 0x55 0x55 0xB3 and at least 6 bytes from the
                // match, so both count bytes exist.
                if (position != -1 && response.length >= position + 6 && response[position] == 0x55 && response[position + 1] == 0x55 && response[position + 2] == (byte) 0xB3) {
                    // Big-endian page count from bytes 4 and 5. For example, 0x01 and 0x2C give
                    // 256 + 44 = 300.
                    printedPage = (response[position + 4] << 8) + ByteUtil.byte2int(response[position + 5]);
                    if (printedPage != lastPage) {
                        PrintLog.debug("B32NewPrintTask", "waitProgress", "page:" + printedPage + "   lastPage:" + lastPage);
                        // The counter can jump by more than one between polls, so each missed page
                        // gets its own onPagePrinted and progress notification. A lower count only
                        // moves lastPage down.
                        int pageDiff = printedPage - lastPage;
                        lastPage = printedPage;
                        for (int i = 0; i < pageDiff; i++) {
                            pageTask.onPagePrinted();
                            notifyProgress(pageTask.getCurrentPage(), pageTask.getCurrentCopy());
                        }
                        try {
                            lock.wait(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
            }

            try {
                lock.wait(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // No counter change arrived in 300 polls, so it is treated as a print error.
        PrinterCommands.printErrorOccurred = true;
        printState.set(4);
        throw new JCPrinter.PrinterException(5644);
    }
}
