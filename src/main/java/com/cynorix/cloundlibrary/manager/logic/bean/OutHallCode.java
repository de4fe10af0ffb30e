/*
 * Holds the outgoing and receiving hall codes of a transfer record.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * 进销存单所在的上游馆
 */
public class OutHallCode {
    public String outHallCode;
    public String inHallCode;
}
