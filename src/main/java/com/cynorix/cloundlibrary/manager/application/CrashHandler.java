/*
 * Logs each uncaught exception's stack trace through ExceptionLogger, then passes it on to
 * whatever default handler existed when create ran.
 */
package com.cynorix.cloundlibrary.manager.application;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes an uncaught exception to the exception log, then hands it to the handler that was there
 * before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static Thread.UncaughtExceptionHandler create(Context context) {
        // The log file must be set before a crash can be written.
        ExceptionLogger.init(context);
        return new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        ExceptionLogger.log(trace.toString());
        // With no earlier handler, the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
