package com.cynorix.cloundlibrary.manager.bean;

import java.util.List;

/**
 * 借阅图书信息
 */

public class BorrowingBookInfo {

    /**
     * 身份信息
     */
    public ReaderInfo mReaderInfo;
    /**
     * 读者借阅图书信息
     */
    public List<BookInfoBean> mBookList;
}
