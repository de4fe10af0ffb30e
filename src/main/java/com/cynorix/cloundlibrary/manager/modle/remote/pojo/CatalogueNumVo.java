package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class CatalogueNumVo extends BaseResponseResultVo {
}
