package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class LoginQRCodeVo extends BaseResponseResultVo {
}
