/*
 * Holds one recognized ID card: an array of field strings indexed by TFieldID number, plus the OCR
 * text, JSON, finder rectangle, rotation and copy-check mode. The constructor sizes the array to
 * TMAX.nValue and blanks every slot, so unset fields read as empty strings rather than null.
 */
package app.idcard;

import com.idcard.TFieldID;

import java.io.Serializable;

public class IdCardInfo implements Serializable {

    public enum CardSide implements Serializable {
        IDNONE(0),
        IDFRONT(1),
        IDBACK(2);

        CardSide(int value) {
        }
    }

    private String[] values;
    private String ocrText;
    private String json;
    private int[] rect;
    private int rotation;
    private int checkCopyMode;

    public IdCardInfo() {
        values = new String[TFieldID.TMAX.nValue];
        reset();
    }

    public void setTitle(String title) {
    }

    public void setStatus(int status) {

    }

    public void setSubtitle(String subtitle) {
    }

    /**
     * A null field id is ignored, null content is stored as a fixed placeholder message, and an id
     * whose number falls outside 0 to length-1 is dropped; TMAX itself equals the length, so it is
     * never stored.
     */
    public void setField(TFieldID fieldID, String content) {
        if (fieldID == null) {
            return;
        }
        if (content == null) {
            content = "info is null";
        }
        if (values == null) return;
        if (fieldID.nValue < values.length && fieldID.nValue >= 0) {
            values[fieldID.nValue] = content;
        }
    }

    /** The text read, field by field. */
    public void setOcrText(String ocrText) {
        this.ocrText = ocrText;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /** The finder: left, top, right, bottom. */
    public void setRect(int[] rect) {
        // The caller's array is kept as is, not copied, so later changes to it show through here.
        this.rect = rect;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** Whether the card was checked for being a copy. */
    public void setCheckCopyMode(int checkCopyMode) {
        this.checkCopyMode = checkCopyMode;
    }

    public void setSizes(int[] sizes) {

    }

    public void setCardSide(CardSide side) {
    }

    public void setCode(int code) {

    }

    public void setLevel(int level) {
    }

    public void setNote(String note) {
    }

    public void reset() {
        // Loops to TMAX.nValue, which equals the array length fixed in the constructor, so every
        // slot returns to empty.
        for (int i = 0; i < TFieldID.TMAX.nValue; i++) {
            values[i] = "";
        }
    }
}
