/*
 * Serializable row of the in-library management list: order id and code, contact, phone, hall
 * code, date, state, people involved, and totals. totalSum is text, while totalPrice is a double.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.io.Serializable;

/**
 * 在库管理列表 实体
 */

public class IntoManagementListBean implements Serializable {
	public String id;
	public String conperson;
	public String outCode;
	public String name;
	public String outDate;
	public String phone;
	public String outHallCode;
	public int inState;
	public String totalSum;
	public String signPerson;
	public String userName;
	public double totalPrice;
}
