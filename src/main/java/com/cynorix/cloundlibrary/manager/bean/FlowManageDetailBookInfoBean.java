/*
 * Wraps a BookInfoBean with the ids of a flow-management detail record, and treats two records as
 * equal by the book's hall code and barcode.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class FlowManageDetailBookInfoBean {
    public String id;
    public String circulateMapId;
    public BookInfoBean mBookInfoBean;

    /**
     * 馆号与条码号都相同时视为同一本书
     *
     * @param obj 要比较的对象
     */
    @Override
    public boolean equals(Object obj) {
        FlowManageDetailBookInfoBean flowManageDetailBookInfoBean = (FlowManageDetailBookInfoBean) obj;
        BookInfoBean bookInfoBean = flowManageDetailBookInfoBean.mBookInfoBean;
        // Two records match when both books exist and share a non-null hall code and a non-null
        // barcode; in every other case the Object identity check decides.
        if (this.mBookInfoBean != null && bookInfoBean != null) {
            String libHallCode = this.mBookInfoBean.mBelongLibraryHallCode;//当前对象的 -> 库馆码
            if (libHallCode != null) {
                if (libHallCode.equals(bookInfoBean.mBelongLibraryHallCode))
                    if (bookInfoBean.mBarNumber != null && bookInfoBean.mBarNumber.equals(this.mBookInfoBean.mBarNumber))
                        return true;
            }
        }
        return super.equals(obj);
    }
}
