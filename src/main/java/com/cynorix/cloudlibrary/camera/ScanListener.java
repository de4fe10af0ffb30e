/*
 * Receives either a recognized IdCardInfo or an error message string.
 */
package com.cynorix.cloudlibrary.camera;

public interface ScanListener {

    void onSuccess(IdCardInfo info);

    void onError(String info);
}
