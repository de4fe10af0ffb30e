/*
 * Holds the operator's login data and permissions as a Gson- and Serializable-ready bean.
 * DataManager.setLibraryInfo stores it, and getLibraryInfo reads it back or hands out an empty one
 * when there is no session.
 */
package com.cynorix.cloundlibrary.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The session of the logged-in operator: who the operator is, the library, and one permission flag
 * per menu entry. The permission flags arrive under their field names.
 */
public class LibraryInfo implements Serializable {
    /**
     * The three identity fields are read from the JSON keys hallCode, id and userName instead of
     * from their field names.
     */
    @SerializedName("hallCode")
    public String mHallCode;
    @SerializedName("id")
    public String mOperaterId;
    @SerializedName("userName")
    public String mOperaterName;
    /**
     * Has no annotation, so this field and those below are matched under their own names, such as
     * mLibraryName. Gson builds the bean through its no-argument constructor, so hallType stays -1
     * when the key is absent.
     */
    public String mLibraryName;
    /**
     * 0 school, 1 college, anything else a public library.
     */
    public int hallType = -1;
    public String mLibraryLev;
    public boolean mHaveRefundAccount;

    /**
     * Each flag keeps its default false when its key is missing from the answer, so an absent
     * permission reads as not granted.
     */
    public boolean mAICataloguePermission;
    public boolean mAccessionStatisticPermission;
    public boolean mBookMaintainPermission;
    public boolean mBorrowBookStatisticPermission;
    public boolean mBorrowPermission;
    public boolean mCatalogueSettingPermission;
    public boolean mChargeDepositPermission;
    public boolean mCheckAccessionOrderPermission;
    public boolean mCheckDisposePermission;
    public boolean mCheckLossStatisticPermission;
    public boolean mCheckPlanPermission;
    public boolean mCirculateInPermission;
    public boolean mCirculateOutPermission;
    public boolean mCompensateBookStatisticPermission;
    public boolean mCompensatePermission;
    public boolean mCountBookStatisticPermission;
    public boolean mCurrentCirculateStatisticPermission;
    public boolean mDataDelPermission;
    public boolean mDepositStatisticPermission;
    public boolean mKickOutUsedPermission;
    public boolean mKickOutUsedStatisticPermission;
    public boolean mLibCirculateStatisticPermission;
    public boolean mOpenTimePermission;
    public boolean mPenaltyFreeStatisticPermission;
    public boolean mPrintSettingPermission;
    public boolean mRFIDBindPermission;
    public boolean mRFIDUnbindPermission;
    public boolean mReaderBlackListPermission;
    public boolean mReaderMaintainPermission;
    public boolean mReaderManagePermission;
    public boolean mReaderMsgPermission;
    public boolean mReaderSpecialRolePermission;
    public boolean mReaderStatisticPermission;
    public boolean mRefundDepositPermission;
    public boolean mReturnBookStatisticPermission;
    public boolean mReturnPermission;
    public boolean mStoreRoomSettingPermission;
}
