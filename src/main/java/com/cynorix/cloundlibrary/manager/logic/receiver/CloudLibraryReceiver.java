/*
 * Relays every broadcast it receives as a new broadcast with the action named below and a true
 * "timer_is_start" extra, so that listeners for that action are told the timer has started.
 */
package com.cynorix.cloundlibrary.manager.logic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CloudLibraryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        sendTimerStartBroadcast(context);
    }

    /**
     * 发送计时器已经开始的广播
     */
    private void sendTimerStartBroadcast(Context context) {
        Intent myIntent = new Intent();
        myIntent.setAction("com.cynorix.cloundlibrary.manager.logic.receiver");
        myIntent.putExtra("timer_is_start", true);
        context.sendBroadcast(myIntent);
    }

}
