package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class ReturnBookVo extends BaseResponseResultVo {
}
