/*
 * Receives a single String result through onResult.
 */
package com.cynorix.cloudlibrary.camera;

public interface ResultCallback {

    void onResult(String result);
}
