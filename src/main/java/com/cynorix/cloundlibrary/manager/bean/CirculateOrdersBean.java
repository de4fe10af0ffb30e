/*
 * Serializable circulation order holding id, code, price, dates, status, book count, and the hall
 * code, name and contact details of the inbound and outbound libraries. Three constructors fill
 * different subsets of the fields. id and code are write-once through their setters, while total
 * price and book count can be changed at any time. All other fields can only be read once they are
 * constructed.
 */
package com.cynorix.cloundlibrary.manager.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 流通单
 */

public class CirculateOrdersBean implements Serializable {
	private String id;
	private String code;
	private double sumPrice;
	private long auditDate;
	private long outDate;
	private int status;
	private int bookNum;

	private String inHallCode;
	private String inLibraryConPerson;
	private String inLibraryName;
	private String inLibraryPhone;
	private String outHallCode;
	private String outLibraryName;
	private String outLibraryConPerson;
	private String outLibraryPhone;
	private String outOperUserId;
	private String outOperUserName;
	private String auditContactName;
	private String signUserName;
	/** 是否只读 */
	private boolean isOnlyRead = false;
	/** 是否退货 */
	private boolean isReturn;

	/**
	 * Sets only library and operator details. id, code, dates, status, price and book count keep
	 * their defaults (null or zero), so setId and setCode can still assign id and code later.
	 */
	public CirculateOrdersBean(String inHallCode, String inLibraryConPerson, String inLibraryName, String inLibraryPhone,
							   String outHallCode, String outLibraryName, String outOperUserId, String outOperUserName) {
		this.inHallCode = inHallCode;
		this.inLibraryConPerson = inLibraryConPerson;
		this.inLibraryName = inLibraryName;
		this.inLibraryPhone = inLibraryPhone;
		this.outHallCode = outHallCode;
		this.outLibraryName = outLibraryName;
		this.outOperUserId = outOperUserId;
		this.outOperUserName = outOperUserName;
	}

	/**
	 * Also sets isOnlyRead, but takes no outbound contact person or phone, so those stay null.
	 */
	public CirculateOrdersBean(String id, String auditContactName, long auditDate, int bookNum, int status, String code,
							   String inHallCode, String inLibraryConPerson, String inLibraryName,
							   String inLibraryPhone, long outDate, String outHallCode, String outLibraryName,
							   String outOperUserId, String outOperUserName, double sumPrice, boolean isOnlyRead) {
		this.id = id;
		this.auditContactName = auditContactName;
		this.auditDate = auditDate;
		this.bookNum = bookNum;
		this.status = status;
		this.code = code;
		this.inHallCode = inHallCode;
		this.inLibraryConPerson = inLibraryConPerson;
		this.inLibraryName = inLibraryName;
		this.inLibraryPhone = inLibraryPhone;
		this.outDate = outDate;
		this.outHallCode = outHallCode;
		this.outLibraryName = outLibraryName;
		this.outOperUserId = outOperUserId;
		this.outOperUserName = outOperUserName;
		this.sumPrice = sumPrice;
		this.isOnlyRead = isOnlyRead;
	}

	/**
	 * Takes the outbound contact person and phone. isOnlyRead is not a parameter here, so it keeps
	 * its initial false.
	 */
	public CirculateOrdersBean(String id, String auditContactName, long auditDate, int bookNum, int status, String code,
							   String inHallCode, String inLibraryConPerson, String inLibraryName,
							   String inLibraryPhone, long outDate, String outHallCode, String outLibraryName,
							   String outLibraryConPerson, String outLibraryPhone, String outOperUserId,
							   String outOperUserName, double sumPrice) {
		this.id = id;
		this.auditContactName = auditContactName;
		this.auditDate = auditDate;
		this.bookNum = bookNum;
		this.status = status;
		this.code = code;
		this.inHallCode = inHallCode;
		this.inLibraryConPerson = inLibraryConPerson;
		this.inLibraryName = inLibraryName;
		this.inLibraryPhone = inLibraryPhone;
		this.outDate = outDate;
		this.outHallCode = outHallCode;
		this.outLibraryName = outLibraryName;
		this.outLibraryConPerson = outLibraryConPerson;
		this.outLibraryPhone = outLibraryPhone;
		this.outOperUserId = outOperUserId;
		this.outOperUserName = outOperUserName;
		this.sumPrice = sumPrice;
	}

	public double getSumPrice() {
		return sumPrice;
	}

	/**
	 * Unlike id and code, the total price can be overwritten freely.
	 */
	public void setSumPrice(double sumPrice) {
		this.sumPrice = sumPrice;
	}

	public String getId() {
		return id;
	}

	/**
	 * Assigns only while the current id is null or empty, as judged by TextUtils.isEmpty. For
	 * example, with id null, setId("A") stores "A", and a later setId("B") leaves "A". A non-empty
	 * id passed to a constructor can never be replaced here.
	 */
	public void setId(String id) {
		if (TextUtils.isEmpty(this.id)) {
			this.id = id;
		}
	}

	public String getAuditContactName() {
		return auditContactName;
	}

	public long getAuditDate() {
		return auditDate;
	}

	public int getBookNum() {
		return bookNum;
	}

	/**
	 * Book count has no write-once guard and can be overwritten like the price.
	 */
	public void setBookNum(int bookNum) {
		this.bookNum = bookNum;
	}

	public int getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Follows the same write-once rule as setId: once code is non-empty, later calls are ignored.
	 */
	public void setCode(String code) {
		if (TextUtils.isEmpty(this.code)) {
			this.code = code;
		}
	}

	public String getInLibraryName() {
		return inLibraryName;
	}

	public long getOutDate() {
		return outDate;
	}

	public String getOutLibraryName() {
		return outLibraryName;
	}

	public String getOutOperUserName() {
		return outOperUserName;
	}

	public String getOutOperUserId() {
		return outOperUserId;
	}

	/**
	 * No constructor or setter in this class assigns signUserName, so a bean built here returns
	 * null.
	 */
	public String getSignUserName() {
		return signUserName;
	}

	public String getInLibraryConPerson() {
		return inLibraryConPerson;
	}

	public String getInLibraryPhone() {
		return inLibraryPhone;
	}

	public String getOutLibraryConPerson() {
		return outLibraryConPerson;
	}

	public String getOutLibraryPhone() {
		return outLibraryPhone;
	}

	public String getInHallCode() {
		return inHallCode;
	}

	public String getOutHallCode() {
		return outHallCode;
	}

	public boolean isOnlyRead() {
		return isOnlyRead;
	}

	/**
	 * No constructor or setter here assigns isReturn, so a bean built here reports false.
	 */
	public boolean isReturn() {
		return isReturn;
	}
}
