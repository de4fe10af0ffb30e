/*
 * Adds an image string and text content to the id, title and date inherited from Information.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

public class InformationDetail extends Information{

    public String image;
    public String content;
}
