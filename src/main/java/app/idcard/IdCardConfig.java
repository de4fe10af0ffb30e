/*
 * Serializable bag of ID-card scanning options read through getters, grouped into booleans, ints,
 * enum values, recognizer objects and strings. No constructor or setter is declared and the
 * private fields are never assigned here, so an instance built with new reports false, 0 or null
 * from every getter. Only retryCount, being public, can be written directly by callers.
 */
package app.idcard;

import com.idcard.TRECAPI;
import com.idcard.TengineID;

import java.io.Serializable;

public class IdCardConfig implements Serializable {

    public enum ScanMode implements Serializable {
        SCAN(1),
        TAKE(2),
        ONLY_TAKE_NO_DECODE(3);

        /**
         * The int argument is accepted but not stored, so each constant exposes only its name and
         * ordinal; SCAN has ordinal 0 although it is declared with 1.
         */
        ScanMode(int value) {
        }
    }

    public enum CropType implements Serializable {
        NONE(1),

        IDCARD_PORTRAIT(2),

        IDCARD_EMBLEM(3);

        /**
         * As with ScanMode, the number passed in is dropped; IDCARD_EMBLEM has ordinal 2, not the
         * 3 it is declared with.
         */
        CropType(int value) {
        }
    }

    public enum Orientation implements Serializable {
        LANDSCAPE(0),

        PORTRAIT(1);

        /**
         * The number is dropped here too, though for this enum it happens to equal the ordinal:
         * LANDSCAPE 0 and PORTRAIT 1.
         */
        Orientation(int value) {
        }
    }

    //布尔型属性
    private boolean imageReady;
    private boolean autoFocus;
    private boolean autoCapture;
    private boolean tiltCorrection;
    private boolean flashOn;
    private boolean torchOn;
    private boolean debugMode;
    private boolean multiCard;
    private boolean saveImage;
    private boolean confirmed;
    private boolean cropEnabled;
    private boolean cameraFront;
    private boolean fullScreen;
    private boolean showGuide;
    /**
     * portrait and landscape are independent flags alongside the orientation enum; no code here
     * keeps the three consistent, so both flags could be true at once.
     */
    private boolean portrait;
    private boolean landscape;
    private boolean showScanLine;
    private boolean ignoreRect;

    //整形属性
    public int retryCount;
    private int timeout;
    private int maxTries;

    //对象属性
    private ScanMode scanMode;
    private CropType cropType;
    private Orientation orientation;
    /**
     * These are not transient, so default serialization of the config writes the recognizer and
     * engine objects along with the other fields.
     */
    private TRECAPI recognizer;
    private TengineID engine;

    //字符串属性
    private String language;
    private String outputPath;

    private int width;
    private int height;
    /**
     * noDecode is a separate flag from ScanMode.ONLY_TAKE_NO_DECODE; its getter reports only this
     * field and does not look at the scan mode.
     */
    private boolean noDecode;

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public TRECAPI getRecognizer() {
        return recognizer;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public String getLanguage() {
        return language;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getMaxTries() {
        return maxTries;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public TengineID getEngine() {
        return engine;
    }

    public CropType getCropType() {
        return cropType;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isNoDecode() {
        return noDecode;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public boolean isImageReady() {
        return imageReady;
    }

    public boolean isCameraFront() {
        return cameraFront;
    }

    public boolean isSaveImage() {
        return saveImage;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public boolean isAutoCapture() {
        return autoCapture;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isMultiCard() {
        return multiCard;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isTiltCorrection() {
        return tiltCorrection;
    }

    public boolean isShowScanLine() {
        return showScanLine;
    }

    /** Results carry no finder rectangle. */
    public boolean isIgnoreRect() {
        return ignoreRect;
    }
}
