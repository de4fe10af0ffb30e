package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class ReaderMsgListVo extends BaseResponseResultVo {
}
