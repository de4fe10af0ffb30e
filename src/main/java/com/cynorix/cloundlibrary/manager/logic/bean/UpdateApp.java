package com.cynorix.cloundlibrary.manager.logic.bean;

/**
 * app更新实体类
 */
public class UpdateApp {

    public String updateDate; //更新时间
    /**
     * Version and update date are kept as plain strings; nothing here compares them.
     */
    public String version;   // 版本号
    public String remark; // 更新说明
    public String href; // 下载版本的地址
}
