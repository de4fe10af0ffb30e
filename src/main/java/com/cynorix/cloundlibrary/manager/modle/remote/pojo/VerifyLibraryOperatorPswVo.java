package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class VerifyLibraryOperatorPswVo extends BaseResponseResultVo {
}
