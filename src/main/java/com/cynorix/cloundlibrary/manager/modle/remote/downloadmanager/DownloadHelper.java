/*
 * Wraps Android's DownloadManager in a lazily built single instance, so every caller of
 * getInstance shares one service handle; remove passes a download id straight to it.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.downloadmanager;

import android.app.DownloadManager;
import android.content.Context;

/**
 * The app's downloads, through Android's download manager.
 */
public class DownloadHelper {

    private static DownloadHelper instance;

    private final DownloadManager downloadManager;

    private DownloadHelper(Context context) {
        downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Synchronized so two first calls can't build two instances; once built, later context
     * arguments are ignored.
     */
    public static synchronized DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context);
        }
        return instance;
    }

    /** Cancels the download and deletes what it fetched. */
    public void remove(long downloadId) {
        downloadManager.remove(downloadId);
    }
}
