package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class SameRangeLibraryListVo extends BaseResponseResultVo {
}
