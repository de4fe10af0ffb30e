/*
 * Builds NV21 preview frames in memory and feeds them to ScanWrapper's camera. The camera is read
 * from a private field and driven through Robolectric's ShadowCamera. A blank frame goes first,
 * then one with a Code 128 barcode drawn in its centre. The test then pumps the main looper until
 * a result arrives or five seconds pass. It expects exactly one result, the barcode text, so the
 * blank frame must produce none.
 */
package com.cynorix.cloundlibrary.manager.widget.camera;

import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanWrapperTest {

    private static final int WIDTH = 640, HEIGHT = 480;

    /** An NV21 frame: white, with the barcode drawn black in the middle when there is one. */
    public static byte[] frame(String barcode) throws Exception {
        // NV21 holds a full-size Y plane followed by interleaved V/U bytes at a quarter size each:
        // 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        // Every byte, chroma included, starts at 0xFF; only Y-plane bytes are changed below, which
        // makes the picture white apart from the bars.
        java.util.Arrays.fill(nv21, (byte) 0xFF);
        if (barcode != null) {
            // The matrix is at least the 400 by 120 asked for.
            BitMatrix code = new Code128Writer().encode(barcode, BarcodeFormat.CODE_128, 400, 120);
            // Centres the code; at exactly 400 by 120 this gives left = (640 - 400) / 2 = 120 and
            // top = (480 - 120) / 2 = 180.
            int left = (WIDTH - code.getWidth()) / 2, top = (HEIGHT - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Y bytes are row-major, one per pixel, so pixel (left + x, top + y) is at
                        // (top + y) * WIDTH + left + x; 0 makes that pixel black.
                        nv21[(top + y) * WIDTH + left + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    @Test
    public void aFrameWithABarcodeGivesItsText() throws Exception {
        ScanWrapper wrapper = new ScanWrapper(RuntimeEnvironment.getApplication(), null);
        final List<String> results = new ArrayList<>();
        wrapper.setScanCallback(results::add);
        wrapper.openCamera();
        ShadowCamera camera = shadowOf(lastCamera(wrapper));

        // The blank frame comes first, and the size check below then shows it added no result.
        camera.invokePreviewCallback(frame(null));
        camera.invokePreviewCallback(frame("TS0012345"));
        long end = System.currentTimeMillis() + 5000;
        // Sleeping lets any background work go on, and idling the main looper runs callbacks
        // posted to it; the loop ends as soon as a result arrives.
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, results.size());
        assertEquals("TS0012345", results.get(0));
    }

    private static Camera lastCamera(ScanWrapper wrapper) throws Exception {
        // Reaches the private field named camera by reflection, so renaming that field breaks this
        // lookup.
        java.lang.reflect.Field field = ScanWrapper.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(wrapper);
        assertTrue(camera != null);
        return camera;
    }
}
