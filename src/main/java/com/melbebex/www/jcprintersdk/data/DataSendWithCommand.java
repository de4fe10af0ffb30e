/*
 * Sends command bytes to the printer over a stream pair and reads back its reply.
 * repeatRequestAndTimeout does the work: on each of up to REPEAT_REQUEST_COUNTS attempts it drains
 * stale input with clearCatch, writes the request, polls for a reply and reads it once it stops
 * growing. setPrintParams and getPrinterState wrap it and test the reply with
 * DataCheckWithCommand.isContainData. The caller owns the streams, and nothing here closes them.
 */
package com.melbebex.www.jcprintersdk.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.text.Charsets;

public class DataSendWithCommand {
    /**
     * Number of attempts made for one request before giving up.
     */
    public final static int REPEAT_REQUEST_COUNTS = 5;
    /**
     * Number of polls per attempt while waiting for the first reply byte; at 10 ms each this is
     * about 500 ms.
     */
    public final static int TIME_OUT = 50;

    /**
     * Writes the request only: this overload neither clears stale input nor waits for a reply.
     */
    public static void repeatRequestAndTimeout(OutputStream outputStream, byte[] json) throws IOException {
        outputStream.write(json);
    }

    /**
     * 设置打印参数
     */
    public static boolean setPrintParams(final OutputStream outputStream, final InputStream inputStream, byte[] json) {
        try {
            byte[] response = repeatRequestAndTimeout(outputStream, inputStream, json);
            // Any IOException from sending or reading is printed and reported as false.
            return DataCheckWithCommand.Companion.isContainData(response, "1 \r\n".getBytes(Charsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 重复发包与超时处理
     */
    public static byte[] repeatRequestAndTimeout(final OutputStream outputStream, final InputStream inputStream, byte[] json) throws IOException {
        // Fallback result: if no attempt sees a reply, these 20 bytes are returned. They are all
        // zero, because clearCatch zeroes the buffer after every read.
        byte[] response = new byte[20];
        for (int i = 0; i < REPEAT_REQUEST_COUNTS; i++) {
            //每次进来先清空一下缓存
            DataSendWithCommand.clearCatch(inputStream, response);
            outputStream.write(json);
            try {
                boolean noData = true;
                for (int j = 0; j < TIME_OUT; j++) {
                    if (inputStream.available() > 0) {
                        noData = false;
                        break;
                    } else {
                        Thread.sleep(10);
                    }
                }
                //有数据,等待数据稳定后读取
                if (!noData) {
                    int num;
                    // Waits until the available count holds steady across a 50 ms pause, so a
                    // reply that arrives in pieces is read as one buffer of that size.
                    while (true) {
                        num = inputStream.available();
                        Thread.sleep(50);
                        if (inputStream.available() == num) {
                            break;
                        }
                    }
                    byte[] buff = new byte[num];
                    inputStream.read(buff);
                    return buff;
                } else {
                    continue;
                }
            } catch (InterruptedException e) {
                // An interrupted wait abandons the current attempt and moves on to the next one.
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * 清除缓存
     */
    public static byte[] clearCatch(InputStream inputStream, byte[] response) throws IOException {
        // 先清除一下缓存流
        while ((inputStream.available()) > 0) {
            // Reads in chunks of response.length and zeroes the buffer after each chunk, so the
            // stale bytes are discarded and the caller's buffer ends up all zero.
            inputStream.read(response);
            for (int i = 0; i < response.length; i++) {
                response[i] = 0x00;
            }
        }
        return response;
    }

    public static boolean getPrinterState(final OutputStream outputStream, final InputStream inputStream) {
        // An IOException yields false; the reply is tested with the same isContainData call that
        // setPrintParams uses.
        try {
            byte[] getState = repeatRequestAndTimeout(outputStream, inputStream, DataGeneratorWithCommand.Companion.generateGetPrinterStateInstruction());
            return DataCheckWithCommand.Companion.isContainData(getState, "".getBytes(Charsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
