package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class TempBookListVo extends BaseResponseResultVo {
}
