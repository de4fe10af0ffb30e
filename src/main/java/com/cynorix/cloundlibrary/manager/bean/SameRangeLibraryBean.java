package com.cynorix.cloundlibrary.manager.bean;

/**
 * Uses public lower-case fields, unlike the m-prefixed beans. All of them start null.
 */
public class SameRangeLibraryBean {

    public String name;//地点名称
    public String phone;//电话
    public String conperson;//联系人
    public String hallCode;//地点hallcode
}
