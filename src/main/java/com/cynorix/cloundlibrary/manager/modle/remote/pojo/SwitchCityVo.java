package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class SwitchCityVo extends BaseResponseResultVo {
}
