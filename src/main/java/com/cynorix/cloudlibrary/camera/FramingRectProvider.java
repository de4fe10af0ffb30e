/*
 * Declares one method that supplies a framing Rect when asked.
 */
package com.cynorix.cloudlibrary.camera;

import android.graphics.Rect;

public interface FramingRectProvider {
    Rect getFramingRect();
}
