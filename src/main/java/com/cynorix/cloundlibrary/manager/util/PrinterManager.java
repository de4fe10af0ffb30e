/*
 * Routes library label printing to whichever of two printer SDKs is connected, JCPrintApi or
 * LPAPI. A lazily created singleton sets up both SDKs once and posts a MutableFlag on EventBus
 * whenever either one reports a connect or disconnect. Connection queries check JCPrintApi first.
 * printEntities copies the entities into pendingEntities and then takes one of two paths. On
 * JCPrintApi, printWithJcPrinter builds one label JSON and one print-settings JSON per entity and
 * sends them as the printer's buffer frees; on LPAPI, one page is drawn at a time and the success
 * callback moves on to the next entity. Outcomes reach the caller through the PrintListener stored
 * with each request.
 */
package com.cynorix.cloundlibrary.manager.util;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dothantech.lpapi.LPAPI;
import com.dothantech.printer.IDzPrinter;
import com.melbebex.www.jcprintersdk.JCPrintApi;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;
import com.cynorix.cloundlibrary.manager.b.MutableFlag;
import com.cynorix.cloundlibrary.manager.bean.PrintEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class PrinterManager {

    /**
     * Handles for the two printer SDKs. The constructor creates both, and connectDevice closes the
     * other SDK's open connection before opening a new one.
     */
    private LPAPI lpPrinter;
    private JCPrintApi jcPrinter;

    /**
     * Entities of the current request, in print order. On the LPAPI path the head is the entity
     * being printed and is removed on each Success. On the JCPrintApi path the same list is passed
     * to printWithJcPrinter and read by index. Each printEntities call clears and refills it.
     */
    private final List<PrintEntity> pendingEntities = new ArrayList<>();
    /**
     * Holder for the single instance, created on the first getInstance call.
     */
    private static PrinterManager instance;
    /**
     * Receives the outcome of the current job and is replaced by each printEntities call. Every
     * callback checks it for null before using it.
     */
    private PrintListener listener;
    /**
     * Set by the JCPrintApi error and cancel callbacks and reset at the start of each JC job. Once
     * either is true, onBufferFree stops committing data.
     */
    private boolean hasError;
    private boolean cancelled;

    /**
     * Per-label data for the JCPrintApi job, filled by buildLabel. Entry i of labelJsons pairs
     * with entry i of printInfoJsons when both are committed.
     */
    private ArrayList<String> labelJsons;
    private ArrayList<String> printInfoJsons;

    /**
     * Runs once, through getInstance. The JCPrintApi connection callbacks post MutableFlag events,
     * so subscribers learn of connection changes. The LPAPI instance uses lpCallback, which is an
     * instance field initializer and so is already assigned when this body runs.
     */
    private PrinterManager() {
        if (jcPrinter == null) {
            jcPrinter = JCPrintApi.getInstance(new Callback() {
                @Override
                public void onConnectSuccess(String s) {
                    // Enabled true tells EventBus subscribers a JCPrintApi connection is up;
                    // onDisConnect posts the same type with false.
                    MutableFlag flag = new MutableFlag();
                    flag.setEnabled(true);
                    EventBus.getDefault().post(flag);
                }

                @Override
                public void onElectricityChange(int i) {

                }

                @Override
                public void onPrinterIsFree(int i) {

                }

                @Override
                public void onDisConnect() {
                    MutableFlag flag = new MutableFlag();
                    flag.setEnabled(false);
                    EventBus.getDefault().post(flag);
                }

                @Override
                public void onCoverStatus(int i) {

                }

                @Override
                public void onPaperStatus(int i) {

                }

                @Override
                public void onHeartDisConnect() {

                }

                @Override
                public void onRfidReadStatus(int i) {

                }

                @Override
                public void onFirmErrors() {

                }
            });
            jcPrinter.init(CloundLibraryMangerApplication.getInstance());
            jcPrinter.initImageProcessingDefault("", "");
        }

        if (lpPrinter == null) {
            lpPrinter = LPAPI.Factory.createInstance(lpCallback);
        }

    }

    /**
     * Creates the instance on the first call, and later calls return the same object. Both SDK
     * handles and the pending-job state are therefore shared by all callers.
     */
    public static PrinterManager getInstance() {
        if (instance == null)
            instance = new PrinterManager();
        return instance;
    }

    /**
     * LPAPI events: state changes become MutableFlag posts, and print progress drives the LPAPI
     * job one page at a time.
     */
    private final LPAPI.Callback lpCallback = new LPAPI.Callback() {
        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress printerAddress, IDzPrinter.PrinterInfo printerInfo) {
        }

        @Override
        public void onStateChange(IDzPrinter.PrinterAddress printerAddress, IDzPrinter.PrinterState printerState) {
            MutableFlag flag = new MutableFlag();
            // Connected and Connected2 both count as connected; any other state posts nothing.
            switch (printerState) {
                case Connected:
                case Connected2:
                    flag.setEnabled(true);
                    EventBus.getDefault().post(flag);
                    break;
                case Disconnected:
                    flag.setEnabled(false);
                    EventBus.getDefault().post(flag);
                    break;
            }
        }

        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo progressInfo, Object o) {

        }

        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress printerAddress, Object o, IDzPrinter.PrintProgress printProgress, Object o1) {
            switch (printProgress) {
                // A failed page ends the whole job. The remaining entities stay in pendingEntities
                // until the next printEntities clears them.
                case Failed:
                    if (listener != null)
                        listener.onFailure("打印失败");
                    lpPrinter.endJob();
                    break;
                case Success:
                    // Removes the entity just printed, so the head becomes the next one. Example:
                    // with three entities, the third Success empties the list and reports
                    // onSuccess.
                    pendingEntities.remove(0);
                    if (pendingEntities.size() > 0) {
                        // keep the label layout chosen for this printer when the job started
                        if (lpPrinter.getPrinterName().startsWith("B50W")) {
                            printLabel50(pendingEntities.get(0));
                        } else {
                            printLabel60(pendingEntities.get(0));
                        }
                    } else {
                        if (listener != null)
                            listener.onSuccess();
                        lpPrinter.endJob();
                    }
                    break;
            }
        }
    };

    /**
     * Checks JCPrintApi first, treating an isConnection() result of 0 as connected. Falls back to
     * the LPAPI printer's device address, and returns an empty string when neither SDK is
     * connected.
     */
    public String getConnectedAddress() {
        if (jcPrinter != null && jcPrinter.isConnection() == 0) {
            return jcPrinter.getPrinterBluetoothAddress();
        }
        if (lpPrinter != null && lpPrinter.isPrinterOpened()) {
            return lpPrinter.getPrinterInfo().deviceAddress;
        }
        return "";
    }

    /**
     * Uses the same check order as getConnectedAddress and is true if either SDK reports a live
     * connection.
     */
    public boolean isConnected() {
        boolean isConnected = false;
        if (jcPrinter != null && jcPrinter.isConnection() == 0) {
            return true;
        }
        if (lpPrinter != null && lpPrinter.isPrinterOpened()) {
            return true;
        }
        return isConnected;
    }

    /**
     * Chooses the SDK by device. If LPAPI supports the device, any open JCPrintApi connection is
     * closed and LPAPI opens the device. Otherwise any open LPAPI printer is closed and JCPrintApi
     * connects by Bluetooth address, with a return of 0 counted as success. That branch returns
     * false when the JC handle is null.
     */
    public boolean connectDevice(BluetoothDevice device) {
        if (lpPrinter != null && lpPrinter.isDeviceSupported(device, null)) {
            if (jcPrinter != null && jcPrinter.isConnection() == 0)
                jcPrinter.close();
            return lpPrinter.openPrinter(device);
        } else {
            boolean isSuccess = false;
            if (jcPrinter != null) {
                if (lpPrinter != null && lpPrinter.isPrinterOpened())
                    lpPrinter.closePrinter();
                int btConnect = jcPrinter.openPrinterByAddress(device.getAddress());
                if (btConnect == 0) {
                    isSuccess = true;
                }
            }
            return isSuccess;
        }
    }


    /**
     * Entry point for printing. Stores the listener, replaces pendingEntities with the given
     * entities, and starts on whichever SDK is connected, JCPrintApi first. If neither is
     * connected, nothing prints and the listener is never called. With an empty list the JC path
     * returns early, while the LPAPI path's get(0) throws IndexOutOfBoundsException.
     */
    public void printEntities(List<PrintEntity> entities, PrintListener listener) {
        this.listener = listener;
        this.pendingEntities.clear();
        this.pendingEntities.addAll(entities);

        if (jcPrinter != null && jcPrinter.isConnection() == 0) {
            printWithJcPrinter(pendingEntities);
        } else if (lpPrinter != null && lpPrinter.isPrinterOpened()) {
            // The printer name decides the page size and layout. Names starting with B50W get a 50
            // by 30 job and printLabel50; all others get 60 by 30 and printLabel60. The Success
            // callback repeats this test for later entities.
            if (lpPrinter.getPrinterName().startsWith("B50W")) {
                lpPrinter.startJob(50.0, 30.0, 0);
                printLabel50(pendingEntities.get(0));
            } else {
                lpPrinter.startJob(60.0, 30.0, 0);
                printLabel60(pendingEntities.get(0));
            }
        }
    }

    /**
     * Starts one JCPrintApi job covering all entities. Labels are not sent up front: onBufferFree
     * commits as many as the printer can take, counted in printNumber, and onProgress reports
     * success when the last page prints.
     */
    private void printWithJcPrinter(final List<PrintEntity> entities) {
        if (entities.size() == 0)
            return;
        hasError = false;
        cancelled = false;
        // A single-element array, so the anonymous callback can update the count of labels already
        // committed.
        final int[] printNumber = {0};
        labelJsons = new ArrayList<>();
        printInfoJsons = new ArrayList<>();
        // The total equals the entity count, the same number onProgress compares currenPage
        // against to detect the end.
        jcPrinter.setTotalQuantityOfPrints(entities.size());
        jcPrinter.startPrintJob(13, 1, 2, new PrintCallback() {
            @Override
            public void onProgress(int currenPage, int replicaRate, HashMap<String, Object> replicaRecord) {
                Log.e("......", "测试:打印进度:已打印到第" + currenPage + "页,第" + replicaRate + "份 replicaRate=" + entities.size());
                // Example: with 4 entities, the progress call for page 4 ends the job and calls
                // onSuccess.
                if (currenPage == entities.size()) {
                    jcPrinter.endJob();
                    if (listener != null)
                        listener.onSuccess();
                }
            }

            @Override
            public void onCancelJob(boolean b) {
                // Only sets the flag; the next onBufferFree sees it and calls listener.cancel().
                cancelled = true;
            }

            @Override
            public void onError(int errorCode, int pageIndex) {
                // Marks the job failed so later onBufferFree calls stop sending data. The code is
                // mapped to a message for the listener; codes outside 1 to 31 give an empty
                // message.
                hasError = true;
                String message = "";
                switch (errorCode) {
                    case 1:
                        message = "盒盖打开";
                        break;
                    case 2:
                        message = "缺纸";
                        break;
                    case 3:
                        message = "电量不足";
                        break;
                    case 4:
                        message = "电池异常";
                        break;
                    case 5:
                        message = "手动停止";
                        break;
                    case 6:
                        message = "数据错误";
                        break;
                    case 7:
                        message = "温度过高";
                        break;
                    case 8:
                        message = "出纸异常";
                        break;
                    case 9:
                        message = "正在打印";
                        break;
                    case 10:
                        message = "没有检测到打印头";
                        break;
                    case 11:
                        message = "环境温度过低";
                        break;
                    case 12:
                        message = "打印头未锁紧";
                        break;
                    case 13:
                        message = "未检测到碳带";
                        break;
                    case 14:
                        message = "不匹配的碳带";
                        break;
                    case 15:
                        message = "用完的碳带";
                        break;
                    case 16:
                        message = "不支持的纸张类型";
                        break;
                    case 17:
                        message = "纸张类型设置失败";
                        break;
                    case 18:
                        message = "打印模式设置失败";
                        break;
                    case 19:
                        message = "设置浓度失败";
                        break;
                    case 20:
                        message = "写入rfid失败";
                        break;
                    case 21:
                        message = "边距设置失败";
                        break;
                    case 22:
                        message = "通讯异常";
                        break;
                    case 23:
                        message = "打印机连接断开";
                        break;
                    case 24:
                        message = "画板参数错误";
                        break;
                    case 25:
                        message = "旋转角度错误";
                        break;
                    case 26:
                        message = "json参数错误";
                        break;
                    case 27:
                        message = "出纸异常(B3S)";
                        break;
                    case 28:
                        message = "检查纸张类型";
                        break;
                    case 29:
                        message = "RFID标签未进行写入操作";
                        break;
                    case 30:
                        message = "不支持浓度设置";
                        break;
                    case 31:
                        message = "不支持的打印模式";
                        break;
                    default:
                        break;
                }
                if (listener != null)
                    listener.onFailure(message);
            }

            @Override
            public void onError(int i) {
                Log.e("......", "打印失败！error=" + i);
                if (listener != null)
                    listener.onFailure("打印失败");
            }

            @Override
            public void onBufferFree(int currenPage, int remainingBufferCapacity) {
                Log.e("......", "pageIndex=" + currenPage);
                if (hasError || cancelled) {
                    if (listener != null)
                        listener.cancel();
                    return;
                }

                // A page index beyond the entity count means nothing is left to print for this
                // job.
                if (currenPage > entities.size()) {
                    if (listener != null)
                        listener.cancel();
                    return;
                }

                // Example: 5 entities and a capacity of 2 per call commit labels 0 to 1, then 2 to
                // 3, then 4. printNumber ends at 5, so later calls send nothing.
                if (printNumber[0] < entities.size()) {
                    int remainPrint = entities.size() - printNumber[0];
                    int addPrintCount = Math.min(remainPrint, remainingBufferCapacity);
                    // 生成要打印的数据
                    for (int i = 0; i < entities.size(); i++) {
                        PrintEntity tmpEntity = entities.get(i);
                        buildLabel(tmpEntity.getHallCode(), tmpEntity.getFrameCode(), tmpEntity.getClassificationNumber()
                                , tmpEntity.getVerietyCode(), tmpEntity.getFullBarNumber(), tmpEntity.getBarNumber()
                                , tmpEntity.getBarNumberTwo(), tmpEntity.getStoreroomName());
                    }
                    // Both sublists use the same range, which keeps each label paired with its
                    // print settings.
                    jcPrinter.commitData(labelJsons.subList(printNumber[0], printNumber[0] + addPrintCount)
                            , printInfoJsons.subList(printNumber[0], printNumber[0] + addPrintCount));
                    // 记录下总已打印的数据
                    printNumber[0] = printNumber[0] + addPrintCount;
                }
            }
        });
    }

    /**
     * Draws one label for JCPrintApi and appends its label JSON and print-settings JSON to the
     * shared lists. Empty or null fields are skipped, leaving their area blank. Text fields stack
     * down the left column in rows 5 apart starting at y 2, and the QR code and bar numbers sit to
     * their right.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void buildLabel(String libName, String frameCode, String classCode
            , String book, String bar, String bar_num_fir, String bar_num_sec, String room) {

        // Each label starts from an empty canvas of 60 by 30, the same width and height written
        // into the print-settings JSON below.
        jcPrinter.drawEmptyLabel(60, 30, 0, "");//创建空白的纸张数据
        boolean[] styles = new boolean[]{true, false, false, false};
        jcPrinter.drawLabelLine(15.5f, 15, 27.5f, 0.3f, 90, 2, new float[]{0.8f, 0.6f});

        //1.流通名称
        if (!TextUtils.isEmpty(libName)) {
            jcPrinter.drawLabelText(1.5f, 2, 26.5f, 5, libName, "", 3.5f, 0
                    , 2, 1, 6, 0, 1, styles);
        }
        //2.书库名称
        if (!TextUtils.isEmpty(room)) {
            jcPrinter.drawLabelText(1.5f, 7, 26.5f, 5, room, "", 3.5f, 0, 2, 1, 6, 0, 1, styles);
        }
        //3.架位编号
        if (!TextUtils.isEmpty(frameCode)) {
            jcPrinter.drawLabelText(1.5f, 12, 26.5f, 5, frameCode, "", 3.5f, 0
                    , 2, 1, 6, 0, 1, styles);
        }
        //4.分类号
        if (TextUtils.isEmpty(room) && TextUtils.isEmpty(frameCode)) {
            if (!TextUtils.isEmpty(classCode)) {
                jcPrinter.drawLabelText(1.5f, 12, 26.5f, 5, classCode, "", 3.5f, 0
                        , 2, 1, 6, 0, 1, styles);
            }
        } else {
            if (!TextUtils.isEmpty(classCode)) {
                jcPrinter.drawLabelText(1.5f, 17, 26.5f, 5, classCode, "", 3.5f, 0
                        , 2, 1, 6, 0, 1, styles);
            }
        }
        //5.种次号
        if (!TextUtils.isEmpty(book)) {
            jcPrinter.drawLabelText(1.5f, 22, 26.5f, 5, book, "", 3.5f, 0
                    , 2, 1, 6, 0, 1, styles);
        }
        // Without a second bar number, the QR code sits at y 4 with one bar number line at 21.5.
        // With one, the QR code moves up to 2 and two lines are drawn at 18 and 22.
        if (TextUtils.isEmpty(bar_num_sec)) {
            //6.二维码
            if (!TextUtils.isEmpty(bar)) {
                jcPrinter.drawLabelQrCode(38.5f, 4, 15, 15, bar, 31, 0);
            }
            //7.条子编号
            if (!TextUtils.isEmpty(bar_num_fir)) {
                jcPrinter.drawLabelText(29, 21.5f, 26, 5, bar_num_fir, "", 3.7f, 0, 2, 1, 6, 0, 1, styles);
            }
        } else {
            //6.二维码
            if (!TextUtils.isEmpty(bar)) {
                jcPrinter.drawLabelQrCode(38.5f, 2, 15, 15, bar, 31, 0);
            }
            //7.条子编号
            if (!TextUtils.isEmpty(bar_num_fir)) {
                jcPrinter.drawLabelText(29, 18f, 26, 5, bar_num_fir, "", 3.7f, 0, 2, 1, 6, 0, 1, styles);
            }
            if (!TextUtils.isEmpty(bar_num_sec)) {
                jcPrinter.drawLabelText(29, 22f, 26, 5, bar_num_sec, "", 3.7f, 0, 2, 1, 6, 0, 1, styles);
            }
        }

        // Serialises everything drawn since drawEmptyLabel into this label's JSON.
        byte[] encodeData = jcPrinter.generateLabelJson();
        String labelContent = new String(encodeData);
        labelJsons.add(labelContent);

        // Print settings for one label: one copy, no margins or offsets, and a width and height
        // matching the drawn label.
        String builder = "{" + "  \"printerImageProcessingInfo\": {"
                + "    \"orientation\":" + 0 + "," + "   \"margin\": ["
                + "      0," + "      0," + "      0,"
                + "      0    ]," + "    \"printQuantity\": "
                + 1 + ","
                + "    \"horizontalOffset\": 0," + "    \"verticalOffset\": 0,"
                + "    \"width\":" + 60.0f + "," + "   \"height\":" + 30.0f + ","
                + "\"printMultiple\":" + 11.81 + ","
                + "  \"epc\": \"\"" + "  }" + "}";
        printInfoJsons.add(builder);
    }

    /**
     * LPAPI layout for 60-wide labels. Draws one page for the entity and commits it; the Success
     * or Failed result arrives in lpCallback.onPrintProgress, which prints the next entity. Fields
     * follow the same skip rules as buildLabel with each row 0.5 lower, and a dashed divider runs
     * at x 28.5.
     */
    private void printLabel60(PrintEntity entity) {
        lpPrinter.startPage();
        lpPrinter.drawDashLine(28.5, 2, 28.5, 28.5, 0.28, new double[]{0.8, 0.5}, 2);
        lpPrinter.setItemHorizontalAlignment(2);
        lpPrinter.setItemVerticalAlignment(1);
        //1.流通名称
        if (!TextUtils.isEmpty(entity.getHallCode())) {
            lpPrinter.setDrawParam("FONT_NAME", "msyh");
            lpPrinter.drawText(entity.getHallCode(), 1.5, 2.5, 25.5, 5, 3.5);
        }
        //2.书库名称
        if (!TextUtils.isEmpty(entity.getStoreroomName())) {
            lpPrinter.setDrawParam("FONT_NAME", "msyh");
            lpPrinter.drawText(entity.getStoreroomName(), 1.5, 7.5, 25.5, 5, 3.5);
        }
        //3.架位编号
        if (!TextUtils.isEmpty(entity.getFrameCode())) {
            lpPrinter.setDrawParam("FONT_NAME", "msyh");
            lpPrinter.drawText(entity.getFrameCode(), 1.5, 12.5, 25.5, 5, 3.5);
        }
        //4.分类号
        if (TextUtils.isEmpty(entity.getStoreroomName()) && TextUtils.isEmpty(entity.getFrameCode())) {
            if (!TextUtils.isEmpty(entity.getClassificationNumber())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.drawText(entity.getClassificationNumber(), 1.5, 12.5, 25.5, 5, 3.5);
            }
        } else {
            if (!TextUtils.isEmpty(entity.getClassificationNumber())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.drawText(entity.getClassificationNumber(), 1.5, 17.5, 25.5, 5, 3.5);
            }
        }
        //5.种次号
        if (!TextUtils.isEmpty(entity.getVerietyCode())) {
            lpPrinter.setDrawParam("FONT_NAME", "msyh");
            lpPrinter.drawText(entity.getVerietyCode(), 1.5, 22.5, 25.5, 5, 3.5);
        }
        // A second bar number moves the QR code up from y 4 to 3 and splits the bar numbers over y
        // 22 and 26, instead of one line at 24.5.
        if (TextUtils.isEmpty(entity.getBarNumberTwo())) {
            //6.二维码
            if (!TextUtils.isEmpty(entity.getFullBarNumber())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.draw2DQRCode(entity.getFullBarNumber(), 38.5, 4, 15);
            }
            //7.条子编号
            if (!TextUtils.isEmpty(entity.getBarNumber())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.drawText(entity.getBarNumber(), 28, 24.5, 26.5, 0, 3.8);
            }
        } else {
            //6.二维码
            if (!TextUtils.isEmpty(entity.getFullBarNumber())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.draw2DQRCode(entity.getFullBarNumber(), 38.5, 3, 15);
            }
            //7.条子编号
            if (!TextUtils.isEmpty(entity.getBarNumber())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.drawText(entity.getBarNumber(), 28, 22, 26.5, 0, 3.8);
            }
            if (!TextUtils.isEmpty(entity.getBarNumberTwo())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.drawText(entity.getBarNumberTwo(), 28, 26, 26.5, 0, 3.8);
            }
        }
        lpPrinter.endPage();
        // Every page is committed on its own with density 11, so a job holds one commit per
        // entity.
        Bundle param = new Bundle();
        param.putInt("PRINT_DENSITY", 11);
        lpPrinter.commitJobWithParam(param);
    }

    /**
     * Narrower variant for printers whose name starts with B50W. It uses the same fields and skip
     * rules as printLabel60, but the divider is at x 24, the text is 21 wide from x 2, and the QR
     * code and bar numbers are shifted left to x 32 and 25.
     */
    private void printLabel50(PrintEntity entity) {
        lpPrinter.startPage();
        lpPrinter.drawDashLine(24, 2, 24, 28.5, 0.15, new double[]{0.8, 0.4}, 2);
        lpPrinter.setItemHorizontalAlignment(2);
        lpPrinter.setItemVerticalAlignment(1);
        //1.流通名称
        if (!TextUtils.isEmpty(entity.getHallCode())) {
            lpPrinter.setDrawParam("FONT_NAME", "msyh");
            lpPrinter.drawText(entity.getHallCode(), 2, 2.5, 21, 5, 3.5);
        }
        //2.书库名称
        if (!TextUtils.isEmpty(entity.getStoreroomName())) {
            lpPrinter.setDrawParam("FONT_NAME", "msyh");
            lpPrinter.drawText(entity.getStoreroomName(), 2, 7.5, 21, 5, 3.5);
        }
        //3.架位编号
        if (!TextUtils.isEmpty(entity.getFrameCode())) {
            lpPrinter.setDrawParam("FONT_NAME", "msyh");
            lpPrinter.drawText(entity.getFrameCode(), 2, 12.5, 21, 5, 3.5);
        }
        //4.分类号
        if (TextUtils.isEmpty(entity.getStoreroomName()) && TextUtils.isEmpty(entity.getFrameCode())) {
            if (!TextUtils.isEmpty(entity.getClassificationNumber())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.drawText(entity.getClassificationNumber(), 2, 12.5, 21, 5, 3.5);
            }
        } else {
            if (!TextUtils.isEmpty(entity.getClassificationNumber())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.drawText(entity.getClassificationNumber(), 2, 17.5, 21, 5, 3.5);
            }
        }
        //5.种次号
        if (!TextUtils.isEmpty(entity.getVerietyCode())) {
            lpPrinter.setDrawParam("FONT_NAME", "msyh");
            lpPrinter.drawText(entity.getVerietyCode(), 2, 22.5, 21, 5, 3.5);
        }
        // With a second bar number, the QR code moves up from y 3.75 to 2.5 and the bar numbers
        // take y 20.5 and 25, instead of one line at 24.5.
        if (TextUtils.isEmpty(entity.getBarNumberTwo())) {
            //6.二维码
            if (!TextUtils.isEmpty(entity.getFullBarNumber())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.draw2DQRCode(entity.getFullBarNumber(), 32, 3.75, 15);
            }
            //7.条子编号
            if (!TextUtils.isEmpty(entity.getBarNumber())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.drawText(entity.getBarNumber(), 25, 24.5, 23, 0, 3.8);
            }
        } else {
            //6.二维码
            if (!TextUtils.isEmpty(entity.getFullBarNumber())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.draw2DQRCode(entity.getFullBarNumber(), 32, 2.5, 15);
            }
            //7.条子编号
            if (!TextUtils.isEmpty(entity.getBarNumber())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.drawText(entity.getBarNumber(), 25, 20.5f, 23, 0, 3.8);
            }
            if (!TextUtils.isEmpty(entity.getBarNumberTwo())) {
                lpPrinter.setDrawParam("FONT_NAME", "msyh");
                lpPrinter.drawText(entity.getBarNumberTwo(), 25, 25.0, 23, 0, 3.8);
            }
        }
        lpPrinter.endPage();
        Bundle params = new Bundle();
        params.putInt("PRINT_DENSITY", 11);
        lpPrinter.commitJobWithParam(params);
    }

    /**
     * Outcome callbacks for a print request. onSuccess follows the last label and onFailure
     * carries a message on a print error. cancel comes from the JCPrintApi buffer loop when it
     * stops after an error, a cancel or an out-of-range page. A failed JC job can therefore
     * receive both onFailure and cancel.
     */
    public interface PrintListener {
        void onSuccess();

        void cancel();

        void onFailure(String msg);
    }
}
