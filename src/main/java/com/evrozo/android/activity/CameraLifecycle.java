package com.evrozo.android.activity;

import android.app.Activity;
import android.view.WindowManager;

import com.cynorix.cloundlibrary.manager.util.BookScanHelper;

/**
 * Keeps the camera screen lit while the camera runs, and beeps and vibrates when a card is read.
 */
public class CameraLifecycle {

    private final Activity activity;
    private final BookScanHelper feedback = new BookScanHelper();

    public CameraLifecycle(Activity activity) {
        this.activity = activity;
    }

    public void onResume() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        feedback.init(activity);
    }

    public void onPause() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        feedback.release();
    }

    public void onDecodeSuccess() {
        feedback.playBeep(activity);
        feedback.vibrate(activity);
    }
}
