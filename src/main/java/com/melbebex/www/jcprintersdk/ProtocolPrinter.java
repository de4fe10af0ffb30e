/*
 * Implements device queries for one printer protocol. Each getter sends a fixed command through
 * DataSend on the given streams and uses DataCheck to locate the reply part that follows the
 * command head before parsing it. Failures come back as string codes rather than exceptions: "-1"
 * when no matching head is found, and for the Bluetooth address also "-2" for a failed reply and
 * "-3" for an unsupported one. It reports support for RFID success queries and printing history,
 * but not for RFID writing.
 */
package com.melbebex.www.jcprintersdk;

import com.melbebex.www.jcprintersdk.bean.PrintingHistoryData;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.data.DataCheck;
import com.melbebex.www.jcprintersdk.data.DataSend;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ProtocolPrinter extends PrinterProtocol {

    public ProtocolPrinter(int printerType) {
        super(printerType);
    }

    @Override
    public boolean isSupportGetPrinterSuccessRfid() {
        return true;
    }


    @Override
    public int getLabelType(OutputStream os, InputStream is, Callback callback) {
        return DataSend.printerLabelGetterInstructionSend(os, is, PrinterCommands.LABEL_TYPE_COMMAND, 8, callback, false);
    }

    @Override
    public String getPrinterSoftWareVersion(OutputStream os, InputStream is, Callback callback) {
        // Returns "-1" when the reply has no part after the software-version command head.
        byte[] respondData = DataCheck.parseContainHeadData(DataSend.printerSoftWareVersionGetterInstructionSend(os, is, PrinterCommands.SOFTWARE_VERSION_COMMAND, 9, callback, true), PrinterCommands.SOFTWARE_VERSION_COMMAND);
        if (respondData == null) {
            return "-1";
        }
        return DataCheck.checkPrinterSoftWareVersion(respondData, false);
    }

    @Override
    public String getPrinterHardWareVersion(OutputStream os, InputStream is, Callback callback) {
        byte[] respondData = DataCheck.parseContainHeadData(DataSend.printerHardWareVersionGetterInstructionSend(os, is, PrinterCommands.HARDWARE_VERSION_COMMAND, 9, callback, true), PrinterCommands.HARDWARE_VERSION_COMMAND);
        if (respondData == null) {
            return "-1";
        }
        return DataCheck.checkPrinterHardWareVersion(respondData, false);
    }

    @Override
    public String getPrinterSn(OutputStream os, InputStream is, Callback callback) {
        byte[] data = DataSend.printerSnGetterInstructionSend(os, is, PrinterCommands.SERIAL_NUMBER_COMMAND, 12, callback, true);
        byte[] sourceData = DataCheck.parseContainHeadData(data, PrinterCommands.SERIAL_NUMBER_COMMAND);
        if (sourceData == null) {
            return "-1";
        }
        // The serial number is parsed in a different mode when the current printer's software
        // version number is below 1.
        return DataCheck.checkPrinterSn(sourceData, JCPrinter.currentPrinter.getPrinterSoftwareVersionNumber() < 1);
    }

    @Override
    public HashMap<String, Object> getPrinterRfidParameter(OutputStream os, InputStream is, Callback callback, String number) {
        return DataCheck.checkPrinterRfidParameter(DataSend.printerRFIDInfoGetterInstructionSend(os, is, callback, true));
    }

    @Override
    public boolean isSupportGetPrinterHistory() {
        return true;
    }

    @Override
    public HashMap<String, Object> getPrintingHistory(OutputStream os, InputStream is, Callback callback) {
        // Starts with an empty list, so an empty reply skips parsing. The status code is 0 only
        // when at least one history record was parsed, otherwise -1.
        ArrayList<PrintingHistoryData> historyData = new ArrayList<>();
        HashMap<String, Object> result = new HashMap<>(2);
        byte[] infoData = DataSend.printerPrintingHistorySend(os, is, callback, true);
        if (infoData.length > 0) {
            historyData = DataCheck.printingHistoryData(infoData, callback, false);
        }
        result.put("rfidHistoryMetresStatusCode", historyData.size() > 0 ? 0 : -1);
        result.put("rfidHistoryMetres", historyData);
        return result;
    }

    @Override
    public String getPrinterBluetoothAddress(OutputStream os, InputStream is, Callback callback) {
        byte[] sourceData = DataSend.getPrinterBluetoothAddress(os, is, PrinterCommands.BLUETOOTH_ADDRESS_COMMAND, 13, callback, false);
        // The unsupported and failed replies are checked before the head is parsed, so they take
        // priority over "-1".
        if (DataCheck.isContainData(sourceData, PrinterCommands.UNSUPPORTED_RESPONSE)) {
            return "-3";
        } else if (DataCheck.isContainData(sourceData, PrinterCommands.FAILED_RESPONSE)) {
            return "-2";
        }
        byte[] result = DataCheck.parseContainHeadData(sourceData, PrinterCommands.BLUETOOTH_ADDRESS_COMMAND);
        if (result == null) {
            return "-1";
        }
        return DataCheck.checkPrinterMacAddress(result);
    }

    @Override
    public boolean isPrinterSupportWriteRfid() {
        return false;
    }
}
