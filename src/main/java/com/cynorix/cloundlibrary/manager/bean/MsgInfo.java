package com.cynorix.cloundlibrary.manager.bean;

import java.io.Serializable;

/**
 * The read and date-valid flags both start true and stay true until they are set to false.
 */
public class MsgInfo implements Serializable {

    public long mId;
    //@NeedDateInfo "您于"+时间+"申请的退款操作，已经通过审核，退款去向请查看订单详情",
    public String mMsg;
    public String mDateInfo;
    //@isRead  //是否已读 1已读 0未读 默认已读
    public boolean mIsRead = true;
    //@dateValid  //日期有效性 1有效 0无效 默认有效
    public boolean mDateValid = true;
    public String mItemContent;
}
