/*
 * Static helpers over ContextCompat and ActivityCompat. The has- methods compare against
 * PERMISSION_GRANTED, and requestPermission asks for a single permission, whose result comes back
 * to the activity under requestCode.
 */
package com.evrozo.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The camera screen's runtime permissions.
 */
public class PermissionHelper {

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** From Android 10 the screen's files need no permission. */
    public static boolean hasStoragePermission(Context context) {
        // On API 29 and above this short-circuits to true without asking the system.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
