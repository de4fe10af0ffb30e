/*
 * Declares no fields of its own, so it parses exactly like BaseResponseResultVo.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class PenaltyDealResultVo extends BaseResponseResultVo {
}
