/*
 * Runs a page-based print job with a print width of 672, sending each page as a size header
 * followed by its data, then polling the printer for progress packets. sendPageInfo trims blank
 * side bytes, or uses a small blank row for an all-blank page. It sends the size under printLock,
 * sends the data outside the lock, and marks the page sent only if the task state still allows it.
 * waitProgress is called repeatedly to read progress, credit printed pages across the queued page
 * tasks, count timeouts and turn device error bytes into errors. taskState values 0, 3 and 4 stop
 * both paths.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.BitmapFileUtils;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.DataResloveUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ProgressPrintTask extends PrintTaskBase2 {
    /**
     * Tag used by every log call in this class.
     */
    public static final String TAG = "v3";

    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    public static volatile ProgressPrintTask instance;

    public static ProgressPrintTask getInstance() {
        if (instance == null) {
            synchronized (ProgressPrintTask.class) {
                if (instance == null) {
                    instance = new ProgressPrintTask();
                }
            }
        }
        return instance;
    }

    @Override
    public int getPrintWidth() {
        return 672;
    }

    @Override
    public float getScale() {
        return 11.81f;
    }

    @Override
    public int[] getMargins(int rotation, int printWidth, double minHorizontalMarginMm, double minVerticalMarginMm) {
        // The margin is computed for both sides and clamped at zero. The returned array holds the
        // same margin at indexes 1 and 3 and zero at 0 and 2.
        int margin = BitmapFileUtils.getTrimming(printWidth, (int) minHorizontalMarginMm, (int) minVerticalMarginMm, BitmapFileUtils.CUTTING_POSITION_BOTH_SIDES, getPrintWidth());
        if (margin <= 0) {
            margin = 0;
        }
        return new int[]{0, margin, 0, margin};
    }

    @Override
    public void sendPageInfo(PagePrintTask pagePrintTask) {
        PageData pageData;
        //处理页面数据并发送
        synchronized (printLock) {
            PrintLog.debug(TAG, "sendPageInfo", "获得printLock锁");
            //处于这些状态时不再继续打印
            if (taskState.get() == 0 || taskState.get() == 3 || taskState.get() == 4) {
                PrintLog.debug(TAG, "sendPageInfo", "state： " + taskState.get());
                return;
            }
            PageData inpaintData = (PageData) pagePrintTask.data;
            byte[] bdata = inpaintData.data;
            // Counts the blank bytes at each side of the rows. The real width is what is left
            // between them, so a width of 60 with 10 blank on the left and 14 on the right gives
            // 36.
            int leftPixel = PageDataUtil.getLeftBlank(bdata, inpaintData.height);
            int rightPixel = PageDataUtil.getRightBlank(bdata, inpaintData.height);
            int realByteLength = inpaintData.byteWidth - leftPixel - rightPixel;
            //空白打印行不需要裁边和合并
            if (inpaintData.byteWidth == rightPixel) {
                //无法发一页是空白的空数据
                ArrayList<List<List<Byte>>> datas = new ArrayList<>();
                realByteLength = 36;
                List<List<Byte>> rows = new ArrayList<>();
                List<Byte> list = PageDataUtil.createRow(36, (byte) 0, (byte) 0);
                rows.add(list);
                datas.add(rows);
                pageData = PageDataUtil.buildPageData(datas);
                pageData.byteWidth = 36;
                pageData.height = 30;
                // The left offset is reset so the substitute row starts at the edge before the
                // minimum below is applied.
                leftPixel = 0;
            } else {
                // Both margins are trimmed. The page width is then overwritten with the trimmed
                // width computed above.
                pageData = createPageData(bdata, inpaintData.height, inpaintData.byteWidth, true, true);
                pageData.byteWidth = realByteLength;
            }
            prepareSend();
            // The left offset is at least the pixel count of 1.5 mm, so a page with less blank on
            // its left is still sent with that minimum.
            int pixel = Math.max(leftPixel, mm2Pix(1.5));
            //裁边和合并处理完毕发送数据
            sendPage(pageData, realByteLength, pixel, pagePrintTask.delayMode);
        }
        // Page bytes go out without holding printLock, so code that takes the lock is not blocked
        // during the transfer. For the same reason the state is checked again afterwards, before
        // onPageSent.
        sendPageData(pageData);
        synchronized (printLock) {
            //再次判断打印状态
            if (taskState.get() == 0 || taskState.get() == 3 || taskState.get() == 4) {
                PrintLog.debug(TAG, "sendPageInfo", "state： " + taskState.get());
                return;
            }
            onPageSent();
        }
    }

    @Override
    public PageData createPageData(byte[] inpaintData, int start, int realByteLength, boolean trimMargin, boolean unifyMargin) {
        // The caller passes the page height as start and the full byte width as realByteLength.
        // Both go through with the trim width limit and this class's print width of 672.
        return PageDataUtil.trimPageData(inpaintData, start, realByteLength, trimWidthLimit, getPrintWidth(), trimMargin, unifyMargin);
    }

    public void sendPage(PageData pageData, int imageRealByteLength, int pixelCount, int delayMode) {
        // Pages at least delayByteWidth wide force delay mode 1 in the size header; narrower pages
        // use the task's own delayMode.
        boolean if_delay = pageData.byteWidth >= delayByteWidth;
        // The header exchange is serialized with other DataSend traffic through its shared lock.
        // Any nonzero result aborts with error 5642.
        synchronized (DataSend.sendDataLock) {
            int result = DataSend.sendPageSize(imageRealByteLength, pageData.height, if_delay ? 1 : delayMode, pixelCount, false, outputStream, inputStream, callback);
            if (result != 0) {
                throw new JCPrinter.PrinterException(5642);
            }
        }
    }

    @Override
    public void translateError(JCPrinter.PrinterException e) {
        //部分错误码转换为通用错误码
        switch (e.errorCode) {
            case 3584: {
                e.errorCode = 3328;
                break;
            }
            case 3840: {
                e.errorCode = 3072;
                break;
            }
            case 2560: {
                e.errorCode = 5120;
                break;
            }
        }

        onPrintError(e);
    }

    /**
     * 循环获取打印数据包，以用于校验检查和进度回传
     *
     * @param addTime 是否累加超时计数
     * @return 是否结束等待
     */
    @Override
    public synchronized boolean waitProgress(boolean addTime) {
        // Returning true on a stopped state tells the caller to end its wait loop without sending
        // another query.
        if (taskState.get() == 0 || taskState.get() == 3 || taskState.get() == 4) {
            return true;
        }
        PrintLog.debug(TAG, "waitProgress", "开始发送数据a3：" + taskState.get());
        /**
         * 处理传输结果数据
         * */
        byte[] result = DataSend.printWaitPageNumber(outputStream, inputStream);
        // A null reply sets the shared stopped flag and reports error 5632.
        if (result == null) {
            //取消并停止循环校验
            PrinterCommands.stopped = true;
            onPrintError(new JCPrinter.PrinterException(5632));
        } else if (Arrays.equals(result, new byte[30])) {
            emptyCount++;
            PrintLog.debug(TAG, "waitProgress", "emptyCount:" + emptyCount);
            if (emptyCount >= 5) {
                //取消并停止循环校验
                PrinterCommands.stopped = true;
                onPrintError(new JCPrinter.PrinterException(5632));
                return true;
            }
        } else {
            emptyCount = 0;
        }
        // If the state changed during the exchange, false is returned and the caller decides what
        // to do on its next pass.
        if (taskState.get() == 0 || taskState.get() == 3 || taskState.get() == 4) {
            return false;
        }
        //进度检查
        int index = DataResloveUtil.getByteIndexOf(result, PrinterCommands.PROGRESS_HEAD);
        if (index != -1) {
            try {
                // The progress packet is read as two 0x55 bytes, then 0xB3, then a length byte at
                // +3 and the payload. A trailer of 0xAA 0xAA at +3+length+2 marks it complete, so
                // a length of 8 puts the trailer at +13 and +14.
                if (result[index] == 0x55 && result[index + 1] == 0x55 && result[index + 2] == (byte) 0xB3) {
                    int byteLength = result[index + 3];
                    int typeIndex = index + 3 + byteLength + 2;
                    if (result[typeIndex] == (byte) 0xAA && result[typeIndex + 1] == (byte) 0xAA) {
                        if (result.length >= index + 8) {
                            // The spare packet count is big-endian from +8 and +9, both read
                            // unsigned: 0x01 0x10 gives 272.
                            sparePacket = ByteUtil.byte2int(result[index + 8]) << 8;
                            sparePacket += ByteUtil.byte2int(result[index + 9]);
                            PrintLog.debug(TAG, "waitProgress", "sparePacket is " + sparePacket);
                        }
                        if (result.length >= index + 6) {
                            // The page number is big-endian from +4 and +5, with the high byte
                            // read signed and the low byte unsigned: 0x01 0x02 gives 258.
                            int page = (result[index + 4]) << 8;
                            page = page + ByteUtil.byte2int(result[index + 5]);

                            // Byte +6 is kept as lastRemaining. Any change to it, like any change
                            // of page, restarts the timeout count.
                            int re = ByteUtil.byte2int(result[index + 6]);

                            if (re != lastRemaining) {
                                //该值变化时归零计数
                                lastRemaining = re;
                                timeoutCount = 0;
                            }
                            if (page != lastPage) {
                                //页数变化,归零计数
                                timeoutCount = 0;
                                PrintLog.info(TAG, "waitProgress", "page:" + page + "   lastPage:" + lastPage + " byte：" + ByteUtil.toHexLog(result));
                                // lost is how many pages finished since the last packet, so
                                // several pages can be credited at once. lastPage 3 and page 6
                                // credit three pages, each with its own progress callback.
                                int lost = page - lastPage;
                                lastPage = page;
                                PrintLog.info(TAG, "waitProgress", "   设置lastPage:" + lastPage);

                                if (currentTask != null) {
                                    for (int i = 0; i < lost; i++) {
                                        currentTask.addPrintedPage();
                                        remainingPageCount--;
                                        PrintLog.info(TAG, "waitProgress", "pagePrintTask:" + currentTask.toString());
                                        try {
                                            // A short pause between per-page notifications; an
                                            // interruption is only logged.
                                            Thread.sleep(10);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        HashMap<String, Object> param = new HashMap<>();
                                        param.put("time", 0);
                                        notifyProgress(currentTask.getPageIndex(), currentTask.getCopyIndex(), param);
                                        // A finished task leaves the queue and the next queued
                                        // task becomes current. When the queue is empty, current
                                        // is cleared under printLock and the queue is read again
                                        // in case a task was added meanwhile.
                                        if (currentTask.isFinished()) {
                                            pageTasks.remove(currentTask);
                                            if (pageTasks.size() > 0) {
                                                currentTask = pageTasks.get(0);
                                            } else {
                                                synchronized (printLock) {
                                                    if (currentTask != null) {
                                                        //已完成的任务需要清除,防止重复打印
                                                        currentTask = null;
                                                    }
                                                    if (pageTasks.size() > 0) {
                                                        currentTask = pageTasks.get(0);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                        if (result.length >= index + 11) {
                            // Byte +11 is stored as the paper status when the packet is long
                            // enough.
                            paperStatus = result[index + 11];
                        }
                        if (result.length >= index + 10) {
                            // A positive byte at +10 is an error code. It is shifted left by 8 to
                            // form the exception code, translated and reported, and true ends the
                            // wait.
                            if (result[index + 10] > 0) {
                                //处理其他打印异常
                                translateError(new JCPrinter.PrinterException(result[index + 10] << 8));
                                return true;
                            }
                        }
                    } else {
                        // An incomplete packet still counts toward the timeout while the state is
                        // 1 and addTime is set. Returning false keeps the caller waiting.
                        PrintLog.debug(TAG, "waitProgress", "包不完整：" + ByteUtil.toHexLog(result));
                        if (taskState.get() == 1 && addTime) {
                            timeoutCount++;
                        }
                        return false;
                    }
                }
            } catch (IndexOutOfBoundsException exception) {
                // If a packet is shorter than the offsets it names, the exception is only logged
                // and the reply falls through to the status check below.
                exception.printStackTrace();
            }
        }
        //状态包检查
        int indexStatus = DataResloveUtil.getByteIndexOf(result, PrinterCommands.STATUS_HEAD);
        if (indexStatus != -1) {
            // A status packet starting 0x55 0x55 0xDB carries an error byte at +4. It is reported
            // shifted left by 8, and true ends the wait.
            if (result.length > indexStatus + 4 && result[indexStatus] == 0x55 && result[indexStatus + 1] == 0x55) {
                if (result[indexStatus + 2] == (byte) 0xDB) {
                    onPrintError(new JCPrinter.PrinterException(result[indexStatus + 4] << 8));
                    return true;
                }
            }
        }

        //未收到进度或错误时累加计时,超时则直接抛出异常结束
        if (taskState.get() == 1 && addTime) {
            timeoutCount++;
        }
        if (timeoutCount > maxTimeoutCount) {
            PrintLog.debug(TAG, "waitProgressAlways", "超时抛出异常：");
            PrinterCommands.stopped = true;
            throw new JCPrinter.PrinterException(5644);
        }
        return false;
    }

    @Override
    public Object generatePageData(int rotation, byte[] data, int printWidthMm, int printHeightMm, int minLeftMarginMm, int disMarginLeftMm, int minRightMarginMm, int disMarginRightMm, int printDensity) {
        // The left and right minimum margins are raised to at least 1.5 mm and converted to pixels
        // before the base class builds the page; the other arguments pass through unchanged.
        return super.generatePageData(rotation, data, printWidthMm, printHeightMm, mm2Pix(Math.max(minLeftMarginMm, 1.5)), disMarginLeftMm, mm2Pix(Math.max(minRightMarginMm, 1.5)), disMarginRightMm, printDensity);
    }
}
