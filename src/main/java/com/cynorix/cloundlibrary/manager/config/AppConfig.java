package com.cynorix.cloundlibrary.manager.config;

import java.util.Arrays;
import java.util.List;

/**
 * The fixed menus of the older screens, and for each statistic analysis its condition kinds with,
 * at the same positions, the query keys they are sent under: a capitalised key is a range, sent
 * as start + key and end + key (dates as startTime and endTime), any other key one value.
 */
public class AppConfig {

    /** Positions 0 to 3: borrowing, returns, takings, readers. */
    public static List<String> getStatisticAnalysisNames() {
        return Arrays.asList("借书统计", "还书统计", "收款统计", "读者统计");
    }

    /** Position 0 changes a reader's password, 1 the operator's own. */
    public static List<String> getPasswordMenuItems() {
        return Arrays.asList("修改读者密码", "修改操作员密码");
    }

    /** Borrowing and returns: date, order number, library, barcode range, reader card, price range. */
    public static List<String> getLibraryStatisticOptions() {
        return Arrays.asList("日期", "单号", "馆号", "条码号", "读者证号", "定价");
    }

    public static List<String> getDateConditionKeys() {
        return Arrays.asList("Time", "BorrowNumber", "hallCode", "BarNumber", "borrowCard", "Price");
    }

    public static List<String> getTextConditionKeys() {
        return Arrays.asList("Time", "ReturnNumber", "hallCode", "BarNumber", "borrowCard", "Price");
    }

    /** Takings: date, order number, item, amount range, operator. */
    public static List<String> getCollectingStatisticOptions() {
        return Arrays.asList("日期", "单号", "项目", "金额", "操作员");
    }

    public static List<String> getCollectingConditionKeys() {
        return Arrays.asList("Time", "OperOrder", "operation", "Deposit", "operCode");
    }

    /**
     * Inter-library orders: date, order number range, receiving (sending) library range, library
     * name, operator, book count range, price range, state.
     */
    public static List<String> getOutflowTypes() {
        return Arrays.asList("日期", "流通单号", "流入馆号", "流入馆名", "操作员", "册数", "码洋", "状态");
    }

    public static List<String> getOutflowKeys() {
        return Arrays.asList("Time", "Code", "InHallCode", "inLibraryName", "outOperUserId", "BookNum", "SumPrice", "status");
    }

    public static List<String> getInflowTypes() {
        return Arrays.asList("日期", "流通单号", "流出馆号", "流出馆名", "操作员", "册数", "码洋", "状态");
    }

    public static List<String> getInflowKeys() {
        return Arrays.asList("Time", "Code", "OutHallCode", "outLibraryName", "outOperUserId", "BookNum", "SumPrice", "status");
    }

    /** Readers: registration date, name, ID-card number, range of books out. */
    public static List<String> getReaderStatisticOptions() {
        return Arrays.asList("注册日期", "姓名", "身份证号", "借阅册数");
    }

    public static List<String> getOperatorConditionKeys() {
        return Arrays.asList("Time", "readerName", "idCard", "BorrowerCount");
    }
}
