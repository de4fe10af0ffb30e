/*
 * Pairs a CatalogueNumVo with a CatalogueLibInfoVo in public fields, so both can travel as one
 * object.
 */
package com.cynorix.cloundlibrary.manager.bean;

import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueLibInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueNumVo;

/**
 * 采编号和馆信息
 */

public class CatalogueNumLibInfo {
	public CatalogueNumVo mNum;
	public CatalogueLibInfoVo mLibInfo;
}
