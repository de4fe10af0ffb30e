/*
 * Carries an app update notice: version, date, titles, change list, link and an int force-update
 * flag.
 */
package com.cynorix.cloundlibrary.manager.bean;

import java.util.List;

/**
 * 更新app传输Bean
 */
public class UpdateAppBean {
    public String version;
    public String updateDate;
    public List<String> updateContentList;
    public String href;
    public String updateTitle;
    public String updateSubTitle;
    public int forceUpdate;
}
