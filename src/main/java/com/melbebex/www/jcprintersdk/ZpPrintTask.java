/*
 * Prints bitmaps through a zpSDK Bluetooth printer object at 8 dots per mm. generatePageData draws
 * the source bitmap onto a canvas sized from millimetre values, optionally rotates it, and trims
 * it for right-side cutting. commitData stores the page task and blocks in printBitmapLoop, which
 * draws the page bitmap once per page while printState stays 1 and posts progress to the handler.
 * startJob only records the callback and sets state 1, and cancelJob sets state 0 so the loop
 * stops after its current page. The labelType set through setLabelType is passed to every
 * drawBitmap call.
 */
package com.melbebex.www.jcprintersdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.util.BitmapFileUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import zpSDK.zpSDK.zpBluetoothPrinter;

public class ZpPrintTask extends PrintJobBase {
    public final zpBluetoothPrinter printer;
    public PagePrintTask currentTask;

    public ZpPrintTask(zpBluetoothPrinter printer, Context context) {
        this.printer = printer;
    }

    /**
     * 获取打印宽度
     *
     * @return 打印宽度(单位 点)
     */
    @Override
    public int getPrintWidth() {
        // 74 × 8 = 592 dots.
        return 74 * getDotsPerMm();
    }

    @Override
    public int[] getPrintArea(int labelWidth, int labelHeight, int labelWidthMm, int labelHeightMm) {
        // Returns {offset from the current labelType field, 0, 0, trimmed width}.
        int bmWidth = BitmapFileUtils.getTrimming(labelWidth, labelHeight, labelWidthMm, BitmapFileUtils.CUTTING_POSITION_RIGHT, getPrintWidth());
        return new int[]{
                (int) getLabelOffset(labelType),
                0,
                0,
                bmWidth
        };
    }

    /**
     * 获取标签类型偏移值
     *
     * @return 偏移值(单位 点)
     */
    public double getLabelOffset(int labelType) {
        double offset = 0;
        switch (labelType) {
            // In dots: only internal type 5, which setLabelType assigns for input 2, is shifted by
            // 40.
            case 5:
                offset = 40;
                break;

        }
        return offset;
    }

    /**
     * 标签的打印分辨率（8点/毫米）
     *
     * @return 每毫米点数
     */
    @Override
    public int getDotsPerMm() {
        return 8;
    }

    /**
     * 设置标签纸类型
     *
     * @param label 标签纸类型（1-4）
     * @return 0 成功，-3 不支持的类型
     */
    public int setLabelType(int label) {
        // Maps the public values 1 to 4 onto internal types 1, 5, 0 and 4. Any other value stores
        // -3, which later reaches drawBitmap as the label type.
        switch (label) {
            case 1:
                labelType = 1;
                return 0;
            case 2:
                labelType = 5;
                return 0;
            case 3:
                labelType = 0;
                return 0;
            case 4:
                labelType = 4;
                return 0;
        }
        labelType = -3;
        return -3;
    }

    @Override
    public Object generatePageData(int rotation, Bitmap bmpWantPrint, int width, int height, int col, int qty, int space, int copies, int offsetX) {
        if (bmpWantPrint == null) {
            return null;
        }

        // The canvas size comes from mm2Pix, for example 50 mm gives 400 px. The source is drawn
        // unscaled at the origin, so anything larger is clipped.
        Bitmap bmFinal = Bitmap.createBitmap(mm2Pix(width), mm2Pix(height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmFinal);
        canvas.drawBitmap(bmpWantPrint, 0, 0, null);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            // The rotated copy is a new bitmap whose size follows the rotation, for example width
            // and height swap at 90 degrees.
            bmFinal = Bitmap.createBitmap(bmFinal, 0, 0, bmFinal.getWidth(), bmFinal.getHeight(), matrix, true);
        }
        return BitmapFileUtils.getTrimmingData(rotation, mm2Pix(width), mm2Pix(height), bmFinal, mm2Pix(qty), mm2Pix(space), mm2Pix(copies), mm2Pix(offsetX), BitmapFileUtils.MAX_LABEL_WIDTH_B11_B50, getDotsPerMm(), BitmapFileUtils.CUTTING_POSITION_RIGHT);
    }

    @Override
    public void startJob(PrintCallback callback, InputStream is, OutputStream os) {
        // Nothing is sent to the streams; the job only becomes active for printBitmapLoop.
        printCallback = callback;
        printState = 1;
    }

    @Override
    public boolean cancelJob(OutputStream os, InputStream is, PrintCallback callback) {
        synchronized (lock) {
            // The loop rechecks printState before each page. Because it holds the lock while
            // drawing, this waits until the loop's lock.wait or its synchronized block releases
            // it.
            printState = 0;
            super.releaseJob();
        }
        // printBitmapLoop works from its own local copy of the task, so clearing this does not
        // stop a page already being drawn.
        currentTask = null;
        return true;
    }

    @Override
    public void commitData(final PagePrintTask task, String controlCommand, String imageData) {
        currentTask = task;
        // Runs on the caller's thread and returns only when the task is finished or the state
        // leaves 1.
        printBitmapLoop();
    }

    public final void printBitmapLoop() {
        PagePrintTask pageTask = currentTask;
        // The task's data must be a Bitmap, or the cast throws ClassCastException.
        Bitmap finalBmp = (Bitmap) pageTask.data;
        while (pageTask != null && !pageTask.isFinished() && printState == 1) {
            PrintLog.info(ZpPrintTask.class.getSimpleName(), "printPage", "drawBitmap begin");
            synchronized (lock) {
                PrintLog.info(ZpPrintTask.class.getSimpleName(), "printPage", "bitmap width:" + finalBmp.getWidth() + " ,height: " + finalBmp.getHeight() + "labelType:" + labelType);
                printer.drawBitmap(finalBmp, 0, 0, finalBmp.getWidth(), finalBmp.getHeight(), 0, labelType);
                // Holds the lock for quantity × 32 ms after each draw, for example 160 ms for
                // quantity 5.
                SystemClock.sleep(pageTask.quantity * 32);
                try {
                    lock.wait(10);
                } catch (InterruptedException ex) {
                    // Restores the interrupt flag so callers can still see it.
                    Thread.currentThread().interrupt();
                }
            }
            PrintLog.info(ZpPrintTask.class.getSimpleName(), "printPage", "drawBitmap end");
            pageTask.onPagePrinted();
            // Progress is posted after onPagePrinted, so the handler reads the already-advanced
            // page and copy counters.
            handler.post(() -> notifyProgress(pageTask));
        }
    }

    private void notifyProgress(PagePrintTask task) {
        printCallback.onProgress(task.getCurrentPage(), task.getCurrentCopy(), new HashMap<>());
    }

    @Override
    public boolean endJob(OutputStream os, InputStream is, PrintCallback callback) {
        return true;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public PagePrintTask getPagePrintTask() {
        return currentTask;
    }

    @Override
    public int mm2Pix(double mm) {
        double pix = mm * 8;
        // Rounds mm × 8 up unless it is within 1e-10 above a whole number. For example, 2.5 mm
        // gives 20, 2.55 mm gives 20.4, which becomes 21, and 0.1 mm gives 0.8, which becomes 1.
        if (pix - Math.floor(pix) < 1e-10) {
            return (int) pix;
        } else {
            return (int) pix + 1;
        }
    }

}
