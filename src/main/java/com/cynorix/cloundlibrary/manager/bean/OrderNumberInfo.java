/*
 * Mutable holder for an order's date string and code number.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class OrderNumberInfo {
    public String mDate;
    public String mCodeNumber;
}
