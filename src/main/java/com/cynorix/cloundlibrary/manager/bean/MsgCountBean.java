/*
 * Holds a message count and a refresh flag that starts false.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class MsgCountBean {
    public int msgCount;
    public boolean refresh = false;
}
