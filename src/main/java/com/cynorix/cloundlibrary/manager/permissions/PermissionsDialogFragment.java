/*
 * Builds a two-button alert for a refused permission, naming it from NAMES by the type argument;
 * 去设置 opens this app's system details page and 取消 only closes the dialog.
 */
package com.cynorix.cloundlibrary.manager.permissions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

/**
 * Tells that a permission was refused for good, and offers the app's settings page, where it can
 * be granted. Type 0 is location, 1 the camera, 2 the phone.
 */
public class PermissionsDialogFragment extends DialogFragment {

    /**
     * Indexed by type, so only 0, 1 and 2 are valid; any other type throws
     * ArrayIndexOutOfBoundsException when the dialog is built.
     */
    private static final String[] NAMES = {"定位", "相机", "电话"};

    public static PermissionsDialogFragment newInstance(List<String> permissions, int type) {
        Bundle args = new Bundle();
        // Kept in the arguments Bundle, which the framework restores when it recreates the
        // fragment.
        args.putInt("type", type);
        PermissionsDialogFragment fragment = new PermissionsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String name = NAMES[getArguments().getInt("type")];
        return new AlertDialog.Builder(requireContext())
                .setTitle(name + "权限未开启")
                .setMessage("请在设置中为本应用开启" + name + "权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI carrying this app's own package name makes the settings
                        // action open this app's page.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().getPackageName(), null)));
                    }
                })
                .create();
    }
}
