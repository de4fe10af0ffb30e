/*
 * Runs the printer settings screen under plain Robolectric with shadowed Bluetooth and no
 * logged-in operator. One test feeds a discovery broadcast for a named classic device, then taps
 * its row until the state reads 已连接. The other starts with Bluetooth off and checks the status
 * text after the enable button, a pause and resume, and a state-on broadcast.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrinterSettingActivityTest {

    private static final String ADDRESS = "00:11:22:33:44:55";

    @Test
    public void aFoundPrinterIsConnectedWhenTapped() throws Exception {
        // Granted before setup, covering both the location permissions and the newer Bluetooth
        // scan and connect ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Called before the screen is built, with the same address the discovered device carries
        // below.
        JCPrinter.addPrinter(ADDRESS);
        ActivityController<PrinterSettingActivity> controller =
                Robolectric.buildActivity(PrinterSettingActivity.class).setup();
        PrinterSettingActivity activity = controller.get();

        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(printer).setName("B21-1234");
        ShadowBluetoothDevice.class.cast(shadowOf(printer)).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        // Delivered as a broadcast, like a real discovery result; the idle afterwards lets the
        // receiver run and the list update.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.printer_list_rv);
        assertEquals("未连接", row(list).<TextView>findViewById(R.id.printer_state_tv).getText().toString());

        row(list).findViewById(R.id.printer_item_ll).performClick();
        // Polls for up to 5 s. Each round sleeps 20 ms so work on other threads can move on, then
        // idles the main looper so anything posted to it runs and the row text can change.
        long end = System.currentTimeMillis() + 5000;
        while (!"已连接".contentEquals(row(list).<TextView>findViewById(R.id.printer_state_tv).getText())
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("已连接", row(list).<TextView>findViewById(R.id.printer_state_tv).getText().toString());
    }

    @Test
    public void bluetoothComingOnAfterTheConsentPauseIsShown() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ActivityController<PrinterSettingActivity> controller =
                Robolectric.buildActivity(PrinterSettingActivity.class).setup();
        TextView state = controller.get().findViewById(R.id.bluetoothStateTv);
        assertEquals("蓝牙未开启!", state.getText().toString());
        controller.get().findViewById(R.id.bluetooth_operate_btn).performClick();
        // Pause then resume matches the screen being covered while Bluetooth consent is asked and
        // then coming back, before the state broadcast arrives.
        controller.pause().resume();
        controller.get().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("蓝牙功能已开启！", state.getText().toString());
    }

    /** The listed row of the printer found here. */
    private static android.view.View row(RecyclerView list) {
        // A 1000x1000 layout gives the list child views to search; rows are matched by the name
        // set on the shadow device.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.printer_name_tv);
            if ("B21-1234".contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("printer not listed");
    }
}
