/*
 * Adds no fields; its shape comes entirely from BaseResponseResultVo.
 */
package com.cynorix.cloundlibrary.manager.modle.remote.pojo;

public class LostBookResultVo extends BaseResponseResultVo {
}
