package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;

/**
 * The logged-in operator: data carries id, userName, hallCode and the permission flags, by the
 * field names of LibraryInfo.
 */
public class LibraryUserInfoVo extends BaseResultEntityVo<LibraryInfo> {
}
