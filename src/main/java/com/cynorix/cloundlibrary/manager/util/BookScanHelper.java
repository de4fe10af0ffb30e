/*
 * Plays a 150 ms beep at full volume on the notification stream and vibrates for 200 ms. The tone
 * generator is made on first use and released on demand.
 */
package com.cynorix.cloundlibrary.manager.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * The beep and the buzz that tell the operator a code was read.
 */
public class BookScanHelper {

    private ToneGenerator toneGenerator;

    public void init(Context context) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
    }

    public void playBeep(Context context) {
        // Creating the generator here lets a beep work again after release, which only nulls it.
        init(context);
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public void release() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    public void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }
}
