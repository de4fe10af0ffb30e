package com.cynorix.cloundlibrary.manager.bean;

import java.io.Serializable;

/**
 * The reader a borrowing, deposit or compensation is for.
 */
public class ReaderInfo implements Serializable {
    public String mReaderId;
    public String mName;
    public String mBorrowCard;
    public int mBorrowableSum;
    public double mUsableDeposit;
    public String mIdCard;
    /** 1 for a man. */
    public int mGender;
}
