package com.cynorix.cloundlibrary.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;
import java.util.Locale;

/**
 * A wheel of numbers, shown two digits wide; the listener hears the position of the number picked.
 */
public class PickerView extends NumberPicker {

    public interface onSelectListener {
        void onSelect(int position);
    }

    private String[] shown = new String[0];

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** The numbers to choose from, with the one equal to selectedValue chosen (else the first). */
    public void setData(List<Integer> data, int selectedValue) {
        shown = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            shown[i] = String.format(Locale.US, "%02d", data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, shown.length - 1));
        setDisplayedValues(shown.length == 0 ? null : shown);
        int index = data.indexOf(selectedValue);
        setValue(Math.max(index, 0));
    }

    /** The chosen number, two digits. */
    public String getChoosdData() {
        return shown.length == 0 ? "" : shown[getValue()];
    }

    public void setOnSelectListener(final onSelectListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onSelect(newVal);
            }
        });
    }
}
