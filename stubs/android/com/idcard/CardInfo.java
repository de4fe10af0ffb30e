/*
 * Stand-in for the TR OCR engine's card record (com.idcard.CardInfo), part of a native library
 * that cannot be had here: the fields read off one card.
 */
package com.idcard;

import java.util.EnumMap;
import java.util.Map;

public class CardInfo {

    private final Map<TFieldID, String> fields = new EnumMap<>(TFieldID.class);

    public void setFieldString(TFieldID field, String value) {
        fields.put(field, value);
    }

    public String getFieldString(TFieldID field) {
        return fields.get(field);
    }
}
