/*
 * Sets the focus mode of the camera CameraManager holds; with no open camera, or a mode the camera
 * does not list, nothing changes. Both public methods go through focus, which reads, changes and
 * writes back the whole parameter set.
 */
package com.cynorix.cloundlibrary.manager.ocr;

import android.hardware.Camera;

/**
 * The focus of the open camera: continuous, or automatic, where the camera has the mode.
 */
public class CameraConfigurator {

    private void focus(String mode) {
        Camera camera = CameraManager.getInstance().getCamera();
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(mode)) {
                parameters.setFocusMode(mode);
                camera.setParameters(parameters);
            }
        }
    }

    public void enableContinuousFocus() {
        focus(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    public void enableAutoFocus() {
        focus(Camera.Parameters.FOCUS_MODE_AUTO);
    }
}
