/*
 * Pairs one ReaderInfo with a list of PenaltyBean entries; both start null.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.util.List;

public class PenaltyDealInfo {


    public ReaderInfo mReaderInfo;
    public List<PenaltyBean> mPenaltyList;
}
