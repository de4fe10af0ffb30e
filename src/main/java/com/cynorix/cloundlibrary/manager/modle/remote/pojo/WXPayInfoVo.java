package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class WXPayInfoVo extends BaseResponseResultVo {
}
