/*
 * Builds the byte frames sent to a printer over Wi-Fi. Most methods write a 0x57 0x46 header, a
 * command byte, a length, a payload, a check value and a 0xAA 0xAA tail. Some frames carry a
 * device byte read from the shared InstructionSetWiFi instance, and two of the results are passed
 * through its bytesDataProcessing before they are returned. Short fixed frames use an XOR check
 * over the bytes from index 2 on. The bulk-data and check-send frames use a CRC32 instead, which
 * generateCyclicRedundancyCheckInstruction turns into four big-endian bytes by padding its hex
 * form to eight digits. The two generateSendInstruction methods slice fileData into 200-byte
 * packets addressed by a sequence number taken from a received reply.
 */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.util.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

public class DataGeneratorWifi {
    /**
     * #cyclic_redundancy_check_string_to_byte
     **/
    public static byte[] cyclicRedundancyCheckStringToInstruction(String s) {
        // Expects exactly eight hex digits, as produced by the padding in
        // generateCyclicRedundancyCheckInstruction. The array has s.length()/2 slots but only four
        // are filled, each from two digits in big-endian order, so "1a2b3c4d" gives 1A 2B 3C 4D.
        byte[] header = new byte[s.length() / 2];
        String str1 = s.substring(0, 2);
        String str2 = s.substring(2, 4);
        String str3 = s.substring(4, 6);
        String str4 = s.substring(6);
        header[0] = (byte) Integer.parseInt(str1, 16);
        header[1] = (byte) Integer.parseInt(str2, 16);
        header[2] = (byte) Integer.parseInt(str3, 16);
        header[3] = (byte) Integer.parseInt(str4, 16);
        return header;
    }

    /**
     * 异常回复
     * <p>
     * 指令格式：
     * 帧头：57 46
     * 指令码：219（fixed，0xDB）
     * 包长度：1 （fixed，0x01）
     * 异常回报码：0x01-0x08
     * 校验码：整段数据求异或
     * 帧尾：AA AA
     *
     * @param byteType: 异常类型（0-7）
     */
    public static byte[] generateAbnormalResponse(int byteType) {
        // The frame is header, command 0xDB, length 1, one code byte, check and tail. Unlike the
        // device-addressed frames, it carries no device byte.
        byte[] instructionData = new byte[8];
        instructionData[0] = 0x57; //头
        instructionData[1] = 0x46;
        instructionData[2] = (byte) 0xDB;
        instructionData[3] = 0x01;//包长度
        // Maps byteType 0–7 to codes 0x01–0x08 (byteType + 1). Any other value leaves the code
        // byte at its initial 0.
        switch (byteType) {
            case 0:
                instructionData[4] = 0x01;
                break;
            case 1:
                instructionData[4] = 0x02;
                break;
            case 2:
                instructionData[4] = 0x03;
                break;
            case 3:
                instructionData[4] = 0x04;
                break;
            case 4:
                instructionData[4] = 0x05;
                break;
            case 5:
                instructionData[4] = 0x06;
                break;
            case 6:
                instructionData[4] = 0x07;
                break;
            case 7:
                instructionData[4] = 0x08;
                break;
            default:
                break;

        }
        // The check covers command, length and code only, not the header. For byteType 2 the code
        // is 0x03 and the check is 0xDB ^ 0x01 ^ 0x03 = 0xD9. The exception scanners in
        // DataProcessWifi look for frames of exactly this eight-byte layout.
        instructionData[5] = (byte) (instructionData[2] ^ instructionData[3] ^ instructionData[4]);//校验
        instructionData[6] = (byte) 0xAA; //尾
        instructionData[7] = (byte) 0xAA;
        return instructionData;
    }

    /**
     * 设置打印数量
     * 指令格式：
     * 帧头：57 46，代表 ASCII字符 “WF”
     * 设备ID
     * 指令码：15（fixed，0x15）
     * 包长度：02 （fixed，0x02）
     * 打印份数：高字节、低字节
     * 校验码：整段数据求异或
     * 帧尾：AA AA
     *
     * @param num:个数
     */
    public static byte[] generateSendPrintQuantity(int num) {
        byte[] instructionData = new byte[10];
        instructionData[0] = (byte) 0x57; //头
        instructionData[1] = (byte) 0x46;
        // The device byte is read from the shared InstructionSetWiFi instance, so whatever value
        // it holds at call time is both sent and folded into the check.
        instructionData[2] = (byte) InstructionSetWiFi.getInstance().getIpByte();
        instructionData[3] = (byte) 0x15;
        instructionData[4] = (byte) 0x02;//包长度
        // Splits the copy count big-endian, so 300 gives 0x01 and 0x2C. Counts above 65535 lose
        // their upper bits in the byte cast.
        byte quantityH = (byte) (num / 256);
        byte quantityL = (byte) (num % 256);
        instructionData[5] = quantityH;
        instructionData[6] = quantityL;
        // The check covers the device byte as well as the command, the length and both count
        // bytes.
        instructionData[7] = (byte) (instructionData[2] ^ instructionData[3] ^ instructionData[4] ^ instructionData[5] ^ instructionData[6]);//校验
        instructionData[8] = (byte) 0xAA; //尾
        instructionData[9] = (byte) 0xAA;
        return instructionData;
    }

    /**
     * 发送逐次校验指令
     * 指令格式：
     * 帧头：57 46
     * 指令码：statusCode 为 2 时为 0x86，否则为 0xD3
     * 包长度：03
     * 序号：currentPackageUpdateNumbers * 200 - 1（高字节、低字节）
     * 确认码：statusCode 为 1 时为 0，否则为 1
     * 校验码：数据求异或
     * 帧尾：AA AA
     *
     * @param currentPackageUpdateNumbers ：当前包更新个数
     * @param statusCode                  ：状态码
     */
    public static byte[] generateCheckData200(int currentPackageUpdateNumbers, int statusCode) {
        byte[] instructionData = new byte[10];
        instructionData[0] = (byte) 0x57; //头
        instructionData[1] = (byte) 0x46;
        // Status 2 selects command 0x86 and any other status selects 0xD3. Both use length 3 and,
        // unlike the print-quantity frame, carry no device byte.
        if (statusCode == 2) {
            instructionData[2] = (byte) 0x86;
            instructionData[3] = (byte) 0x03;//包长度
        } else {
            instructionData[2] = (byte) 0xD3;
            instructionData[3] = (byte) 0x03;//包长度
        }
        // The sequence value is the package count times 200 minus one: 3 gives 599 = 0x02 0x57,
        // while 0 gives -1, which becomes 0x00 and 0xFF.
        int num = (currentPackageUpdateNumbers * 200) - 1;
        byte quantityH = (byte) (num / 256);
        byte quantityL = (byte) (num % 256);
        instructionData[4] = quantityH;
        instructionData[5] = quantityL;
        if (statusCode == 1) {
            instructionData[6] = 0x00;
        } else {
            instructionData[6] = 0x01;
        }
        instructionData[7] = (byte) (instructionData[2] ^ instructionData[3] ^ instructionData[4] ^ instructionData[5] ^ instructionData[6]);//校验
        instructionData[8] = (byte) 0xAA; //尾
        instructionData[9] = (byte) 0xAA;
        // Only the 0x86 frame goes through bytesDataProcessing; the 0xD3 frame is returned exactly
        // as built.
        if (statusCode == 2) {
            return InstructionSetWiFi.getInstance().bytesDataProcessing(instructionData);
        } else {
            return instructionData;
        }
    }

    /**
     * 设备更新固件指令
     * 指令格式：
     * 帧头：57 46，代表 ASCII字符 “WF”
     * 设备ID
     * 指令码：F5（fixed，0xF5）
     * 包长度：02 （fixed，0x02）
     * 升级数据长度1、升级数据长度2：取自固件版本的前两个字符
     * 校验码：整段数据求异或
     * 帧尾：AA AA
     *
     * @param firmwareVersion:固件版本
     */
    public static byte[] generateUpdateFirmwareInstruction(String firmwareVersion) {
        byte[] instructionData = new byte[10];
        instructionData[0] = (byte) 0x57; //头
        instructionData[1] = (byte) 0x46;
        instructionData[2] = (byte) InstructionSetWiFi.getInstance().getIpByte();
        instructionData[3] = (byte) 0xF5;
        instructionData[4] = (byte) 0x02;//包长度
        // split("") yields one string per character, and the first two are parsed as decimal
        // digits, so "35" sends bytes 3 and 5. A version shorter than two characters, or one with
        // a non-digit in either place, throws; a null version becomes the text "null" and fails
        // parsing.
        String[] strings = String.valueOf(firmwareVersion).split("");
        int firmwareVersion1 = Integer.parseInt(strings[0]);
        int firmwareVersion2 = Integer.parseInt(strings[1]);
        instructionData[5] = (byte) firmwareVersion1;
        instructionData[6] = (byte) firmwareVersion2;
        instructionData[7] = (byte) (instructionData[2] ^ instructionData[3] ^ instructionData[4] ^ instructionData[5] ^ instructionData[6]);//校验
        instructionData[8] = (byte) 0xAA;//尾
        instructionData[9] = (byte) 0xAA;
        return instructionData;
    }

    /**
     * 设备更新固件反馈指令
     * 指令格式：
     * 帧头：57 46
     * 指令码：F6
     * 包长度：1
     * 反馈码：status 为 0 时为 1，否则为 0
     * 校验码：数据求异或
     * 帧尾：AA AA
     *
     * @param status:状态
     */
    public static byte[] generateUpdateFirmwareInstructionCheck(int status) {
        byte[] instructionData = new byte[8];
        instructionData[0] = (byte) 0x57; //头
        instructionData[1] = (byte) 0x46;
        instructionData[2] = (byte) 0xF6;
        instructionData[3] = (byte) 0x01;//包长度
        // With status 0 the check is 0xF6 ^ 0x01 ^ 0x01 = 0xF6; any other status gives 0xF7.
        if (status == 0) {
            instructionData[4] = (byte) 0x01;
        } else {
            instructionData[4] = (byte) 0x00;
        }
        instructionData[5] = (byte) (instructionData[2] ^ instructionData[3] ^ instructionData[4]);//校验
        instructionData[6] = (byte) 0xAA; //尾
        instructionData[7] = (byte) 0xAA;
        return instructionData;
    }

    /**
     * 获得打印机信息指令
     * 指令格式：
     * 帧头：57 46
     * 设备ID
     * 指令码：40 （fixed，0x40）
     * 包长度：01 （fixed，0x01）
     * 信息码：0x01-0x0C
     * 校验码：整段数据求异或
     * 帧尾：AA AA
     */
    public static byte[] generateGetPrinterInfoType(int type) {
        byte[] instructionData = new byte[9];
        instructionData[0] = 0x57;//头
        instructionData[1] = 0x46;
        instructionData[2] = (byte) InstructionSetWiFi.getInstance().getIpByte();
        instructionData[3] = (byte) 0x40;
        instructionData[4] = (byte) 0x01;//包长度
        // Types 1–12 are copied as the info code. Any other type leaves the code byte at 0, but
        // the frame is still built and checked.
        switch (type) {
            case 1:
                instructionData[5] = 0x01;
                break;
            case 2:
                instructionData[5] = 0x02;
                break;
            case 3:
                instructionData[5] = 0x03;
                break;
            case 4:
                instructionData[5] = 0x04;
                break;
            case 5:
                instructionData[5] = 0x05;
                break;
            case 6:
                instructionData[5] = 0x06;
                break;
            case 7:
                instructionData[5] = 0x07;
                break;
            case 8:
                instructionData[5] = 0x08;
                break;
            case 9:
                instructionData[5] = 0x09;
                break;
            case 10:
                instructionData[5] = 0x0A;
                break;
            case 11:
                instructionData[5] = 0x0B;
                break;
            case 12:
                instructionData[5] = 0x0C;
                break;
            default:
                break;
        }
        // The check runs from the device byte through the info code.
        instructionData[6] = (byte) (instructionData[2] ^ instructionData[3] ^ instructionData[4] ^ instructionData[5]);//校验
        instructionData[7] = (byte) 0xAA;//尾
        instructionData[8] = (byte) 0xAA;
        return instructionData;
    }

    /**
     * 发送所有指令 有校验
     */
    public static List<Byte> generateSendInstructionWithBbc(byte[] statusCodeAll, int statusCode1, byte[] fileData, int count) {
        // Bytes 3 and 4 of the received reply form a big-endian packet index. For example, 0x00
        // 0x02 gives 2, which selects fileData from byte 400 onward.
        int statusCodeH = ByteUtil.byte2int(statusCodeAll[3]) * 256;
        int statusCodeL = ByteUtil.byte2int(statusCodeAll[4]);
        int statusCode = statusCodeH + statusCodeL;
        List<Byte> instructionData = new ArrayList<>();
        instructionData.add((byte) 0x57);
        instructionData.add((byte) 0x46);
        instructionData.add((byte) InstructionSetWiFi.getInstance().getIpByte());
        // A statusCode1 of 0 sends a data packet; any other value sends the fixed 0x9C control
        // frame instead.
        if (statusCode1 == 0) {
            instructionData.add((byte) 0x9B);
            instructionData.add(statusCodeAll[3]);//序列号H
            instructionData.add(statusCodeAll[4]);//序列号L
            int tx_len = 0;
            // A packet holds 200 bytes unless fewer remain. With count 450, index 1 sends bytes
            // 200–399 with length 0xC8, and index 2 sends bytes 400–449 with length 50. When
            // exactly 200 remain the else branch still writes 200, so the length byte is 0xC8
            // either way.
            if (((statusCode + 1) * 200) < count) {
                instructionData.add((byte) 0xC8);//长度
                tx_len = (statusCode + 1) * 200;
            } else {
                instructionData.add((byte) (count - (statusCode * 200)));//长度
                tx_len = count;
            }
            // Index 6 is the length byte (header 0–1, device 2, command 3, sequence 4–5). The
            // running XOR therefore covers command, sequence, length and payload, but not the
            // device byte. Sign extension of the bytes has no effect, because the final cast keeps
            // only the low eight bits.
            int bbc = 0x9B ^ (statusCodeAll[3]) ^ statusCodeAll[4] ^ instructionData.get(6);
            for (int k = (statusCode * 200); k < tx_len; k++) {
                instructionData.add(fileData[k]);
                bbc = (bbc ^ fileData[k]);
            }
            instructionData.add((byte) (bbc));//校验
        } else {
            //控制指令
            instructionData.add((byte) 0x9C);
            instructionData.add((byte) 0x00);
            instructionData.add((byte) 0x00);
            instructionData.add((byte) 0x01);
            instructionData.add((byte) 0x01);
            // 0x9C ^ 0x00 ^ 0x00 ^ 0x01 ^ 0x01 equals 0x9C, so this constant follows the same XOR
            // rule as the data packets.
            instructionData.add((byte) 0x9C);//校验
        }
        instructionData.add((byte) 0xAA);
        instructionData.add((byte) 0xAA);
        return instructionData;
    }

    /**
     * 发送所有指令 有crc32校验
     */
    public static List<Byte> generateSendInstructionWithCrc(byte[] statusCodeAll, int statusCode1, byte[] fileData, int count) {

        // Slices packets the same way as generateSendInstructionWithBbc, but this frame has no
        // device byte and ends with a four-byte CRC32 instead of an XOR byte.
        int statusCodeH = ByteUtil.byte2int(statusCodeAll[3]) * 256;
        int statusCodeL = ByteUtil.byte2int(statusCodeAll[4]);
        int statusCode = statusCodeH + statusCodeL;
        List<Byte> instructionData = new ArrayList<>();
        instructionData.add((byte) 0x57);
        instructionData.add((byte) 0x46);
        if (statusCode1 == 0) {
            instructionData.add((byte) 0x9B);
            instructionData.add(statusCodeAll[3]);//序列号H
            instructionData.add(statusCodeAll[4]);//序列号L
            int tx_len = 0;
            if (((statusCode + 1) * 200) < count) {
                instructionData.add((byte) 0xC8);//长度
                tx_len = (statusCode + 1) * 200;
            } else {
                instructionData.add((byte) (count - (statusCode * 200)));//长度
                tx_len = count;
            }
            // data holds command, both sequence bytes, length and payload (four bytes plus the
            // slice), so the CRC covers everything between the frame header and the CRC itself.
            // Index 5 is the length byte here because no device byte was added.
            byte[] data = new byte[tx_len - (statusCode * 200) + 4];
            data[0] = (byte) 0x9B;
            data[1] = statusCodeAll[3];
            data[2] = statusCodeAll[4];
            data[3] = instructionData.get(5);
            for (int k = (statusCode * 200); k < tx_len; k++) {
                instructionData.add(fileData[k]);
                data[k - (statusCode * 200) + 4] = fileData[k];
            }
            // The CRC bytes are appended most significant first.
            byte[] b = DataGeneratorWifi.generateCyclicRedundancyCheckInstruction(data);
            instructionData.add(b[0]);
            instructionData.add(b[1]);
            instructionData.add(b[2]);
            instructionData.add(b[3]);
        } else {
            //控制指令
            instructionData.add((byte) 0x9C);
            instructionData.add((byte) 0x00);
            instructionData.add((byte) 0x00);
            instructionData.add((byte) 0x01);
            instructionData.add((byte) 0x01);
            // The control frame's CRC is computed over no bytes, not over its own command and
            // payload bytes.
            byte[] b = DataGeneratorWifi.generateCyclicRedundancyCheckInstruction(new byte[]{});
            instructionData.add(b[0]);
            instructionData.add(b[1]);
            instructionData.add(b[2]);
            instructionData.add(b[3]);
        }
        instructionData.add((byte) 0xAA);
        instructionData.add((byte) 0xAA);
        return instructionData;
    }

    /**
     * 获取校验值
     */
    public static String generateCyclicRedundancyCheckValue(byte[] fileData) {
        // Returns the CRC32 as lowercase hex without leading zeros, so it can be shorter than
        // eight characters. generateCyclicRedundancyCheckSendInstruction pads its input before
        // converting it.
        CRC32 crc32 = new CRC32();
        crc32.update(fileData);
        return Long.toHexString(crc32.getValue());
    }

    /**
     * 获取8位cyclic_redundancy_check_string
     */
    public static byte[] generateCyclicRedundancyCheck(byte[] fileData) {
        // Null input returns null. Otherwise fileData is treated as a frame that already has its
        // two header bytes but no check or tail.
        byte[] cyclicRedundancyCheck = null;
        if (fileData != null) {
            int fileData_m = 6;
            int totalLength = fileData.length + fileData_m;
            byte[] instructionData = new byte[totalLength];
            // The CRC covers every byte after the first two, so an input shorter than two bytes
            // makes copyOfRange throw. The result is fileData followed by four CRC bytes and 0xAA
            // 0xAA, six bytes longer than the input.
            cyclicRedundancyCheck = generateCyclicRedundancyCheckInstruction(Arrays.copyOfRange(fileData, 2, fileData.length));
            System.arraycopy(fileData, 0, instructionData, 0, fileData.length);
            instructionData[fileData.length] = cyclicRedundancyCheck[0];//校验码
            instructionData[fileData.length + 1] = cyclicRedundancyCheck[1];//校验码
            instructionData[fileData.length + 2] = cyclicRedundancyCheck[2];//校验码
            instructionData[fileData.length + 3] = cyclicRedundancyCheck[3];//校验码
            instructionData[fileData.length + 4] = (byte) 0xAA;//尾
            instructionData[fileData.length + 5] = (byte) 0xAA;
            return instructionData;
        } else {
            return cyclicRedundancyCheck;
        }
    }

    /**
     * 获取4位cyclic_redundancy_check_string
     */
    public static byte[] generateCyclicRedundancyCheckInstruction(byte[] data) {
        CRC32 crc32_new = new CRC32();
        crc32_new.update(data);
        String str = Long.toHexString(crc32_new.getValue());
        // A CRC32 value fits in 32 bits, so its hex form has one to eight digits and is
        // left-padded with zeros to eight. For example, 0xABC becomes "00000abc" and then bytes 00
        // 00 0A BC.
        switch (str.length()) {
            case 1:
                str = "0000000" + str;
                break;
            case 2:
                str = "000000" + str;
                break;
            case 3:
                str = "00000" + str;
                break;
            case 4:
                str = "0000" + str;
                break;
            case 5:
                str = "000" + str;
                break;
            case 6:
                str = "00" + str;
                break;
            case 7:
                str = "0" + str;
                break;
            default:
                break;
        }
        return cyclicRedundancyCheckStringToInstruction(str);
    }

    public static byte[] generateCyclicRedundancyCheckSendInstruction(String checkStr) {
        // Builds a 16-byte frame: header, command 0x91, two zero bytes, length 4, the four bytes
        // of checkStr, a CRC32 of bytes 2–9, then the tail.
        byte[] instructionData = new byte[16];
        instructionData[0] = 0x57;//头
        instructionData[1] = 0x46;
        instructionData[2] = (byte) 0x91;
        instructionData[3] = 0x00;
        instructionData[4] = 0x00;
        instructionData[5] = 0x04;
        // Left-pads checkStr to eight hex digits, as generateCyclicRedundancyCheckInstruction
        // does, so the output of generateCyclicRedundancyCheckValue can be passed in directly.
        switch (checkStr.length()) {
            case 1:
                checkStr = "0000000" + checkStr;
                break;
            case 2:
                checkStr = "000000" + checkStr;
                break;
            case 3:
                checkStr = "00000" + checkStr;
                break;
            case 4:
                checkStr = "0000" + checkStr;
                break;
            case 5:
                checkStr = "000" + checkStr;
                break;
            case 6:
                checkStr = "00" + checkStr;
                break;
            case 7:
                checkStr = "0" + checkStr;
                break;
            default:
                break;
        }
        // A checkStr of length zero, or longer than eight characters, skips this block. Bytes 6–15
        // then stay zero, but the frame is still processed and returned.
        if (checkStr.length() == 8) {
            byte[] checkData = cyclicRedundancyCheckStringToInstruction(checkStr);
            System.arraycopy(checkData, 0, instructionData, 6, checkData.length);
            // instructionDataTemp copies the eight bytes from the command byte through the last
            // check byte (indices 2–9). Their CRC lands at indices 10–13, just before the tail.
            byte[] instructionDataTemp = new byte[4 + checkData.length];
            System.arraycopy(instructionData, 2, instructionDataTemp, 0, instructionDataTemp.length);
            byte[] cyclicRedundancyCheck = generateCyclicRedundancyCheckInstruction(instructionDataTemp);
            System.arraycopy(cyclicRedundancyCheck, 0, instructionData, 2 + instructionDataTemp.length, 4);
            instructionData[14] = (byte) 0xAA;//尾
            instructionData[15] = (byte) 0xAA;
        }
        return InstructionSetWiFi.getInstance().bytesDataProcessing(instructionData);
    }
}
