package com.cynorix.cloundlibrary.manager.bean;

/**
 * Holds one library location's settings in public fields. Fields the caller never sets keep Java
 * defaults of 0, false or null, and those can't be told apart from real values.
 */
public class LibraryBean {
    //库id
    public int mId;
    //客户id
    public int mCustomerId;
    //客户名称
    public String mCustomerName;
    //藏书地名称
    public String mName;
    //藏书地所属地-国家-省-市-县
    public String mRegionCode;
    //所在县-地址
    public String mAreaAddress;
    //区域--省-市-县
    public String mAddress;
    //联系人
    public String mConPerson;
    //联系方式
    public String mPhone;
    //地址
    public String mHoldingCode;
    //起始字符
    public String mStartCode;
    //起始字符
    public String mHallCode;
    //藏书地所属级别名称
    public String mLibraryLevelName;
    //藏书地所属级别
    public int mLibraryLevel;
    //创建者
    public int mCreateBy;
    //创建时间
    public long mCreateTime;
    //最后一次修改者
    public int mUpdateBy;
    //最后一次修改时间
    public long mUpdateTime;
    //图书请求服务
    public CommonObjBean mSearchModel;
    //图书分类号
    public CommonObjBean mCodeType;
    //仓位过期时间 null表示需要记录仓位
    public CommonObjBean mNeedRemember;
    //是否需要押金 0否 1是
    public int mNeedDeposit;
    //押金优先 0否 1是
    public int mDepositPriority;
    //读者借阅相关配置
    public int mReaderLimit;
    //读者续借相关配置
    public int mCanRenew;
    //是否允许使用仓位
    public int mUseStoreroom;
    //会员到期时间
    public long mVipCloseTime;
    //库规模-实借
    public int mBorrowNum;
    //是否签署协议 0否 1是
    public int mHaveAgreement;
    //是否有退款账号
    public boolean isHaveRefundAccount;
    //分表策略 0-服务器 1-手机端
    public int mRent;
}
