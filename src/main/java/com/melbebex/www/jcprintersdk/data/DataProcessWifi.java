/*
 * Interprets replies read from the printer over Wi-Fi. The two exception scanners search a buffer
 * for an eight-byte 0xDB frame laid out as generateAbnormalResponse builds it, and report whether
 * it holds a code from 1 to 8. The callback variant also verifies the check byte and forwards the
 * code to a PrintCallback. The battery handler relies on DataCheckWiFi.checkPrinterInfo to extract
 * the value and forwards it only when one was found.
 */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.util.ByteUtil;

public class DataProcessWifi {
    /***
     * 电量
     */
    public static void electricityChangeProcess(byte[] receiveBuffers, Callback mPrintWiFiCallback) {
        // checkPrinterInfo returns -1 when it finds no value, and in that case no callback is
        // made.
        int electricity = DataCheckWiFi.checkPrinterInfo(0x09, receiveBuffers);
        if (electricity != -1) {
            mPrintWiFiCallback.onElectricityChange(electricity);
        }
    }

    /**
     * 异常流程处理
     */
    public static boolean exceptionHanding(byte[] inputBuffers) {
        if (inputBuffers != null) {
            int countsIn = inputBuffers.length;
            //判断首尾
            for (int j = 0; j < countsIn; j++) {
                // A candidate frame needs bytes j through j+7. Once fewer than eight bytes remain
                // the scan stops with false, even if a header sits in that tail.
                if ((j + 7) >= countsIn) {
                    //未传完
                    return false;
                }
                // Checks the header, the tail at j+6 and j+7, and command 0xDB at j+2, but not the
                // check byte at j+5. For example, 57 46 DB 01 03 D9 AA AA returns true.
                if (0x57 == inputBuffers[j] && inputBuffers[j + 1] == 0x46) {
                    if (inputBuffers[j + 6] == (byte) 0xAA && inputBuffers[j + 7] == (byte) 0xAA) {
                        //异常流程
                        if (inputBuffers[j + 2] == (byte) 0xDB) {
                            // The first matching 0xDB frame decides the result: a code outside 1–8
                            // returns false without scanning any further.
                            switch (ByteUtil.byte2int(inputBuffers[j + 4])) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                    return true;
                                default:
                                    return false;
                            }
                        }
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 异常流程处理 有回调
     */
    public static boolean exceptionHandingWithCallback(byte[] inputBuffers, PrintCallback mPrintCallback) {

        if (inputBuffers != null) {
            int countsIn = inputBuffers.length;
            //判断首尾
            for (int j = 0; j < countsIn; j++) {
                if ((j + 7) >= countsIn) {
                    //未传完
                    return false;
                }

                if (0x57 == inputBuffers[j] && inputBuffers[j + 1] == 0x46) {
                    if (inputBuffers[j + 6] == (byte) 0xAA && inputBuffers[j + 7] == (byte) 0xAA) {
                        if (inputBuffers[j + 2] == (byte) 0xDB) {
                            // A frame whose byte at j+5 differs from DataCheckWiFi.getCheckData
                            // for that position is skipped, and the scan moves on.
                            if (inputBuffers[j + 5] == DataCheckWiFi.getCheckData(inputBuffers, j)) {
                                // Reports the code minus one, the inverse of
                                // generateAbnormalResponse, so code 0x03 calls
                                // onAbnormalResponse(2).
                                switch (ByteUtil.byte2int(inputBuffers[j + 4])) {
                                    case 1:
                                        mPrintCallback.onAbnormalResponse(0);
                                        return true;
                                    case 2:
                                        mPrintCallback.onAbnormalResponse(1);
                                        return true;
                                    case 3:
                                        mPrintCallback.onAbnormalResponse(2);
                                        return true;
                                    case 4:
                                        mPrintCallback.onAbnormalResponse(3);
                                        return true;
                                    case 5:
                                        mPrintCallback.onAbnormalResponse(4);
                                        return true;
                                    case 6:
                                        mPrintCallback.onAbnormalResponse(5);
                                        return true;
                                    case 7:
                                        mPrintCallback.onAbnormalResponse(6);
                                        return true;
                                    case 8:
                                        mPrintCallback.onAbnormalResponse(7);
                                        return true;
                                    default:
                                        return false;
                                }

                            }
                        }
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
