package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class LostBookStatisticsVo extends BaseResponseResultVo {
}
