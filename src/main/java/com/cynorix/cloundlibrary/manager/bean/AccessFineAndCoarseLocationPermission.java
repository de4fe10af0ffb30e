/*
 * Holds the fine and coarse location permission states as four flags: for each, whether it is
 * granted and whether a rationale should be shown.
 */
package com.cynorix.cloundlibrary.manager.bean;

import com.cynorix.cloundlibrary.manager.permissions.PermissionState;

public class AccessFineAndCoarseLocationPermission {
    public boolean accessFineGranted;
    public boolean accessCoarseGranted;
    public boolean accessFineShouldShowRequestPermissionRationale;
    public boolean accessCoarseShouldShowRequestPermissionRationale;

    /**
     * Copies the values out of both states once, so later changes to those objects do not show up
     * here.
     */
    public AccessFineAndCoarseLocationPermission(PermissionState accessFiness, PermissionState accessCoarse) {
        this.accessFineGranted = accessFiness.granted;
        this.accessCoarseGranted = accessCoarse.granted;
        this.accessFineShouldShowRequestPermissionRationale = accessFiness.shouldShowRequestPermissionRationale;
        this.accessCoarseShouldShowRequestPermissionRationale = accessCoarse.shouldShowRequestPermissionRationale;
    }
}
