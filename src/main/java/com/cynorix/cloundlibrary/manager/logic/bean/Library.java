/*
 * Serializable library record: name, hall code and level, borrow days and count, deposit, rent,
 * operator name and id.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

import java.io.Serializable;

public class Library implements Serializable {

	public String name;
	public String hallCode;
	public String libraryLevel;
	public int agreement;
	public int borrowDays;
	public int borrowNum;
	public int deposit;
	public double rent;
	public String operatorName;
	public int operatorId;
}
