package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class BorrowBookStatisticsVo extends BaseResponseResultVo {
}
