/*
 * Pairs an integer value with a description; both are set only in the constructor and are read
 * through getters.
 */
package com.cynorix.cloundlibrary.manager.bean;

/**
 * 计算基础信息
 */
public class CalculationBasicStoreRoomBean {
    private String mDesc;
    private int mValue;
    public CalculationBasicStoreRoomBean(int value, String desc) {
        mValue = value;
        mDesc = desc;
    }
    public String getDesc() {
        return mDesc;
    }

    public int getValue() {
        return mValue;
    }
}
