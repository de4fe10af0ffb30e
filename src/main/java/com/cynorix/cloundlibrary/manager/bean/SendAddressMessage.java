/*
 * Carries four area strings; coordinates arrive as one text field, not separate numbers.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class SendAddressMessage {
    /**
     * 当前移动区域的省市区
     */
    public String mChooseCity;
    /**
     * 区域code码
     */
    public String mCode;
    /**
     * lng  lat 坐标
     */
    public String mLngLat;

    public String mDistrict;



}
