/*
 * Serializable record of a circulation order: id, code, total price, audit and out dates, status,
 * book count, the users involved and the inbound and outbound LibraryBean. All of its fields are
 * private.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.io.Serializable;

/**
 * 流通单
 */

public class CirculateOrder implements Serializable {
	private String id;
	private String code;
	private double sumPrice;
	private long auditDate;
	private long outDate;
	private int status;
	private int bookNum;

	private String signUserName;
	private String outOperUserId;
	private String outOperUserName;
	private String auditContactName;
	private LibraryBean inLibrary;
	private LibraryBean outLibrary;
}
