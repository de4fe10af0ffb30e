package com.evrozo.android.activity;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The camera screen's wait while a picture is read or the mode changes, with its tip.
 */
public class RecognitionDialog extends ProgressDialog {

    public RecognitionDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void setTip(String tip) {
        setMessage(tip);
    }
}
