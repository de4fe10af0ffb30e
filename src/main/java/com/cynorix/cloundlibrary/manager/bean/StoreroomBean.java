/*
 * Storeroom record with an id, name, number, remark, type and level, compared by value once it has
 * a nonzero id.
 */
package com.cynorix.cloundlibrary.manager.bean;

/**
 * 库房基础数据
 */
public class StoreroomBean {

    public long mId;

    public String mName = "";

    public int mNumber;

    public String mRemark = "";

    public CommonObjBean mType;

    public int mLevel;

    public long mCreateById;

    public long mUpdateById;

    public boolean hasBook;

    @Override
    public boolean equals(Object object) {
        if (object instanceof StoreroomBean) {
            // With id 0, only the very same instance counts as equal.
            if (this.mId == 0) {
                return this == object;
            }
            StoreroomBean storeroomBean = (StoreroomBean) object;
            // Name and remark are dereferenced without a null check, so this relies on their
            // empty-string defaults staying non-null; types match when both are the same reference
            // or share mIndex.
            if (storeroomBean.mId == this.mId
                    && storeroomBean.mName.equals(this.mName)
                    && storeroomBean.mNumber == this.mNumber
                    && storeroomBean.mRemark.equals(this.mRemark)
                    && (storeroomBean.mType == this.mType || (storeroomBean.mType != null && this.mType != null
                    && storeroomBean.mType.mIndex == this.mType.mIndex))) {
                return true;
            }
        }
        return super.equals(object);
    }
}
