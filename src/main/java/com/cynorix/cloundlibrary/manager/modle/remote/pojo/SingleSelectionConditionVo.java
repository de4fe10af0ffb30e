package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class SingleSelectionConditionVo extends BaseResponseResultVo {
}
