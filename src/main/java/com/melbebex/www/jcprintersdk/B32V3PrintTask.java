/*
 * Runs printing for one printer model as a lazily created singleton over PrintTaskBase2, with an
 * 864-dot print width and a fixed page height. sendPageInfo sends a page's header, optional RFID
 * payload, image data and closing step, and checks the shared state under printLock both before
 * and after the data transfer, which runs without the lock. waitProgress polls the printer for a
 * progress frame, finishes copies and moves through the task queue as the completed-page count
 * rises, reports progress and errors, and counts stalled polls toward a timeout. handleError
 * remaps a few device error codes before they reach reportError.
 */
package com.melbebex.www.jcprintersdk;

import android.os.SystemClock;
import android.text.TextUtils;

import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.BitmapFileUtils;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.DataResloveUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * B32 V3打印
 */
public class B32V3PrintTask extends PrintTaskBase2 {
    public static volatile B32V3PrintTask instance = null;

    public static B32V3PrintTask getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from each creating one; the field is volatile for
        // this reason.
        if (instance == null) {
            synchronized (B32V3PrintTask.class) {
                if (instance == null) {
                    instance = new B32V3PrintTask();
                }
            }
        }
        return instance;
    }

    @Override
    public float getPageHeight() {
        return 11.81f;
    }

    public double getScale(int orientation) {
        if (orientation == 2) {
            return 1.0;
        }
        return 0.0;
    }

    @Override
    public int[] getPageBounds(int orientation, int autoClipping, double width, double height) {
        // Trim is computed for both sides against the 864-dot width. The second and fourth entries
        // get it when it is positive, otherwise 0. The first and third entries get mm2Pix of
        // getScale, which is 1.0 mm only for orientation 2 and 0.0 for every other orientation.
        int clipLength = BitmapFileUtils.getTrimming(autoClipping, (int) width, (int) height, BitmapFileUtils.CUTTING_POSITION_BOTH_SIDES,
                getPrintWidth());
        if (clipLength > 0) {
            return new int[]{mm2Pix(getScale(orientation)), clipLength, mm2Pix(getScale(orientation)), clipLength};
        }
        return new int[]{mm2Pix(getScale(orientation)), 0, mm2Pix(getScale(orientation)), 0};
    }


    @Override
    public int getPrintWidth() {
        return 864;
    }

    @Override
    public void sendPageInfo(PagePrintTask pageTask) {
        // Nothing is sent when state is 0, 3 or 4. The header and RFID go out under printLock, the
        // same lock waitProgress takes when it clears currentTask.
        synchronized (printLock) {
            PrintLog.debug("B32V3PrintTask", "sendPageInfo", "获得printLock锁");
            if (state.get() == 0
                    || state.get() == 3
                    || state.get() == 4) {
                PrintLog.debug("B32V3PrintTask", "sendPageInfo", "state： " + state.get());
                return;
            }
            prepareSendPage();
            sendPageHeader(pageTask);

            if (null != pageTask.rfidData && pageTask.rfidData.length > 0
                    && (JCPrinter.mobileState == 2050 || JCPrinter.mobileState == 2052)) {
                writeRfid(pageTask.rfidData);
            }
        }
        // 开始发送页信息
        sendPageData((PageData) pageTask.pageData);
        // Page data was sent without the lock, so state is read again; if it became 0, 3 or 4 in
        // the meantime, finishSendPage is skipped.
        synchronized (printLock) {
            if (state.get() == 0
                    || state.get() == 3
                    || state.get() == 4) {
                PrintLog.debug("B32V3PrintTask", "sendPageInfo", "state： " + state.get());
                return;
            }
            finishSendPage();
        }
    }

    @Override
    public void handleError(JCPrinter.PrinterException e) {
        // A single else-if chain tests the original code, so each code is remapped at most once:
        // 4352 becomes 3840, while an incoming 3840 becomes 3072. All other codes pass through
        // unchanged.
        int errorCode = e.errorCode;
        if (errorCode == 4352) {
            e.errorCode = 3840;
        } else if (errorCode == 3584) {
            e.errorCode = 3328;
        } else if (errorCode == 3840) {
            e.errorCode = 3072;
        } else if (errorCode == 2560) {
            e.errorCode = 5120;
        }
        reportError(e);
    }

    @Override
    public synchronized boolean waitProgress(boolean log) {
        // Returning true ends the wait: state is already 0, 3 or 4, five empty replies have
        // arrived, or an error was reported. False covers incomplete or progress-only replies and
        // a state change during the read. Passing timeoutLimit throws 5644.
        if (state.get() == 0
                || state.get() == 3
                || state.get() == 4) {
            return true;
        }

        PrintLog.debug("B32V3PrintTask", "waitProgress", "开始发送数据a3");
        // A null reply reports 5632, yet parsing continues below. A 30-byte all-zero reply
        // increments emptyCount, and the fifth one in a row ends the wait; any other reply resets
        // the count.
        byte[] buffer = DataSend.printWaitPageNumber(connection, session);
        if (buffer == null) {
            PrinterCommands.communicationError = true;
            reportError(new JCPrinter.PrinterException(5632));
        } else if(Arrays.equals(buffer, new byte[30])) {
            // 连续五次返回空数据, 需要打断打印
            emptyCount++;
            PrintLog.debug("B32V3PrintTask", "waitProgress", "emptyCount:" + emptyCount);
            if (emptyCount >= 5) {
                PrinterCommands.communicationError = true;
                reportError(new JCPrinter.PrinterException(5632));
                return true;
            }
        } else {
            emptyCount = 0;
        }

        if (state.get() == 0
                || state.get() == 3
                || state.get() == 4) {
            return false;
        }

        // Frame layout: 0x55 0x55 0xB3, length at index+3, pages at +4..5, status at +6,
        // sparePacket at +8..9, error at +10, remainStatus at +11, RFID length at +12 and RFID
        // bytes from +13.
        int index = DataResloveUtil.getByteIndexOf(buffer, PrinterCommands.PAGE_PROGRESS_HEAD);
        if (index != -1) {
            try {
                if (buffer[index] == (byte) 0x55 && buffer[index + 1] == (byte) 0x55
                        && buffer[index + 2] == (byte) 0xB3) {
                    int dataLength = buffer[index + 3];

                    // Example: a length of 10 puts the 0xAA 0xAA trailer at index+15 and index+16.
                    // A mismatch counts toward the timeout when state is 1 and log is set, and the
                    // poll returns false.
                    if (buffer[index + dataLength + 5] != (byte) 0xAA || buffer[index + dataLength + 6] != (byte) 0xAA) {
                        PrintLog.debug("B32V3PrintTask", "waitProgress", "包不完整：" + ByteUtil.toHexLog(buffer));
                        if (state.get() == 1 && log) {
                            timeoutCount++;
                        }
                        return false;
                    }

                    if (buffer.length >= index + 8) {
                        // Big-endian: 0x01 0x2C gives 256 + 44 = 300.
                        int b0 = ByteUtil.byte2int(buffer[index + 8]) << 8;
                        int b1 = ByteUtil.byte2int(buffer[index + 9]);
                        sparePacket = b0 + b1;
                        PrintLog.debug("B32V3PrintTask", "waitProgress", "sparePacket is " + sparePacket);
                    }
                    if (buffer.length >= index + 6) {
                        // 已完成的页数
                        int pages = (buffer[index + 4] << 8) + ByteUtil.byte2int(buffer[index + 5]);
                        int status = ByteUtil.byte2int(buffer[index + 6]);
                        if (status != lastStatus) {
                            lastStatus = status;
                            timeoutCount = 0;
                        }

                        // Example: lastPage 1 and bytes 0x00 0x03 give pages 3 and completedPage
                        // 2. Two copies are finished, pendingPages drops by two and progress is
                        // reported twice.
                        if (pages != lastPage) {
                            timeoutCount = 0;
                            PrintLog.info("B32V3PrintTask", "waitProgress", "page:" + pages + "   lastPage:" + lastPage + " byte：" + ByteUtil.toHexLog(buffer));
                            // 实际完成的页数比记录的页数多，一次性完成所有页
                            int completedPage = pages - lastPage;
                            lastPage = pages;
                            PrintLog.info("B32V3PrintTask", "waitProgress", "   设置lastPage:" + lastPage);
                            if (currentTask != null) {
                                for (int i = 0; i < completedPage; i++) {
                                    currentTask.finishCopy();
                                    pendingPages--;
                                    PrintLog.info("B32V3PrintTask", "waitProgress", "pagePrintTask:" + currentTask.toString());
                                    SystemClock.sleep(10);
                                    HashMap<String,Object> map = new HashMap<>();
                                    map.put("time", 0);
                                    if (JCPrinter.mobileState == 2050 || JCPrinter.mobileState == 2052) {
                                        // The RFID and carbonUsed entries are added only when the
                                        // decoded string is non-empty; every report carries time
                                        // 0.
                                        int rfidLenght = buffer[index + 12];
                                        if (rfidLenght > 0 && buffer.length > index + 13 + rfidLenght) {
                                            String rfids = ByteUtil.convertRFIDBytesToString(Arrays.copyOfRange(buffer, index + 13, index + 13 + rfidLenght));
                                            PrintLog.info("B32V3PrintTask", "waitProgress", "   rfids:" + rfids);
                                            if (!TextUtils.isEmpty(rfids)) {
                                                map.put("rfid",rfids);
                                                map.put("carbonUsed", ((PageData) currentTask.pageData).carbonUsed);
                                            }
                                        }
                                    }
                                    reportProgress(currentTask.getPageIndex(), currentTask.getCopyIndex(), map);
                                    // A finished task leaves the queue and the next head becomes
                                    // current. When the queue is empty, currentTask is cleared
                                    // under printLock and the queue is checked again, so a task
                                    // added in the meantime is picked up.
                                    if (currentTask.isFinished()) {
                                        taskQueue.remove(currentTask);

                                        if (taskQueue.size() > 0) {
                                            currentTask = taskQueue.get(0);
                                        } else {
                                            synchronized (printLock) {
                                                if (currentTask != null) {
                                                    currentTask = null;
                                                }
                                                if (taskQueue.size() > 0) {
                                                    currentTask = taskQueue.get(0);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (buffer.length >= index + 11) {
                        int ppBufferLeft = buffer[index + 11];
                        remainStatus = ppBufferLeft;
                    }
                    // Example: an error byte of 0x11 becomes 0x11 << 8 = 4352, which handleError
                    // turns into 3840.
                    if (buffer.length >= index + 10 && buffer[index + 10] > 0) {
                        handleError(new JCPrinter.PrinterException(buffer[index + 10] << 8));
                        return true;
                    }
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }
        // A frame that runs past the buffer end stops the progress parse through the caught
        // exception. A 0x55 0x55 0xDB status frame then reports its byte at index+4, shifted left
        // by 8, directly to reportError without handleError's remapping.
        index = DataResloveUtil.getByteIndexOf(buffer, PrinterCommands.PRINTER_STATUS_HEAD);
        if (index != -1) {
            if (buffer.length > index + 4 && buffer[index] == (byte) 0x55 && buffer[index + 1] == (byte) 0x55 && buffer[index + 2] == (byte) 0xDB) {
                reportError(new JCPrinter.PrinterException(buffer[index + 4] << 8));
                return true;
            }
        }

        if (state.get() == 1 && log) {
            timeoutCount++;
        }

        if (timeoutCount > timeoutLimit) {
            PrintLog.debug("B32V3PrintTask", "waitProgressAlways", "超时抛出异常：");
            PrinterCommands.communicationError = true;
            throw new JCPrinter.PrinterException(5644);
        }
        return false;
    }

    /**
     * 写rfid数据发送部分
     *
     * @param rfid 要写入的RFID数据
     * @throws JCPrinter.PrinterException 发送结果为 -3 时抛出
     */
    public final void writeRfid(byte[] rfid) {
        PrintLog.debug("B32V3PrintTask", "sendWriteRFID", ByteUtil.toHexLog(rfid));
        try {
            int writeState = DataSend.sendWriteRFID(rfid, connection, session);
            // Only -3 escapes, as PrinterException 5120. A result of 0 logs success; any other
            // result or an IOException logs a failure and returns normally.
            if (writeState == -3) {
                throw new JCPrinter.PrinterException(5120);
            } else if (writeState == 0) {
                PrintLog.debug("B32V3PrintTask", "sendWriteRFID", "success");
                return;
            }
        } catch (IOException e) {
        }
        PrintLog.debug("B32V3PrintTask", "sendWriteRFID", "fail");
    }

}
