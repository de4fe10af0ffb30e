/*
 * Appends crash traces to one file and lets them be read back or deleted. init must run first,
 * because every method uses the file it sets.
 */
package com.cynorix.cloundlibrary.manager.application;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The exception log, a file in the app's private files folder.
 */
public class ExceptionLogger {

    private static File logFile;

    static void init(Context context) {
        logFile = new File(context.getFilesDir(), "exception.log");
    }

    static synchronized void log(String text) {
        // Opened in append mode for each entry; an IOException while writing is dropped silently.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(text);
            writer.write('\n');
        } catch (IOException ignored) {
        }
    }

    public static synchronized String readLog() {
        try {
            // A missing or unreadable file reads as "".
            return logFile.exists() ? new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static synchronized void clearLog() {
        logFile.delete();
    }
}
