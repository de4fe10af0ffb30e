package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class StoreroomListResponseVo extends BaseResponseResultVo {
}
