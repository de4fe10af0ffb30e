/*
 * Stand-in for the JC printer engine (com.melbebex.www.jcprintersdk.printer.JCPrinter), the
 * vendor code that speaks to the label printer over Bluetooth; there is no printer here. It opens
 * only the printers added with addPrinter, builds each label's JSON from the draw calls, and keeps
 * the labels a job commits, reporting progress as a printer would.
 */
package com.melbebex.www.jcprintersdk.printer;

import android.app.Application;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JCPrinter {

    /** Labels the printer takes at once. */
    private static final int BUFFER = 8;
    private static final Set<String> PRINTERS = Collections.synchronizedSet(new HashSet<String>());
    private static final List<String> COMMITTED = Collections.synchronizedList(new ArrayList<String>());

    /** The printer answers on a thread of its own, as a device does. */
    private final ExecutorService device = Executors.newSingleThreadExecutor();
    private Callback callback;
    private String connected;
    private int total;
    private int printed;
    private PrintCallback job;
    private JSONObject label;

    /** A printer at this Bluetooth address is in reach. */
    public static void addPrinter(String address) {
        PRINTERS.add(address);
    }

    /** The label JSON of every label committed so far. */
    public static List<String> committedLabels() {
        return new ArrayList<>(COMMITTED);
    }

    public JCPrinter(Callback callback) {
        this.callback = callback;
    }

    public boolean init(Application application) {
        return true;
    }

    public void setIsBackground(boolean isBackground) {
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    /** 0 when the printer opened; -1, and a disconnect, when no printer answers there. */
    public synchronized int openPrinterByAddress(String address) {
        // Only addresses given to addPrinter open here, and no Bluetooth link is made; the vendor
        // engine connects to a printer at the address.
        if (!PRINTERS.contains(address)) {
            callback.onDisConnect();
            return -1;
        }
        connected = address;
        callback.onConnectSuccess(address);
        return 0;
    }

    public synchronized int isConnection() {
        return connected != null ? 0 : -1;
    }

    public synchronized String getPrinterBluetoothAddress() {
        return connected == null ? "" : connected;
    }

    public synchronized void close() {
        if (connected != null) {
            connected = null;
            callback.onDisConnect();
        }
    }

    public String getPrinterSn() {
        return "";
    }

    public String getPrinterName() {
        return "JC";
    }

    public int initImageProcessingDefault(String border, String unitValue) {
        return 0;
    }

    public void setTotalQuantityOfPrints(int total) {
        this.total = total;
    }

    /**
     * The job's settings are ignored and no printer is asked: the device thread offers room for
     * BUFFER labels from page 1, or reports an error when nothing is open.
     */
    public void startJob(int density, int paperType, int mode, boolean reset, int copies, final PrintCallback callback) {
        job = callback;
        printed = 0;
        final boolean open = isConnection() == 0;
        device.execute(() -> {
            if (open) {
                callback.onBufferFree(1, BUFFER);
            } else {
                callback.onError(23, 0);
            }
        });
    }

    /**
     * Nothing goes to a printer here: each label is kept in COMMITTED and reported as printed, one
     * copy each, printInfos and rfids are dropped, and more room is offered until total labels are
     * in.
     */
    public void commitData(final List<String> labels, List<String> printInfos, List<String> rfids) {
        final List<String> copy = new ArrayList<>(labels);
        device.execute(() -> {
            for (String committed : copy) {
                COMMITTED.add(committed);
                printed++;
                job.onProgress(printed, 1, new HashMap<String, Object>());
            }
            if (printed < total) {
                job.onBufferFree(printed + 1, BUFFER);
            }
        });
    }

    public boolean endJob() {
        return true;
    }

    public boolean cancelJob() {
        if (job != null) {
            job.onCancelJob(true);
        }
        return true;
    }

    public void forceCancelJob() {
        cancelJob();
    }

    /* ------------------------------- drawing ------------------------------- */

    public void drawEmptyLabel(float width, float height, int rotate, String fontFamily) {
        label = new JSONObject();
        try {
            label.put("width", width).put("height", height).put("rotate", rotate)
                    .put("fontFamily", fontFamily).put("elements", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void add(JSONObject element, float x, float y, float width, float height, int rotate) {
        try {
            element.put("x", x).put("y", y).put("width", width).put("height", height).put("rotate", rotate);
            label.getJSONArray("elements").put(element);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void drawLabelLine(float x, float y, float width, float height, int rotate, int lineType, float[] dash) {
        try {
            add(new JSONObject().put("type", "line").put("lineType", lineType), x, y, width, height, rotate);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void drawLabelText(float x, float y, float width, float height, String value, String fontFamily, float fontSize,
                              int rotate, int alignHorizontal, int alignVertical, int lineMode,
                              float letterSpacing, float lineSpacing, boolean[] fontStyle) {
        try {
            add(new JSONObject().put("type", "text").put("value", value).put("fontSize", fontSize), x, y, width, height, rotate);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void drawLabelQrCode(float x, float y, float width, float height, String value, int codeType, int rotate) {
        try {
            add(new JSONObject().put("type", "qrcode").put("value", value).put("codeType", codeType), x, y, width, height, rotate);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The JSON keeps only place, type, value and font size; dash, font family, alignment, spacing
     * and style, which the vendor engine prints with, are dropped.
     */
    public byte[] generateLabelJson() {
        return label.toString().getBytes(StandardCharsets.UTF_8);
    }

    /* ------------------------- settings of the device ------------------------- */

    public int setPrinterDensity(int density) {
        // This and the settings below reach no printer: setters return 0 and getters give fixed
        // values, where the vendor engine reads or writes the connected printer.
        return 0;
    }

    public int setPrinterSpeed(int speed) {
        return 0;
    }

    public int setPrinterReset() {
        return 0;
    }

    public int getPrinterSpeed() {
        return 3;
    }

    public HashMap<String, Object> getPrintingHistory() {
        return new HashMap<>();
    }

    public boolean isSupportGetPrinterHistory() {
        return false;
    }

    public boolean isPrinterSupportWriteRfid() {
        return false;
    }

    public HashMap getPrinterRfidParameter() {
        return new HashMap();
    }

    public List<HashMap> getPrinterRfidParameters() {
        return new ArrayList<>();
    }

    public HashMap getPrinterRfidSuccessTimes() {
        return new HashMap();
    }

    public int setPrintLanguage(int language) {
        return 0;
    }

    public int getPrinterLanguage() {
        return 0;
    }

    public int getPrinterMode() {
        return 0;
    }

    public int setPrinterAutoShutdownTime(int time) {
        return 0;
    }

    public int getPrinterType() {
        return 0;
    }

    public int setPrinterMode(int mode) {
        return 0;
    }

    public int setPositioningCalibration(int value) {
        return 0;
    }

    public int setVolumeLevel(int level) {
        return 0;
    }

    public int setLabelType(int type) {
        return 0;
    }

    public int getLabelType() {
        return 1;
    }

    public int setLabelMaterial(int material) {
        return 0;
    }

    public int getPrinterArea() {
        return 0;
    }

    public float getMultiple() {
        return 11.81f;
    }

    public int getAutoShutDownTime() {
        return 0;
    }

    public int getPrinterElectricity() {
        return 4;
    }

    public int getPrinterDensity() {
        return 3;
    }

    public boolean isVer() {
        return false;
    }

    public int getPrinterColorType() {
        return 0;
    }
}
