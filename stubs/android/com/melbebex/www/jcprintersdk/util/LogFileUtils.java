/*
 * Stand-in for part of the JC label-printer SDK (com.melbebex.www.jcprintersdk), which no
 * registry serves; the facade JCPrintApi of the tree runs on it.
 */
package com.melbebex.www.jcprintersdk.util;

/** The SDK keeps no log file here: there is nothing to switch or flush. */
public class LogFileUtils {
    public static void logSwitch(boolean on) {
    }

    public static void flush() {
    }
}
