/*
 * Opens CameraActivity from an explicit intent carrying an IdCardConfig, as a calling app would,
 * after granting the camera permission and registering one camera with ShadowCamera. The config
 * fields are set by reflection. After setup, one preview frame is pushed through CameraView's
 * private camera while TRECAPIImpl.presentCard holds the card to read, and the card is cleared
 * again in finally. With a card, the screen must finish with RESULT_OK and an IdCardInfo whose
 * private values array holds each field at its nValue index. With no card, it must keep running
 * and set no result.
 */
package com.evrozo.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.cynorix.cloundlibrary.manager.R;
import com.evrozo.android.cameraview.CameraView;
import com.idcard.TFieldID;
import com.idcard.TRECAPIImpl;
import com.idcard.TengineID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.EnumMap;
import java.util.Map;

import app.idcard.IdCardConfig;
import app.idcard.IdCardInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The OCR camera screen, opened from its manifest entry as a caller app would, for an ID card. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, so the named
     * field must be declared directly on that class.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The screen for an ID card, scanning, answering RESULT_OK, its camera shown one frame. */
    private static ActivityController<CameraActivity> scanIdCard(TengineID card, Map<TFieldID, String> fields) throws Exception {
        // Granting CAMERA up front lets a permission check pass without a request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // ShadowCamera reports no cameras until one is added; this registers camera id 0.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        IdCardConfig config = new IdCardConfig();
        set(config, "recognizer", new TRECAPIImpl());
        set(config, "engine", TengineID.TIDCARD2);
        set(config, "scanMode", IdCardConfig.ScanMode.SCAN);
        set(config, "timeout", Activity.RESULT_OK);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra(IdCardConfig.class.getSimpleName(), config);
        // resolveActivity returns null unless the manifest declares CameraActivity, so this checks
        // the manifest entry a calling app depends on.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        CameraView view = controller.get().findViewById(R.id.camera_view);
        // The camera field is set only by CameraView.start(), so the screen must have started the
        // view during setup, or shadowOf gets null below.
        Field camera = CameraView.class.getDeclaredField("camera");
        camera.setAccessible(true);
        TRECAPIImpl.presentCard(card, fields);
        try {
            // The frame is an all-zero buffer of NV21 size for 640 by 480; what varies between the
            // tests is the card given to presentCard.
            shadowOf((Camera) camera.get(view)).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        } finally {
            // Clearing the card in finally leaves no card behind even when the frame handling
            // throws.
            TRECAPIImpl.presentCard(null, null);
        }
        return controller;
    }

    @Test
    public void anIdCardReadComesBackToTheCaller() throws Exception {
        Map<TFieldID, String> fields = new EnumMap<>(TFieldID.class);
        fields.put(TFieldID.NUM, "110101199001011234");
        fields.put(TFieldID.NAME, "王小明");
        CameraActivity screen = scanIdCard(TengineID.TIDCARD2, fields).get();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result extra "info" is read back as the IdCardInfo the screen returned, and its
        // values array is indexed by each TFieldID's nValue.
        IdCardInfo info = (IdCardInfo) shadowOf(screen).getResultIntent().getSerializableExtra("info");
        Field values = IdCardInfo.class.getDeclaredField("values");
        values.setAccessible(true);
        assertEquals("110101199001011234", ((String[]) values.get(info))[TFieldID.NUM.nValue]);
        assertEquals("王小明", ((String[]) values.get(info))[TFieldID.NAME.nValue]);
    }

    @Test
    public void withNoCardTheScreenKeepsScanning() throws Exception {
        // A null card pushes the same frame with nothing to read, so the screen stays open and no
        // result intent is set.
        CameraActivity screen = scanIdCard(null, null).get();
        assertFalse(screen.isFinishing());
        assertEquals(null, shadowOf(screen).getResultIntent());
    }
}
