/*
 * Pairs one ReaderInfo with a list of BookInfoBean entries; both start null.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.util.List;

public class LostBookInfo {

    public ReaderInfo mReaderInfo;
    public List<BookInfoBean> mBookList;

}
