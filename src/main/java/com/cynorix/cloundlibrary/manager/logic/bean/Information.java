/*
 * Serializable item summary of id, title and creation date, all strings; InformationDetail extends
 * it.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

import java.io.Serializable;

public class Information implements Serializable{
    public String id;
    public String title;
    public String createDate;
}
