package com.cynorix.cloundlibrary.manager.bean;

import java.io.Serializable;

/**
 * The title and type are fixed at construction, so changing either one means creating a new bean.
 */
public class MenuBean implements Serializable {
    private final String mTitle;
    /**
     * Enums serialize by constant name, so renaming a MenuType constant breaks the deserializing
     * of beans serialized earlier.
     */
    private final MenuBean.MenuType type;

    public MenuBean(String title, MenuType type) {
        mTitle = title;
        this.type = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public MenuType getType() {
        return type;
    }


    /**
     * MENU_READER_MAINTAIN and READER_MAINTAIN share a label but are different values, so each
     * must be matched separately.
     */
    public enum MenuType {
        MENU_CATALOGUE,//编目
        MENU_BOOK_MAINTAIN,//书目维护
        MENU_READER,//读者
        MENU_BORROW_RETURN,//借阅
        MENU_LIB_CIRCULATE,//在馆
        MENU_ASSIST,//辅助
        MENU_STATISTICS,//统计
        MENU_SETTING,//设置
        MENU_CHECK_MANAGE,//盘点管理
        MENU_READER_MAINTAIN,//读者维护
        AI_CATALOGUE,//智能编目
        RFID_BINDING,//绑定rfid
        RFID_UNBINDING,//解绑rfid
        BOOK_MAINTAIN,//图书维护
        KICK_OUT_USED,//踢出在借
        DATA_DEL,//数据删除
        CHECK_PLAN,//盘点计划
        CHECK_ACCESSION_ORDER,//盘点架位顺序
        CHECK_DISPOSE,//盘点处理 盘点人员
        READER_ACCOUNT,//读者账号
        READER_MAINTAIN,//读者维护
        READER_MAINTAIN_SPECIAL_ROLE,//读者维护(特殊角色)
        READER_MAINTAIN_BLACK_LIST,//读者维护(黑名单)
        TAKE_DEPOSIT,//缴纳押金
        REFUND_DEPOSIT,//退款申请
        BORROW_MANAGE,//外借
        RETURN_MANAGE,//归还
        COMPENSATE_MANAGE,//征补
        CIRCULATE_OUTFLOW,//调出
        CIRCULATE_INFLOW,//调入
        READER_MSG,
        STATISTICS_ACCESSION,//入藏
        STATISTICS_BOOK,     //在藏
        STATISTICS_KICK_OUT_USED,//弃用
        STATISTICS_CHECK_LOSS,//遗失
        STATISTICS_BORROW,   //借出
        STATISTICS_RETURN,   //归还
        STATISTICS_COMPENSATE,   //征补
        STATISTICS_LIB_CIRCULATE, //馆际互流
        STATISTICS_CURRENT_CIRCULATE, //现时流通
        STATISTICS_READER,        //读者
        STATISTICS_DEPOSIT,      //押金
        STATISTICS_PENALTY_FREE,  //免罚
        STORE_ROOM_SETTING, //仓位设置
        CATALOGUE_SETTING, //编目设置
        OPEN_SETTING, //开放设置
        PRINTER_SETTING  //小票机设置
    }


}
