package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class UpdateAppVo extends BaseResponseResultVo {
}
