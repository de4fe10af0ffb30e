/*
 * Wraps one string, the hall code of the library a record belongs to.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * 所属图书馆编号
 */
public class GetHallCode {
    public String belongLibraryHallCode;
}
