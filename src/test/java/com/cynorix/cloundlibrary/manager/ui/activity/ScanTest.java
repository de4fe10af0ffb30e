/*
 * Drives the scan flow against the test server: each case builds a ScanActivity, passes a code
 * through its scan wrapper view, then follows the ScanResultActivity that scanner starts and polls
 * the result texts that the server's answer fills in. The setup grants camera and fine location
 * before logging in, because the sign-in case sends the device's position. The ink-screen case
 * depends on server state left by its first scan, so its steps must run in order.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 扫一扫: a library's sign-in code signs the operator in where the device is; an ink screen's code sets its library once. */
public class ScanTest extends ServerTestBase {

    @Before
    public void logInWithCameraAndLocation() {
        // Both permissions are granted on the shadowed application before any activity is built,
        // so the scanner finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        loginAs("admin", "123456");
    }

    private static ScanResultActivity scanned(String code) throws Exception {
        // Every call builds a fresh scanner, and the returned result screen is the one this
        // scanner started.
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan(scanner.findViewById(R.id.scan_wrapper), code);
        return open(ScanResultActivity.class, scanner);
    }

    private static String text(ScanResultActivity screen, int id) {
        return screen.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void theOwnLibrarysCodeSignsInWhereTheDeviceIsAndOtherTextIsOnlyShown() throws Exception {
        LocationManager system = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and then given a fix stamped with the current time, so the
        // sign-in has a position to report.
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf(system).simulateLocation(here);

        ScanResultActivity own = scanned("https://library.example/sign/CL001");
        // The result line changes only after the server answers, so it is polled instead of
        // asserted at once.
        waitFor(() -> "签到成功".equals(text(own, R.id.scan_result_txt_tv)));
        // A code of the same shape but another library id fails: the reason appears in the
        // total-time line while the result line reports failure.
        ScanResultActivity other = scanned("https://library.example/sign/CL009");
        waitFor(() -> "非本馆签到码".equals(text(other, R.id.total_time_tv)));
        assertEquals("签到失败", text(other, R.id.scan_result_txt_tv));

        // Text that is not a sign-in or ink code is shown as it was scanned, so a plain assertion
        // is enough.
        ScanResultActivity plain = scanned("ISBN 9787536692930");
        assertEquals("ISBN 9787536692930", text(plain, R.id.scan_result_txt_tv));
    }

    @Test
    public void anInkScreensCodeIsConfiguredOnce() throws Exception {
        ScanResultActivity first = scanned("https://library.example/ink/INK0001");
        // The condition needs both the success text and the line being shown.
        waitFor(() -> "配置成功！".equals(text(first, R.id.total_time_tv)) && first.findViewById(R.id.total_time_tv).isShown());
        first.findViewById(R.id.done_btn).performClick();
        // Leaving the screen closes the code; scanning it again changes nothing.
        waitFor(() -> DataManager.getInstance().updateScanStatus("INK0001", 4).toBlocking().single() == 2);

        // The same code scanned after the screen was left gets the expired message instead of a
        // second configuration.
        ScanResultActivity again = scanned("https://library.example/ink/INK0001");
        waitFor(() -> "二维码已失效，请重新扫描确认！".equals(text(again, R.id.total_time_tv)));
    }
}
