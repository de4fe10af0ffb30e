package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class ScanResultVo extends BaseResponseResultVo {
}
