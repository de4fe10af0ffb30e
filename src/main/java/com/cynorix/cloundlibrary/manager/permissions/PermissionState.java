package com.cynorix.cloundlibrary.manager.permissions;

/**
 * Whether a runtime permission is granted, and whether to explain it before asking again.
 */
public class PermissionState {
    public boolean granted;
    public boolean shouldShowRequestPermissionRationale;
}
