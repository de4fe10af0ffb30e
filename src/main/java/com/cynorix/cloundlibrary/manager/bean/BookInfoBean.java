package com.cynorix.cloundlibrary.manager.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A copy of a book in a library. Two beans are the same copy when their ids match, or, for beans
 * without an id, when library and barcode match.
 */
public class BookInfoBean implements Serializable {
    public long mId;
    public String mProperTitle;
    public String mBarNumber;
    public double mPrice;
    public String mRegionCode;
    public String mBelongLibraryHallCode;
    public double mAttachPrice;
    /** 1 when the book takes a deposit. */
    public int mDeposit;
    public double mPenalty;
    public boolean mHandlePenalty;
    public boolean mCompensateChoosed;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BookInfoBean)) {
            return false;
        }
        BookInfoBean other = (BookInfoBean) o;
        if (mId != 0 || other.mId != 0) {
            return mId == other.mId;
        }
        return TextUtils.equals(mBelongLibraryHallCode, other.mBelongLibraryHallCode)
                && TextUtils.equals(mBarNumber, other.mBarNumber);
    }

    @Override
    public int hashCode() {
        return mId != 0 ? Long.hashCode(mId) : (mBarNumber == null ? 0 : mBarNumber.hashCode());
    }
}
