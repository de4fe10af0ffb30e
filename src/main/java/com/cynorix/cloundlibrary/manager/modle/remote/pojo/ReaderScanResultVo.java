package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class ReaderScanResultVo extends BaseResponseResultVo {
}
