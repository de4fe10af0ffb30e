/*
 * Stand-in for part of the JC label-printer SDK (com.melbebex.www.jcprintersdk), which no
 * registry serves; the facade JCPrintApi of the tree runs on it.
 */
package com.melbebex.www.jcprintersdk.callback;

import java.util.HashMap;

/** The progress of a print job. */
public interface PrintCallback {
    /** Page page, copy copy of the job has printed. */
    void onProgress(int page, int copy, HashMap<String, Object> record);

    void onError(int errorCode, int page);

    void onError(int errorCode);

    void onCancelJob(boolean cancelled);

    /** The printer can take freeCapacity more labels; page is the next page it wants. */
    void onBufferFree(int page, int freeCapacity);
}
