package com.cynorix.cloundlibrary.manager.bean;

/**
 * wxPay
 */
public class WXPayResultBean {
    /**
     * 0:成功   1=失败  2=用户取消
     */
    public int code = -1;
}
