package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class BookInfoVo extends BaseResponseResultVo {
}
