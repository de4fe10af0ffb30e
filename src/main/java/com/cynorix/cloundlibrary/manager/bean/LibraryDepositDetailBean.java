/*
 * Plain holder of five public strings for one deposit record row; all start null until assigned.
 */
package com.cynorix.cloundlibrary.manager.bean;

/**
 * 藏书地中押金的数据
 */
public class LibraryDepositDetailBean {
    //中间是换行的日期
    public String mDate;
    //项目+操作员
    public String mProjectAndOperator;
    //缴纳类型 缴纳、转储、退款
    public String mStatus;
    public String mMoney;
    public String mRemark;

}
