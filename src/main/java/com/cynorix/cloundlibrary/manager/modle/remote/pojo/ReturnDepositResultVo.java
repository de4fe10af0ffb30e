/*
 * Adds no fields, so it parses exactly like BaseResponseResultVo.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class ReturnDepositResultVo extends BaseResponseResultVo {
}
