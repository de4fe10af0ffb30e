/*
 * Drives a Bluetooth label printer through a device SDK session for commands and a raw connection
 * for status text. commitData stores a page task and runs printPage on the calling thread.
 * printPage checks the printer status, then loops: it sends the bitmap and reads a completion
 * reply until the task finishes, printState leaves 1 or an error is reported. cancelPrint and
 * endJob send the device cancel and reset printState. printState, finished, printing and pageTask
 * are the state shared between the print loop and those calls. Page bitmaps are drawn onto a
 * page-sized canvas, rotated, and trimmed on the right at 8 pixels per mm within an 832 print
 * width.
 */
package com.melbebex.www.jcprintersdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.util.BitmapFileUtils;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.CommonDraw;
import com.melbebex.www.jcprintersdk.util.UnitConversionUtil;
import com.snbc.sdk.barcode.enumeration.PaperMode;
import com.snbc.sdk.barcode.enumeration.PrinterDirection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class SnbcPrintTask extends PrintJobBase {
    /**
     * SDK session used for the control, config and image commands.
     */
    public BluetoothSession device;
    /**
     * Raw link used to write status queries and read their text replies.
     */
    public BluetoothConnection connection;

    public SnbcPrintTask(BluetoothSession device, BluetoothConnection connection) {
        pageTask = null;
        needCommitNewData = true;
        this.device = device;
        this.connection = connection;
    }

    /**
     * Returns the position in the uppercase hex alphabet, so '0' to '9' give 0 to 9 and 'A' to 'F'
     * give 10 to 15; any other character gives -1.
     */
    public static byte hexDigitToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Turns pairs of hex characters into bytes after upper-casing, so "1f" gives 0x1F. An odd
     * trailing character is dropped, and null or empty input returns null.
     */
    public static byte[] hexStringToBytes(String str) {
        if (str != null && !str.equals("")) {
            str = str.toUpperCase();
            int nLength = str.length() / 2;
            char[] hexChars = str.toCharArray();
            byte[] d = new byte[nLength];

            for (int i = 0; i < nLength; ++i) {
                int pos = i * 2;
                d[i] = (byte) (hexDigitToByte(hexChars[pos]) << 4 | hexDigitToByte(hexChars[pos + 1]));
            }

            return d;
        } else {
            return null;
        }
    }

    /**
     * Later checks override earlier ones, so the last matching bit in this order wins, and with no
     * bits set the default 5632 is returned. Example: Status[0] = 0x05 matches 1 and then 4,
     * giving 256.
     */
    public int analyzeStatus(byte[] Status) {
        int nError = 5632;
        PrintLog.info("SNBCPrintTask", "StateAnalysis", "status " + ByteUtil.toHex(Status));
        if ((Status[0] & 1) == 1) {
            nError = 1794;
        }

        if ((Status[0] & 2) == 2) {
            nError = 5632;
        }

        if ((Status[0] & 4) == 4) {
            nError = 256;
        }

        if ((Status[0] & 8) == 8) {
            nError = 512;
        }

        if ((Status[0] & 16) == 16) {
            nError = 768;
        }

        if ((Status[0] & 32) == 32) {
            nError = 2048;
        }

        if ((Status[1] & 1) == 1) {
            nError = 3584;
        }

        if ((Status[1] & 2) == 2) {
            nError = 2048;
        }


        return nError;
    }

    /**
     * Results come back through one-element arrays. Returns -2 if any array is too short, and -1
     * if no valid reply arrived within about 6 s or the reply did not split into four fields.
     * Returns 0 after filling all three.
     */
    public int queryStatus(int[] nSuccessCount, int[] nErrorCode, byte[] Status) {
        byte[] revData = new byte[256];
        Arrays.fill(revData, (byte) 0);
        if (nSuccessCount.length < 1 || nErrorCode.length < 1) {
            return -2;
        } else if (Status.length < 2) {
            return -2;
        } else {
            int revDataLen = 0;

            try {
                Calendar start = Calendar.getInstance();

                while (true) {
                    Calendar end = Calendar.getInstance();
                    revDataLen = connection.read(revData);
                    long usedTime = end.getTimeInMillis() - start.getTimeInMillis();
                    // A complete reply is 21 bytes, with 2 first and 10 last. Polling every 100 ms
                    // stops on such a reply or after 6000 ms, and read or interrupt errors are
                    // only logged, leaving the last length.
                    if (revDataLen == 21 && revData[0] == 2 && revData[20] == 10 || usedTime > 6000L) {
                        break;
                    }
                    Thread.sleep(100L);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            byte[] DM_Data = new byte[17];
            Arrays.fill(DM_Data, (byte) 0);
            if (revDataLen == 21 && revData[0] == 2 && revData[20] == 10) {
                // The 17 bytes inside the framing are text with four space-separated fields: a
                // count, an error code and two hex status bytes.
                System.arraycopy(revData, 1, DM_Data, 0, 17);
                String strRevData = new String(DM_Data);
                String[] strStatus = strRevData.split(" ");
                if (strStatus.length == 4) {
                    nErrorCode[0] = Integer.valueOf(strStatus[1]);
                    // When the error code is 0, the count is stored as the field plus one;
                    // otherwise it is stored as is. Example: "3 0 ..." gives 4.
                    if (nErrorCode[0] == 0) {
                        nSuccessCount[0] = Integer.valueOf(strStatus[0]) + 1;
                    } else {
                        nSuccessCount[0] = Integer.valueOf(strStatus[0]);
                    }

                    // Only the first byte of each hex field is kept, one for each status slot.
                    byte[] bytes = hexStringToBytes(strStatus[2]);
                    Status[0] = bytes[0];
                    bytes = hexStringToBytes(strStatus[3]);
                    Status[1] = bytes[0];
                    return 0;
                }
            }

            return -1;
        }
    }

    /**
     * While a page is printing, waits up to 6000 × 5 ms, about 30 s, for finished to be set. The
     * device cancel is sent either way, and false is returned only if the wait ran out.
     */
    @Override
    public boolean cancelPrint() {
        super.cancelPrint();
        // State and page task are cleared first, so the print loop's condition fails on its next
        // check.
        printState = 0;
        pageTask = null;
        int i = 0;
        boolean cancel = true;
        while (i < 6000) {
            // printing is cleared when printPage leaves, and finished is set on the success and
            // error paths, so either one ends the wait early.
            if (finished || !printing) {
                break;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                //忽略中断，继续等待
            }
            i++;
        }
        if (i >= 6000) {
            cancel = false;
        }
        try {
            PrintLog.debug(SnbcPrintTask.class.getSimpleName(), "cancelPrint", "开始发送取消");
            device.getControl().cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        printState = 0;
        // Wakes any thread waiting on printLock, such as the print loop during its timed wait
        // after a success.
        synchronized (printLock) {
            printLock.notifyAll();
        }
        PrintLog.debug(SnbcPrintTask.class.getSimpleName(), "cancelPrint", "end");
        return cancel;
    }


    /**
     * Set once a page completes or fails; both startJob overloads clear it.
     */
    public boolean finished = false;
    /**
     * True while printPage runs. It is volatile so the thread polling in cancelPrint sees the
     * change.
     */
    private volatile boolean printing = false;

    @Override
    public boolean cancelJob(OutputStream output, InputStream input, PrintCallback callback) {
        // Cancels through cancelPrint; the stream and callback arguments are not used.
        return cancelPrint();
    }

    /**
     * Marks the page finished before passing the code to the callback, if one is set.
     */
    public final void reportError(int nError) {
        finished = true;
        PrintCallback printCallback = this.callback;
        if (printCallback != null) {
            printCallback.onError(nError);
        }
    }

    /**
     * Returns true only when the SDK call completes without an I/O or interrupt exception.
     */
    public boolean setDensity(int print_DENSITY) {
        boolean result = false;
        try {
            device.getConfig().setDensity(print_DENSITY);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Current page task; printPage loops while it is set and unfinished.
     */
    public PagePrintTask pageTask = null;
    public boolean needCommitNewData = true;

    @Override
    public void commitData(PagePrintTask pPrintTask, String PageWidth, String PageHeight) {
        // Prints synchronously on the calling thread; the width and height strings are not used.
        pageTask = pPrintTask;
        printPage();
    }


    @Override
    public Object generatePageData(int rotation, Bitmap bitmap, int widthMm, int heightMm, int printDensity, int topMarginMm, int leftMarginMm, int bottomMarginMm, int rightMarginMm) {
        // A margin error reports 6144 and returns null before the bitmap is checked.
        if (CommonDraw.marginError(rotation, topMarginMm, leftMarginMm, bottomMarginMm, rightMarginMm, mm2Pix(widthMm), mm2Pix(heightMm))) {
            callback.onError(6144);
            return null;
        } else {
            if (bitmap == null)
                return null;

            // The source is drawn at the origin of a new page-sized ARGB bitmap, so a larger
            // source is clipped and a smaller one leaves transparent space.
            Bitmap pageBitmap = Bitmap.createBitmap(mm2Pix(widthMm), mm2Pix(heightMm), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(pageBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Rotation applies to the whole page, so at 90 or 270 degrees width and height swap
            // before trimming.
            if (rotation != 0) {
                Matrix m = new Matrix();
                m.setRotate(rotation);
                pageBitmap = Bitmap.createBitmap(pageBitmap, 0, 0, pageBitmap.getWidth(), pageBitmap.getHeight(), m, true);
            }

            // All margins are converted to pixels, and cutting is requested on the right side
            // only.
            return BitmapFileUtils.getTrimmingData(rotation, mm2Pix(widthMm), mm2Pix(heightMm),
                    pageBitmap, mm2Pix(topMarginMm), mm2Pix(leftMarginMm),
                    mm2Pix(bottomMarginMm), mm2Pix(rightMarginMm), BitmapFileUtils.MAX_LABEL_WIDTH_B11_B50, getResolution(), BitmapFileUtils.CUTTING_POSITION_RIGHT);
        }
    }

    @Override
    public int mm2Pix(double mm) {
        // Any fractional pixel above a 1e-10 tolerance is rounded up. 1.5 mm gives 12.0 and stays
        // 12, while 1.51 mm gives 12.08 and becomes 13.
        double tmp = mm * (double) getResolution();
        int tmpInt = (int) tmp;
        if (tmp - Math.floor(tmp) >= 1.0E-10D) {
            tmpInt = tmpInt + 1;
        }
        return tmpInt;
    }

    @Override
    public int[] getTrimMargins(int realWidth, int startMargin, int endMargin, int cuttingPosition) {
        // Only the right-side trim is computed, whatever cuttingPosition is passed. It is returned
        // at index 1, with zeros elsewhere.
        int v = BitmapFileUtils.getTrimming(realWidth, startMargin, endMargin, BitmapFileUtils.CUTTING_POSITION_RIGHT, getPrintWidth());
        return new int[]{0, v, 0, 0};
    }

    @Override
    public int getResolution() {
        return 8;
    }

    @Override
    public int getPrintWidth() {
        return 832;
    }

    @Override
    public void startJob(PrintCallback callback) {
        // Both startJob overloads reset finished, set printState to 1 and clear paused, which lets
        // printPage's loop run; this one also calls the base startJob.
        super.startJob(callback);
        finished = false;
        printState = 1;
        paused = false;

    }

    @Override
    public boolean endJob(OutputStream output, InputStream input, PrintCallback callback) {
        PrintLog.debug(SnbcPrintTask.class.getSimpleName(), "endJob", "end");
        try {
            // Ending a job sends the same device cancel as cancelPrint, then clears printState
            // without waiting for the print loop.
            device.getControl().cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        printState = 0;
        return true;
    }

    @Override
    public void startJob(PrintCallback callback, InputStream input, OutputStream output) {
        // Stores the callback directly without calling the base startJob; the streams are not
        // used.
        this.callback = callback;
        finished = false;
        printState = 1;
        paused = false;
    }

    @Override
    public PagePrintTask getPagePrintTask() {
        return pageTask;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }


    public int setPaperMode(int mode) {
        // mode_ is what ends up in paperMode: 1 maps to 2, 2 to 3 and 3 to 0. An unknown mode
        // returns -3 and leaves paperMode alone. Otherwise 0 is returned even if the SDK call
        // throws, and paperMode is set to whatever mode_ held at that point.
        int mode_ = 3;
        try {
            switch (mode) {
                case 1:
                    mode_ = 2;
                    this.device.getConfig().setPaperMode(PaperMode.WebSensing);
                    break;
                case 2:
                    mode_ = 3;
                    device.getConfig().setPaperMode(PaperMode.MarkSensing);
                    break;
                case 3:
                    device.getConfig().setPaperMode(PaperMode.Continue);
                    mode_ = 0;
                    break;
                default:
                    mode_ = -3;
                    return mode_;
            }
            paperMode = mode_;
        } catch (Exception e) {
            e.printStackTrace();
            paperMode = mode_;
        }
        return 0;
    }

    public int checkStatus(byte[] Status) {
        // The buffer is cleared first. An I/O or interrupt error returns 5; otherwise the query's
        // 0 or 1 is returned.
        Arrays.fill(Status, (byte) 0);
        int nResult = 0;

        try {
            nResult = queryPrinterStatus(Status);
            return nResult;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return 5;
        }
    }

    /**
     * Writes a status command and waits about 2 s for 82 bytes, polling every 100 ms. Any other
     * length returns 1. So does a reply that does not split into two comma-separated lines with at
     * least 11 and 10 fields.
     */
    public final int queryPrinterStatus(byte[] Status) throws IOException, InterruptedException {
        byte[] revData = new byte[256];
        if (Status.length < 1) {
            return 1;
        } else if (Status == null) {
            return 1;
        } else {
            // Pending input is cleared first, so the read sees only the reply to this command.
            connection.clear();
            connection.write("~HS\r\n");
            Calendar start = Calendar.getInstance();

            int revDataLen;
            while (true) {
                Calendar end = Calendar.getInstance();
                revDataLen = connection.read(revData);
                long usedTime = end.getTimeInMillis() - start.getTimeInMillis();
                if (revDataLen >= 82 || usedTime > 2000L) {
                    break;
                }
                Thread.sleep(100L);
            }
            if (revDataLen != 82) {
                return 1;
            } else {
                String strRevData = new String(revData);
                String[] strRevArray = strRevData.split("\r\n");
                if (strRevArray.length < 2) {
                    return 1;
                } else {
                    String[] strStatus = strRevArray[0].split(",");
                    if (strStatus.length < 11) {
                        return 1;
                    } else {
                        String[] strStatus2 = strRevArray[1].split(",");
                        if (strStatus2.length < 10) {
                            return 1;
                        } else {
                            // Each field equal to 1 sets one bit of Status[0]. The first line
                            // gives bits 1, 16 and 4 from fields 1, 2 and 4, and bit 8 from field
                            // 11 with its last character removed. The second line gives bits 2 and
                            // 32 from fields 2 and 3.
                            Status[0] = 0;
                            if (Integer.parseInt(strStatus[1]) == 1) {
                                Status[0] = (byte) (Status[0] | 1);
                            }

                            if (Integer.parseInt(strStatus2[2]) == 1) {
                                Status[0] = (byte) (Status[0] | 2);
                            }

                            if (Integer.parseInt(strStatus[4]) == 1) {
                                Status[0] = (byte) (Status[0] | 4);
                            }

                            if (Integer.parseInt(strStatus[11].substring(0, strStatus[11].length() - 1)) == 1) {
                                Status[0] = (byte) (Status[0] | 8);
                            }

                            if (Integer.parseInt(strStatus[2]) == 1) {
                                Status[0] = (byte) (Status[0] | 16);
                            }

                            if (Integer.parseInt(strStatus2[3]) == 1) {
                                Status[0] = (byte) (Status[0] | 32);
                            }

                            return 0;
                        }
                    }
                }
            }
        }
    }

    public int mapStatusToError(byte[] Status) {
        // Bits are checked in priority order and the first match returns: 2 gives 256, then 1
        // gives 512, 4 gives 2304, 8 gives 1792 and 32 gives 3584. Bit 16 alone gives 0, and 0x03
        // gives 256 because bit 2 comes first.
        int nError = 0;
        if ((Status[0] & 2) == 2) {
            nError = 256;
            return nError;
        } else if ((Status[0] & 1) == 1) {
            nError = 512;
            return nError;
        }

        if ((Status[0] & 4) == 4) {
            nError = 2304;
            return nError;
        } else if ((Status[0] & 8) == 8) {
            nError = 1792;
            return nError;
        }

        if ((Status[0] & 32) == 32) {
            nError = 3584;
        }

        return nError;
    }

    public final void printPage() {
        printing = true;
        Bitmap printBmp = (Bitmap) pageTask.data;
        // The bitmap size is converted to millimetres only for the sign check; a negative size
        // reports 1540.
        int nBmpWidth = (int) UnitConversionUtil.pix2mm(printBmp.getWidth(), this.getResolution());
        int nBmpHeight = (int) UnitConversionUtil.pix2mm(printBmp.getHeight(), this.getResolution());
        if (nBmpWidth >= 0 && nBmpHeight >= 0) {
            byte[] Status = new byte[2];
            Arrays.fill(Status, (byte) 0);
            // A failed status query reports 5632 and a flagged status reports its mapped code.
            // Both set printState to 4 and skip printing.
            if (checkStatus(Status) != 0) {
                printState = 4;
                this.reportError(5632);
            } else {
                int nError = mapStatusToError(Status);
                if (nError != 0) {
                    printState = 4;
                    this.reportError(nError);
                } else {
                    this.needCommitNewData = true;
                    PagePrintTask task;
                    // Loops while a page task is set, unfinished and printState is 1. cancelPrint
                    // clearing pageTask or printState ends the loop.
                    while ((task = pageTask) != null && !task.isFinished() && printState == 1) {
                        PrintLog.debug(SnbcPrintTask.class.getSimpleName(), "printPage", "begin");
                        synchronized (printLock) {
                            // State 2 wakes one waiter on printLock and leaves the loop without
                            // printing.
                            if (printState == 2) {
                                printLock.notify();
                                break;
                            }

                            PrintLog.debug(SnbcPrintTask.class.getSimpleName(), "printPage", "wait for progress  needCommitNewData:" + needCommitNewData);

                            try {
                                // Each pass sends one page: begin, normal direction, image size,
                                // the bitmap at the origin, then print(1, 1). SDK errors are only
                                // logged, and the status read below still runs.
                                this.device.getControl().begin();
                                this.device.getConfig().setDirection(PrinterDirection.Normal);
                                this.device.getImageEditor().setSize(printBmp.getWidth(), printBmp.getHeight());
                                this.device.getImageEditor().drawImage(0, 0, printBmp);
                                this.device.getControl().print(1, 1);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            try {
                                int[] nSuccessCount = new int[1];
                                int[] nErrorCode = new int[1];
                                byte[] status = new byte[2];
                                Arrays.fill(status, (byte) 0);
                                // Waits for the completion reply. Error 0 counts the page and then
                                // waits 10 ms on printLock, which releases the lock so cancelPrint
                                // can notify.
                                int nReturn = queryStatus(nSuccessCount, nErrorCode, status);
                                if (nReturn == 0) {
                                    if (nErrorCode[0] == 0) {
                                        onPrintSuccess();
                                        this.printLock.wait(10);
                                    } else {
                                        // A device error or a failed read marks the page finished,
                                        // sets printState to 4 and reports the code derived from
                                        // the status bytes.
                                        finished = true;
                                        printState = 4;
                                        int error = analyzeStatus(status);
                                        reportError(error);
                                    }
                                } else {
                                    PrintLog.debug(SnbcPrintTask.class.getSimpleName(), "printPage", "nReturn" + nReturn + "   Status:" + "   Status[0] " + status[0] + "  Status[1] " + status[1]);
                                    needCommitNewData = true;
                                    finished = true;
                                    printState = 4;
                                    int error = analyzeStatus(status);
                                    reportError(error);
                                }
                            } catch (Exception e2) {
                                finished = true;
                                e2.printStackTrace();
                            }
                        }
                        PrintLog.debug(SnbcPrintTask.class.getSimpleName(), "printPage", "end");
                    }

                    PrintLog.debug(SnbcPrintTask.class.getSimpleName(), "printPage", "exit print loop");
                }
            }
        } else {
            notifyError(1540);
        }
        // Cleared after the loop and the error branches, which lets cancelPrint's wait end.
        printing = false;
    }

    /**
     * Marks the page finished, counts one printed page on the current task and reports progress
     * with an empty map. printPage's loop then checks again whether the task is finished.
     */
    public void onPrintSuccess() {
        PrintLog.info("SNBCPrintTask", "onPrintSuccess", "onPrintSuccess");
        finished = true;
        needCommitNewData = true;
        PagePrintTask task = pageTask;
        if (task != null) {
            task.addPrintedPage();
            if (callback != null) {
                PrintLog.info("SNBCPrintTask", "onPrintSuccess", "detong print task onProgress " + task.toString());
                callback.onProgress(task.getPageIndex(), task.getCopyIndex(), new HashMap<>());
            }
        }

    }
}
