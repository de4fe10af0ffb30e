package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class CheckRegisterVo extends BaseResponseResultVo {
}
