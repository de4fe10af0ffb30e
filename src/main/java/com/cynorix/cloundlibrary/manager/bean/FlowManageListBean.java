/*
 * Serializable data holder for one flow-management list entry: totals, hall codes, dates, state
 * and the people involved.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.io.Serializable;

public class FlowManageListBean implements Serializable {

    public String id;
    public String name;
    public int totalSum;
    public double totalPrice;
    public String userName;
    public String outHallCode;
    public String inHallCode;
    public String outDate;
    public int outState;
    public String outOperUserId;
    public String auditPerson;
    public String auditDate;
    public String phone;
    public String conperson;
    /**
     * Defaults to false; the other fields keep Java defaults until set.
     */
    public boolean onlyRead = false;
}
