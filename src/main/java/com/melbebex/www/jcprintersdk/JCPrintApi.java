/*
 * Exposes the printer SDK as a facade whose instance methods forward to one JCPrinter built from
 * the callback passed in. Print jobs run on a static executorService. startJob or startPrintJob
 * creates a fresh pool and runs jcPrinter.startJob on it, and commitData returns early unless that
 * pool exists and is not shut down. endJob and cancelJob run the printer's own end or cancel on
 * the pool with a time limit and then shut the pool down. A job therefore needs a start call
 * before commitData, and a new start after endJob or cancelJob.
 */
package com.melbebex.www.jcprintersdk;

import android.app.Application;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.LogFileUtils;
import com.melbebex.www.jcprintersdk.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class JCPrintApi {
    /**
     * Target of the forwarding methods; set once in the constructor.
     */
    public final JCPrinter jcPrinter;

    private static JCPrintApi api;

    /**
     * Shared by every instance and replaced on each startJob or startPrintJob call. endJob and
     * cancelJob shut it down, and commitData checks it before doing anything.
     */
    public static ExecutorService executorService;

    public JCPrintApi(Callback callback) {
        jcPrinter = new JCPrinter(callback);
    }

    /**
     * 获取单例
     *
     * @param callback 监听器，仅在首次创建时使用
     * @return 单例对象
     */
    public static JCPrintApi getInstance(Callback callback) {
        // Double-checked creation. The callback is used only when the singleton is first built;
        // later calls ignore their argument, and setCallBack is the way to change it.
        if (api == null) {
            synchronized (JCPrintApi.class) {
                if (api == null) {
                    api = new JCPrintApi(callback);
                }
            }
        }
        return api;
    }

    /**
     * 使用上下文进行初始化
     *
     * @param application 上下文
     * @return 是否初始化成功
     */
    public boolean init(Application application) {
        return jcPrinter.init(application);
    }

    /**
     * 设置是否在后台进行操作
     *
     * @param isBackground 是否在后台
     */
    public void setIsBackground(boolean isBackground) {
        jcPrinter.setIsBackground(isBackground);
    }

    /**
     * 通过蓝牙地址打开打印机
     *
     * @param bluetoothAddress 蓝牙地址
     * @return 连接结果
     */
    public int openPrinterByAddress(String bluetoothAddress) {
        return jcPrinter.openPrinterByAddress(bluetoothAddress);
    }

    /**
     * 获取连接情况
     *
     * @return 连接情况
     */
    public int isConnection() {
        return jcPrinter.isConnection();
    }

    /**
     * 获取已连接的打印机蓝牙地址
     *
     * @return 已连接的打印机蓝牙地址
     */
    public String getPrinterBluetoothAddress() {
        return jcPrinter.getPrinterBluetoothAddress();
    }

    /**
     * 获取已连接的打印机编号
     *
     * @return 已连接的打印机编号
     */
    public String getPrinterSn() {
        return jcPrinter.getPrinterSn();
    }

    /**
     * 初始化图片处理默认参数
     *
     * @return 设置结果
     */
    public int initImageProcessingDefault(String border, String UnitValue) {
        return jcPrinter.initImageProcessingDefault(border, UnitValue);
    }

    /**
     * 设置浓度
     *
     * @param density 设置的浓度值
     */
    public int setPrinterDensity(int density) {
        return jcPrinter.setPrinterDensity(density);
    }

    /**
     * 设置打印速度
     *
     * @param speed 设置的打印速度
     * @return 设置的结果
     */
    public int setPrinterSpeed(int speed) {
        return jcPrinter.setPrinterSpeed(speed);
    }

    /**
     * 复位打印机
     */
    public int setPrinterReset() {
        return jcPrinter.setPrinterReset();
    }

    /**
     * 客户端设置需要打印的总次数
     *
     * @param printerNumber 打印总次数
     */
    public void setTotalQuantityOfPrints(int printerNumber) {
        jcPrinter.setTotalQuantityOfPrints(printerNumber);
    }

    /**
     * 结束打印
     *
     * @return 是否打印成功
     */
    public boolean endJob() {
        PrintLog.info(JCPrintApi.class.getSimpleName(), "endJob", "call method");
        // Without a started job there is no pool to run on, so this returns false without calling
        // jcPrinter.
        if (executorService == null) {
            return false;
        }
        try {
            // invokeAny blocks the calling thread until jcPrinter.endJob finishes on the pool or
            // 14 seconds pass. A timeout, an interruption, rejection by a shut-down pool or an
            // exception inside endJob all yield false.
            return JCPrintApi.executorService.invokeAny(Collections.singletonList(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return jcPrinter.endJob();
                }
            }), 14, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException | RejectedExecutionException e) {
            PrintLog.logException(JCPrintApi.class.getSimpleName(), "endJob", e);
            return false;
        } finally {
            // The pool is shut down whatever the outcome, and shutdownNow attempts to interrupt
            // any task still running on it. commitData then returns early until the next start.
            if (!executorService.isShutdown()) {
                executorService.shutdownNow();
            }
        }
    }

    /**
     * 开启日志打印
     *
     * @param isLog 是否开启日志打印
     */
    public static void setLog(boolean isLog) {
        // Static, so logging can be switched without an instance or a connection.
        LogFileUtils.logSwitch(isLog);
    }

    /**
     * 取消打印
     *
     * @return 是否取消成功
     */
    public boolean cancelJob() {
        PrintLog.debug(JCPrintApi.class.getSimpleName(), "cancelJob", "begin");
        try {
            // Unlike endJob, there is no null check here. With no pool the call throws, and the
            // catch below handles that like any other failure. jcPrinter.cancelJob gets 30
            // seconds, and its result is returned only when it completes in time.
            return JCPrintApi.executorService.invokeAny(Collections.singletonList(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return jcPrinter.cancelJob();
                }
            }), 30000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            PrintLog.logException(JCPrintApi.class.getSimpleName(), "cancelJob", e);
            // On any failure, including a timeout, forceCancelJob runs and the method falls
            // through to return false.
            jcPrinter.forceCancelJob();
        } finally {
            if (executorService != null) {
                // The pool is shut down even after a successful cancel, because the finally block
                // runs before the value from the try is returned.
                executorService.shutdownNow();
            }
        }
        PrintLog.debug(JCPrintApi.class.getSimpleName(), "cancelJob", "end");
        return false;
    }

    /**
     * 刷新日志并关闭打印机
     */
    public void close() {
        // Pending log output is flushed first, then jcPrinter is closed.
        LogFileUtils.flush();
        jcPrinter.close();
    }

    /**
     * 设置监听方法
     */
    public void setCallBack(Callback callback) {
        jcPrinter.setCallBack(callback);
    }

    /**
     * 提交数据
     *
     * @param dataList           打印数据列表
     * @param printerImgDataList 打印图片数据列表，json格式，会收集其中 printerImageProcessingInfo 的 epc 字段
     */
    public void commitData(List<String> dataList, List<String> printerImgDataList) {
        PrintLog.info(JCPrintApi.class.getSimpleName(), "commitData", "SDK-进入提交数据方法");
        // A live pool from startJob or startPrintJob is required, although the data itself goes
        // straight to jcPrinter on the calling thread.
        if (executorService == null || executorService.isShutdown()) {
            PrintLog.error(JCPrintApi.class.getSimpleName(), "pausePrint", "failed to pause cause of not startjob");
            return;
        }
        List<String> rfids = new ArrayList<>();
        // Adds one rfids entry per element that parses and has a printerImageProcessingInfo
        // object, using "" when that object has no epc; elements that fail either step are
        // dropped. Example: three elements where only the second lacks printerImageProcessingInfo
        // give two entries, so rfids can be shorter than printerImgDataList.
        for (String printerImgDatum : printerImgDataList) {
            try {
                JSONObject tempObject = new JSONObject(printerImgDatum);
                JSONObject object = tempObject.getJSONObject("printerImageProcessingInfo");
                if (object == null) {
                    continue;
                }
                rfids.add(object.has("epc") ? object.getString("epc") : "");
            } catch (JSONException ignored) {

            }
        }
        PrintLog.info(JCPrintApi.class.getSimpleName(), "commitData", "SDK测试-线程池调用");
        jcPrinter.commitData(dataList, printerImgDataList, rfids);
    }

    /**
     * 开始打印
     *
     * @param callBackListener 监听器
     */
    public void startJob(int pageNumber, int printerImgData, int packageCount, int totalNumber, PrintCallback callBackListener) {
        PrintLog.info(JCPrintApi.class.getSimpleName(), "startJob", "SDK测试-进入方法");
        // Each call replaces the static pool with a new one named with a random UUID. The start
        // runs on that pool, so this method returns before the printer job begins.
        executorService = ThreadUtil.getSingleThreadPool("API-" + UUID.randomUUID().toString());
        // totalNumber is passed on as the copy total, whereas startPrintJob's path passes 0.
        executorService.execute(() -> startPrintWithCopies(pageNumber, printerImgData, packageCount, totalNumber, callBackListener));
    }

    /**
     * 开始打印
     *
     * @param callBackListener 监听器
     */
    public void startPrintJob(int pageNumber, int covering, int interval, PrintCallback callBackListener) {
        PrintLog.info(JCPrintApi.class.getSimpleName(), "startJob", "SDK测试-进入方法");
        executorService = ThreadUtil.getSingleThreadPool("API-" + UUID.randomUUID().toString());
        // covering and interval arrive in startPrint as printerImgData and packageCount, and the
        // copy total sent to jcPrinter is 0.
        executorService.execute(() -> startPrint(pageNumber, covering, interval, callBackListener));
    }

    /**
     * Runs on the pool thread. A NullPointerException from jcPrinter is turned into onError(23, 3)
     * on the listener instead of escaping the pool task.
     */
    private void startPrint(int pageNumber, int printerImgData, int packageCount, PrintCallback callBackListener) {
        try {
            jcPrinter.startJob(pageNumber, printerImgData, packageCount, true, 0, callBackListener);
        } catch (NullPointerException e) {
            PrintLog.error(JCPrintApi.class.getSimpleName(), "startJob", "something is null, maybe it is disconnected");
            callBackListener.onError(23, 3);
        }
    }

    /**
     * 打印
     *
     * @param totalNumber      打印总份数
     * @param callBackListener 监听器
     */
    private void startPrintWithCopies(int pageNumber, int printerImgData, int packageCount, int totalNumber, PrintCallback callBackListener) {
        // Same handling as startPrint, but it forwards the caller's totalNumber.
        try {
            jcPrinter.startJob(pageNumber, printerImgData, packageCount, true, totalNumber, callBackListener);
        } catch (NullPointerException e) {
            PrintLog.error(JCPrintApi.class.getSimpleName(), "startJob", "something is null, maybe it is disconnected");
            callBackListener.onError(23, 3);
        }
    }

    /**
     * 新建一张空白标签，之后的绘制都画在它上面
     */
    public void drawEmptyLabel(float width, float height, int rotate, String fontFamily) {
        jcPrinter.drawEmptyLabel(width, height, rotate, fontFamily);
    }

    public void drawLabelLine(float x, float y, float width, float height, int rotate, int lineType, float[] dashWidth) {
        jcPrinter.drawLabelLine(x, y, width, height, rotate, lineType, dashWidth);
    }

    public void drawLabelText(float x, float y, float width, float height, String value, String fontFamily, float fontSize,
                              int rotate, int textAlignHorizontal, int textAlignVertical, int lineMode,
                              float letterSpacing, float lineSpacing, boolean[] fontStyle) {
        jcPrinter.drawLabelText(x, y, width, height, value, fontFamily, fontSize, rotate, textAlignHorizontal,
                textAlignVertical, lineMode, letterSpacing, lineSpacing, fontStyle);
    }

    public void drawLabelQrCode(float x, float y, float width, float height, String value, int codeType, int rotate) {
        jcPrinter.drawLabelQrCode(x, y, width, height, value, codeType, rotate);
    }

    /**
     * 当前标签的 JSON 数据
     */
    public byte[] generateLabelJson() {
        return jcPrinter.generateLabelJson();
    }

    /**
     * 获取当前的sdk版本号
     *
     * @return 当前sdk版本号
     */
    public String getSdkVersion() {
        // A fixed string in this class; no printer call is made.
        return "3.1.8-beta5";
    }

    /**
     * 获取打印速度
     *
     * @return 打印速度
     */
    public int getPrinterSpeed() {
        return jcPrinter.getPrinterSpeed();
    }

    /**
     * 获取打印历史记录
     *
     * @return 打印历史记录
     */
    public HashMap<String, Object> getPrintingHistory() {
        return jcPrinter.getPrintingHistory();
    }

    /**
     * 是否支持获取打印机打印历史
     *
     * @return 是否支持获取打印历史
     */
    public boolean isSupportGetPrinterHistory() {
        return jcPrinter.isSupportGetPrinterHistory();
    }

    /**
     * 是否支持写RFID
     *
     * @return 是否支持写RFID
     */
    public boolean isPrinterSupportWriteRfid() {
        return jcPrinter.isPrinterSupportWriteRfid();
    }

    /**
     * 获取RFID打印信息
     *
     * @return RFID打印信息
     */
    public HashMap getPrinterRfidParameter() {
        return jcPrinter.getPrinterRfidParameter();
    }

    /**
     * 获取RFID打印集合信息
     *
     * @return RFID打印集合信息
     */
    public List<HashMap> getPrinterRfidParameters() {
        return jcPrinter.getPrinterRfidParameters();
    }

    /**
     * 得到RFID信息其中包括成功状态，成功次数
     *
     * @return hashMap
     */
    public HashMap getPrinterRfidSuccessTimes() {
        return jcPrinter.getPrinterRfidSuccessTimes();
    }

    /**
     * 设置语言
     *
     * @param printLanguage 设置的语言
     * @return 设置结果
     */
    public int setPrintLanguage(int printLanguage) {
        return jcPrinter.setPrintLanguage(printLanguage);
    }

    /**
     * 获取打印语言
     *
     * @return 获取的语言
     */
    public int getPrinterLanguage() {
        return jcPrinter.getPrinterLanguage();
    }

    /**
     * 获取打印机模式
     *
     * @return 打印模式
     */
    public int getPrinterMode() {
        return jcPrinter.getPrinterMode();
    }

    /**
     * 设置自动关机
     *
     * @param time 设置的自动关机时间
     * @return 设置结果
     */
    public int setPrinterAutoShutdownTime(int time) {
        return jcPrinter.setPrinterAutoShutdownTime(time);
    }

    /**
     * 获取打印机类型
     *
     * @return 获取的打印机类型
     */
    public int getPrinterType() {
        return jcPrinter.getPrinterType();
    }

    /**
     * 设置打印机模式
     *
     * @param optional 打印机模式
     * @return 设置结果
     */
    public int setPrinterMode(int optional) {
        return jcPrinter.setPrinterMode(optional);
    }

    /**
     * 设置定位校准
     *
     * @param value 设定的校准值
     * @return 结果
     */
    public int setPositioningCalibration(int value) {
        return jcPrinter.setPositioningCalibration(value);
    }

    /**
     * 设置音量大小
     *
     * @param mode 音量大小值
     * @return 结果
     */
    public int setVolumeLevel(int mode) {
        return jcPrinter.setVolumeLevel(mode);
    }

    /**
     * 设置打印纸张的类型
     *
     * @param value 纸张类型
     * @return 结果
     */
    public int setLabelType(int value) {
        return jcPrinter.setLabelType(value);
    }

    /**
     * 获取打印纸张的类型
     *
     * @return 类型
     */
    public int getLabelType() {
        return jcPrinter.getLabelType();
    }

    /**
     * 设置打印机纸张
     *
     * @param mode 纸张材质
     * @return 结果
     */
    public int setLabelMaterial(int mode) {
        return jcPrinter.setLabelMaterial(mode);
    }

    /**
     * 获取打印机可打印区域的类型
     *
     * @return 获取的可打印区域
     */
    public int getPrinterArea() {
        return jcPrinter.getPrinterArea();
    }

    /**
     * 获取可打印区域的倍数
     *
     * @return 倍数
     */
    public float getMultiple() {
        return jcPrinter.getMultiple();
    }

    /**
     * 获取自动关机设置
     *
     * @return 自动关机设置时间
     */
    public int getAutoShutDownTime() {
        return jcPrinter.getAutoShutDownTime();
    }

    /**
     * 获取打印机的打印电量
     *
     * @return 打印机的打印电量
     */
    public int getPrinterElectricity() {
        return jcPrinter.getPrinterElectricity();
    }

    /**
     * 获取打印机浓度
     *
     * @return 获取的浓度
     */
    public int getPrinterDensity() {
        return jcPrinter.getPrinterDensity();
    }

    /**
     * B21 型号的打印机始终返回 false
     */
    public boolean isVer() {
        // Any printer name beginning with B21 returns false without calling jcPrinter.isVer().
        if (jcPrinter.getPrinterName().startsWith("B21")) {
            return false;
        } else {
            return jcPrinter.isVer();
        }
    }

    /**
     * 获取打印图像的颜色类型
     *
     * @return 打印机图像的颜色类型
     */
    public int getPrinterColorType() {
        return jcPrinter.getPrinterColorType();
    }

}
