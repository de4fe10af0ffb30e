/*
 * Registers a printer address with JCPrinter and connects the PrinterManager singleton to it
 * through a device taken from Robolectric's default Bluetooth adapter. It then prints two entities
 * and polls for up to five seconds until the listener reports. It checks that exactly one success
 * came back and that the two labels committed after the earlier count hold each entity's values.
 * The second test connects to an address that was never registered and expects no connection.
 */
package com.cynorix.cloundlibrary.manager.util;

import android.bluetooth.BluetoothAdapter;

import com.cynorix.cloundlibrary.manager.bean.PrintEntity;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrinterManagerTest {

    /**
     * Every entity has hall code CL001, and the full bar number is the hall code followed by the
     * bar number: "CL001" + "0000102" gives "CL0010000102", which the second label check looks
     * for.
     */
    private static PrintEntity entity(String classNumber, String verietyCode, String barNumber) {
        PrintEntity entity = new PrintEntity();
        entity.setHallCode("CL001");
        entity.setClassificationNumber(classNumber);
        entity.setVerietyCode(verietyCode);
        entity.setBarNumber(barNumber);
        entity.setFullBarNumber("CL001" + barNumber);
        return entity;
    }

    @Test
    public void printsEveryEntityOnTheConnectedPrinter() {
        JCPrinter.addPrinter("00:11:22:33:44:66");
        PrinterManager printer = PrinterManager.getInstance();
        assertTrue(printer.connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66")));
        final List<String> outcome = new ArrayList<>();
        // Labels committed by earlier prints stay in the list; counting them first lets the
        // subList take only this test's two labels.
        int before = JCPrinter.committedLabels().size();

        printer.printEntities(Arrays.asList(entity("I247.5", "123", "0000101"), entity("K825", "45", "0000102")),
                new PrinterManager.PrintListener() {
                    public void onSuccess() { outcome.add("success"); }
                    public void cancel() { outcome.add("cancel"); }
                    public void onFailure(String msg) { outcome.add("failure " + msg); }
                });
        // The listener may be called from another thread, so the loop waits up to 5000 ms,
        // yielding, and stops as soon as any outcome is recorded.
        long end = System.currentTimeMillis() + 5000;
        while (outcome.isEmpty() && System.currentTimeMillis() < end) {
            Thread.yield();
        }

        // Exactly one entry is allowed, so a cancel or failure in addition to the success also
        // fails the test.
        assertEquals(Arrays.asList("success"), outcome);
        List<String> labels = JCPrinter.committedLabels().subList(before, before + 2);
        // Matching "123" in quotes needs the variety code to appear as a quoted string in the
        // label text, not merely as digits inside another number.
        assertTrue(labels.get(0).contains("I247.5") && labels.get(0).contains("\"123\""));
        assertTrue(labels.get(1).contains("K825") && labels.get(1).contains("CL0010000102"));
    }

    @Test
    public void anUnknownAddressDoesNotConnect() {
        // 00:11:22:33:44:77 was never passed to addPrinter, unlike the address used in the other
        // test.
        assertFalse(PrinterManager.getInstance().connectDevice(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77")));
        assertFalse(PrinterManager.getInstance().isConnected());
    }
}
