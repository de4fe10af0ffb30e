package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class OrderFromVo extends BaseResponseResultVo {
}
