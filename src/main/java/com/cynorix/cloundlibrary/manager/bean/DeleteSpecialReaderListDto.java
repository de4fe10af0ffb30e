/*
 * Carries a library reader role id and a reader id with getters and setters. Both are boxed Long
 * values, so either may be null.
 */
package com.cynorix.cloundlibrary.manager.bean;

/**
 * 取消角色选择对象
 */

public class DeleteSpecialReaderListDto {
	private Long libraryReaderRoleId;
	private Long readerId;

	public Long getLibraryReaderRoleId() {
		return libraryReaderRoleId;
	}

	public void setLibraryReaderRoleId(Long libraryReaderRoleId) {
		this.libraryReaderRoleId = libraryReaderRoleId;
	}

	public Long getReaderId() {
		return readerId;
	}

	public void setReaderId(Long readerId) {
		this.readerId = readerId;
	}
}
