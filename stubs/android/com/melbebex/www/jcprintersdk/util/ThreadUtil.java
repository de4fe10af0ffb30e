/*
 * Stand-in for part of the JC label-printer SDK (com.melbebex.www.jcprintersdk), which no
 * registry serves; the facade JCPrintApi of the tree runs on it.
 */
package com.melbebex.www.jcprintersdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    /** One worker thread under the given name. */
    public static ExecutorService getSingleThreadPool(final String name) {
        return Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, name));
    }
}
