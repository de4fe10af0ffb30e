package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class LostBookVo extends BaseResponseResultVo {
}
