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

    public IdCardInfo() {
        // One slot per field id, sized by TFieldID.TMAX, then filled with empty strings so no slot
        // reads null.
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
     * A null id is ignored and null content becomes the placeholder text; ids outside the array
     * are dropped without error.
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
        for (int i = 0; i < TFieldID.TMAX.nValue; i++) {
            values[i] = "";
        }
    }
}
