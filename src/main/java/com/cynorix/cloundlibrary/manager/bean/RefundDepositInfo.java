/*
 * Result holder for a deposit refund: reader, books, status code and message.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.util.List;

public class RefundDepositInfo {
    //身份信息
    public ReaderInfo mReaderInfo;
    public List<BookInfoBean> mBookList;
    //处理状态码
    public int mCode;
    //处理信息
    public String mMsg;
}
