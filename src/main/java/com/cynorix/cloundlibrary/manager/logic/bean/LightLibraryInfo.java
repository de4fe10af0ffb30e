/*
 * Serializable lighting settings for one library: current date, hall code, light mode, install and
 * update dates, operator and phone, all strings.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

import java.io.Serializable;

public class LightLibraryInfo implements Serializable {

    public String nowDate; // 当前日期

    public String hallCode; // 图书馆编号

    public String light_option; // 灯光模式

    public String create_date; // 安装日期

    public String update_date; // 更新日期

    public String oper_user; // 设置操作员

    public String phone; // 联系电话
}
