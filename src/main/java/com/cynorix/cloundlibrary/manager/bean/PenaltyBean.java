package com.cynorix.cloundlibrary.manager.bean;

/**
 * Money fields are doubles, so sums of mPrice, mPenalty and mAttachPrice can carry rounding error.
 */
public class PenaltyBean {

    //"xxxxxx图书馆"
    public String mBelongLibraryHallCode;
    //"罚款,赔偿额 目前只显示除罚款以外的钱"
    public double mPrice;
    //"xxxxxx图书馆"
    public String mReturnHallCode;
    //"罚款,赔偿额汇总到借阅关联表中"
    public double mPenalty;
    //"条码号"
    public String mBarNumber;
    //"书名"
    public String mProperTitle;
    //"#0 正常本书的赔偿额 #1 附件的赔偿额"
    public double mAttachPrice;
    //item的借阅关联id
    public long mPenaltyId;
}
