package com.cynorix.cloundlibrary.manager.logic.bean;

import java.io.Serializable;

/**
 * 出库管理出库单实体bean
 */

public class OutflowManage implements Serializable {
    public int id;

    public String name; //下游库名

    public String outDate; //出库时间

    public String outHallCode; //图书出库方图书馆编号

    public String inHallCode; //图书入库图书馆编号

    public String hallCode; //图书馆编号

    /**
     * totalSum is a string here, though InflowManage uses an int.
     */
    public String totalSum; //图书册数

    public double totalPrice; //图书原价总额

    public String conperson; //经办人姓名

    public String phone; //电话

    /**
     * The handler's internal int code; conperson holds the handler's name.
     */
    public int operUser; //经办人内码

    public String auditDate ; //审核时间

    public String auditPerson; //审核人

    public String outCode; // 出库单号

    public int outState; //出库状态

    public String userName; //操作员名称
}
