/*
 * Mutable record of a device's name, address and status integer, all set through the constructor
 * and changeable later through setters.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class PrintDeviceInfo {
    private  String mDeviceName;//设备名称
    private  String mDeviceAddress;//设备地址
    /**
     * Stored as given: the constructor and setter accept any int, not only the 0 and 1 listed in
     * the field comment.
     */
    private  int  mDeviceStatus;//链接状态 0 未链接  1链接中

    /**
     * Assigns the three values as passed, with no null or range checks.
     */
    public PrintDeviceInfo(String deviceName, String deviceAddress, int deviceStatus) {
        mDeviceName = deviceName;
        mDeviceAddress = deviceAddress;
        mDeviceStatus = deviceStatus;
    }

    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getDeviceStatus() {
        return mDeviceStatus;
    }

    public void setDeviceAddress(String deviceAddress) {
        mDeviceAddress = deviceAddress;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setDeviceStatus(int deviceStatus) {
        mDeviceStatus = deviceStatus;
    }
}
