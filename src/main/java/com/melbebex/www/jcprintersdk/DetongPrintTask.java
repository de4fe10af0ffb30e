/*
 * Prints one bitmap page through an LPAPI printer and synchronises with LPAPI results on a shared
 * lock. commitData stores the page task and runs printBitmap on the calling thread. printBitmap
 * starts the LPAPI job, draws the bitmap, commits it with a gap and density bundle, and then waits
 * up to 30 seconds at a time. onPrintSuccess, reportError and cancelPrint change printState,
 * progressState and needCommitData and wake that loop; after a wait that ends with no result, the
 * loop stops recommitting. generatePageData, getTrimMargins and mm2Pix build and trim the page
 * bitmap in dots from millimetre sizes.
 */
package com.melbebex.www.jcprintersdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;

import com.dothantech.lpapi.LPAPI;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.util.BitmapFileUtils;
import com.melbebex.www.jcprintersdk.util.CommonDraw;
import com.melbebex.www.jcprintersdk.util.UnitConversionUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Print task that drives a printer through LPAPI.
 */

public class DetongPrintTask extends PrintJobBase {


    public LPAPI printer;
    public boolean printDone;
    /**
     * A negative value means unset: buildBundle leaves PRINT_DENSITY out, as it leaves GAP_TYPE
     * out for a negative gapType.
     */
    public int density = -100;
    /**
     * Dots per millimetre used by every mm-to-pixel conversion here; 8 unless setDotsPerMm changes
     * it.
     */
    public int dotsPerMm = 8;
    public PagePrintTask pageTask = null;

    public DetongPrintTask(LPAPI printer) {
        this.printer = printer;


    }

    @Override
    public void commitData(PagePrintTask pageTask, String mHostName, String mHostAddress) {
        this.pageTask = pageTask;
        printBitmap();
    }

    @Override
    public boolean endJob(OutputStream mOutputStream, InputStream mInputStream, PrintCallback printCallback) {
        // Ends the LPAPI job and resets printState to 0 without checking any result.
        printer.endJob();
        printState = 0;
        return true;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }


    /**
     * Sets printState to 4, resets progressState and wakes every thread waiting on lock, then maps
     * the LPAPI error text to an SDK code for the callback. With no callback it returns before
     * errorReported is set. For example, No_Paper gives index 9 and code 514; text that matches no
     * case, such as the 1540 passed by printBitmap, gives index -1 and code 65280.
     */
    public void reportError(Object o) {
        needCommitData = true;
        progressState = 0;
        printState = 4;
        synchronized (lock) {
            lock.notifyAll();
        }
        if (callback == null) {
            return;
        }
        String errorInfo = o.toString();
        PrintLog.info("DetongPrintTask", "handleException", "on errorInfo " + errorInfo);

        // Map the LPAPI error name to an index, then the index to an SDK error code
        int errCode;
        switch (errorInfo) {
            case "VolTooLow":
                errCode = 2;
                break;
            case "VolTooHigh":
                errCode = 3;
                break;
            case "TphNotFound":
                errCode = 4;
                break;
            case "TphTooHot":
                errCode = 5;
                break;
            case "TphTooCold":
                errCode = 6;
                break;
            case "TphOpened":
                errCode = 7;
                break;
            case "CoverOpened":
                errCode = 8;
                break;
            case "No_Paper":
                errCode = 9;
                break;
            case "No_Ribbon":
                errCode = 10;
                break;
            case "Unmatched_Ribbon":
                errCode = 11;
                break;
            case "Usedup_Ribbon":
                errCode = 12;
                break;
            case "Usedup_Ribbon2":
                errCode = 13;
                break;
            case "Cancelled":
                errCode = 14;
                break;
            case "Timeout":
                errCode = 15;
                break;
            case "IsRotating":
                errCode = 1;
                break;
            case "IsPrinting":
                errCode = 0;
                break;
            case "Other":
                errCode = 16;
                break;
            default:
                errCode = -1;
        }

        switch (errCode) {
            case 1:
                notifyError(2305);
                break;
            case 2:
                notifyError(770);
                break;
            case 3:
                notifyError(1026);
                break;
            case 4:
                notifyError(2562);
                break;
            case 5:
                notifyError(1794);
                break;
            case 6:
                notifyError(2818);
                break;
            case 7:
                notifyError(3074);
                break;
            case 8:
                notifyError(256);
                break;
            case 9:
                notifyError(514);
                break;
            case 10:
                notifyError(3330);
                break;
            case 11:
                notifyError(3584);
                break;
            case 12:
            // Both used-up ribbon names report the same code, 3842.
            case 13:
                notifyError(3842);
                break;
            case 14:
                PrintLog.debug(DetongPrintTask.class.getSimpleName(), "handleException", "user cancel");
                // A cancel reports 1280 only if no error has been reported since startJob, so a
                // cancel that follows another error adds no second code.
                if (!errorReported) {
                    notifyError(1280);
                }
                break;
            case 15:
                notifyError(5632);
                break;
            case 0:
                notifyError(2307);
                break;
            default:
                notifyError(65280);
        }

        errorReported = true;
    }


    @Override
    public void startJob(PrintCallback printCallback) {
        super.startJob(printCallback);
        printDone = false;
        printState = 1;
        errorReported = false;
    }

    /**
     * Shifts the caller's level down by one and clamps it to 0..14: 8 stores 7, 20 stores 14, and
     * 0 or below stores 0. Always returns 0.
     */
    public int setDensity(int density) {
        this.density = Math.max(Math.min(density - 1, 14), 0);
        return 0;
    }

    /**
     * Translates the caller's gap type to the LPAPI value: 3 to 0, 2 to 3 and 1 to 2. Any other
     * input returns -3 and leaves gapType unchanged.
     */
    public int setGapType(int gapType) {
        switch (gapType) {
            case 3:
                this.gapType = 0;
                return 0;
            case 2:
                this.gapType = 3;
                return 0;
            case 1:
                this.gapType = 2;
                return 0;
            default:
                return -3;
        }

    }

    public void setDotsPerMm(int dotsPerMm) {
        this.dotsPerMm = dotsPerMm;
    }

    @Override
    public int getDotsPerMm() {
        return dotsPerMm;
    }


    @Override
    public void startJob(PrintCallback printCallback, InputStream mInputStream, OutputStream mOutputStream) {

        callback = printCallback;

        printDone = false;
        printState = 1;
        errorReported = false;
    }

    @Override
    public boolean cancelPrint() {
        super.cancelPrint();
        printer.cancel();
        printState = 0;
        pageTask = null;
        boolean success = false;
        for (int i = 0; i < 100; i++) {
            if (printDone) {
                success = true;
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        printState = 0;
        synchronized (lock) {
            lock.notifyAll();
        }
        PrintLog.debug(DetongPrintTask.class.getSimpleName(), "cancelPrint", "end");
        return success;
    }

    @Override
    public boolean cancelJob(OutputStream mOutputStream, InputStream mInputStream, PrintCallback printCallback) {
        return cancelPrint();
    }


    /**
     * progressState is set to 1 while a commit awaits a result, 2 after a success and 0 after an
     * error; printBitmap reads it after each wait.
     */
    public boolean needCommitData = true;
    public int progressState = 0;

    @Override
    public PagePrintTask getPagePrintTask() {
        return pageTask;
    }

    public final void printBitmap() {
        Bitmap bitmap = (Bitmap) pageTask.data;
        // Pixel sizes are converted to millimetres for LPAPI's startJob and drawBitmap. A result
        // of 0 or less in either direction returns before any job is started.
        int width = (int) UnitConversionUtil.pix2mm(bitmap.getWidth(), getDotsPerMm());
        int height = (int) UnitConversionUtil.pix2mm(bitmap.getHeight(), getDotsPerMm());


        if (width <= 0 || height <= 0) {
            reportError(1540);
            return;
        }
        printer.startJob(width, height, 0);
        printer.drawBitmap(bitmap, 0, 0, width, height);
        needCommitData = true;
        // Runs while a page task exists, it is not finished and printState stays 1; an error (4)
        // or a cancel (0) ends it after the next wake-up.
        while (pageTask != null && !pageTask.isFinished() && printState == 1) {
            PrintLog.debug(DetongPrintTask.class.getSimpleName(), "printPage", "begin");
            synchronized (lock) {
                // When printState is 2, the loop wakes one other waiter on lock and exits.
                if (printState == 2) {
                    lock.notify();
                    break;
                }
                progressState = 1;
                // needCommitData is true on the first pass and after onPrintSuccess, so a job is
                // submitted once per result rather than on every timeout.
                if (needCommitData) {

                    printer.commitJobWithParam(buildBundle(gapType, density));

                }
                PrintLog.debug(DetongPrintTask.class.getSimpleName(), "printPage", "wait for progress  needCommitNewData:" + needCommitData);
                try {
                    lock.wait(30000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // No print result arrived during the wait, so the job is not submitted again
                if (progressState == 1) {
                    needCommitData = false;
                }
            }
            PrintLog.debug(DetongPrintTask.class.getSimpleName(), "printPage", "end");
        }
        PrintLog.debug(DetongPrintTask.class.getSimpleName(), "printPage", "exit print loop");
    }

    @Override
    public Object generatePageData(int printMode, Bitmap printBitmap, int pageWidth, int pageHeight, int gap, int marTop, int marBottom, int marLeft, int marRight) {
        // Margins are checked against the page size in dots before the bitmap null check, so a
        // margin error reports 6144 even when there is no bitmap.
        if (CommonDraw.marginError(printMode, marTop, marBottom, marLeft, marRight, mm2Pix(pageWidth), mm2Pix(pageHeight))) {
            callback.onError(6144);
            return null;
        }

        if (printBitmap == null) {
            return null;
        }
        // The page is allocated at the full label size from mm2Pix and the source is drawn at its
        // origin, so a smaller bitmap leaves the rest transparent and a larger one is cut off.
        Bitmap newBmp = Bitmap.createBitmap((int) (mm2Pix(pageWidth)),
                (int) (mm2Pix(pageHeight)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBmp);
        canvas.drawBitmap(printBitmap, 0, 0, null);
        if (printMode != 0) {
            // Rotate the page by the print direction angle
            Matrix matrix = new Matrix();
            matrix.setRotate(printMode);
            // The rotated copy is filtered, and for 90 or 270 its width and height swap.
            newBmp = Bitmap.createBitmap(newBmp, 0, 0, newBmp.getWidth(), newBmp.getHeight(), matrix, true);
        }
        // Trimming works in dots, with every margin converted by mm2Pix, against
        // BitmapFileUtils.MAX_LABEL_WIDTH_B11_B50 and a right-side cutting position.
        return BitmapFileUtils.getTrimmingData(printMode, mm2Pix(pageWidth), mm2Pix(pageHeight), newBmp, mm2Pix(marTop), mm2Pix(marBottom), mm2Pix(marLeft), mm2Pix(marRight), BitmapFileUtils.MAX_LABEL_WIDTH_B11_B50, getDotsPerMm(), BitmapFileUtils.CUTTING_POSITION_RIGHT);
    }


    @Override
    public int[] getTrimMargins(final int pageWidth, final int pageHeight, int marTop, int marBottom) {
        // Only the second entry can be non-zero; it comes from getTrimming with the right-side
        // cutting position and the current print width.
        return new int[]{
                0,
                BitmapFileUtils.getTrimming(pageWidth, pageHeight, marTop, BitmapFileUtils.CUTTING_POSITION_RIGHT, getPrintWidthDots()),
                0,
                0
        };
    }

    @Override
    public int getPrintWidthDots() {
        // Multiplies the device width from LPAPI's printer info by dotsPerMm.
        return printer.getPrinterInfo().deviceWidth * dotsPerMm;
    }

    @Override
    public int mm2Pix(double mm) {
        double pixel = mm * getDotsPerMm();
        // Rounds up any fractional part of 1e-10 or more: at 8 dots per mm, 2.5 mm is 20.0 and
        // gives 20, while 2.55 mm is 20.4 and gives 21.
        return pixel - Math.floor(pixel) >= 1.0E-10D ? (int) pixel + 1 : (int) pixel;
    }


    public final Bundle buildBundle(int gapType, int printDensity) {
        Bundle bundle = new Bundle();
        if (gapType >= 0) {
            bundle.putInt("GAP_TYPE", gapType);
        }

        if (printDensity >= 0) {
            bundle.putInt("PRINT_DENSITY", printDensity);
        }


        return bundle;

    }

    /**
     * Sets printDone for cancelPrint and sets progressState to 2 so the waiting loop keeps
     * needCommitData true. It then marks the page done, reports the page and copy index with an
     * empty map, and wakes one waiter.
     */
    public void onPrintSuccess() {
        PrintLog.info("DetongPrintTask", "onPrintSuccess", "onPrintSuccess");
        printDone = true;
        progressState = 2;
        needCommitData = true;
        if (pageTask != null) {
            pageTask.markPageDone();
            if (callback != null) {
                PrintLog.info("DetongPrintTask", "onPrintSuccess", "detong print task onProgress " + pageTask.toString());
                callback.onProgress(pageTask.getPageIndex(), pageTask.getCopyIndex(), new HashMap<String, Object>());
            }
        }
        synchronized (lock) {
            PrintLog.info("DetongPrintTask", "onPrintSuccess", "notify");
            lock.notify();
        }

    }

    public final void notifyError(int state) {
        // The field is read once, so the null check and the call use the same callback.
        PrintCallback callback = this.callback;
        if (callback != null) {
            callback.onError(state);
        }
    }
}
