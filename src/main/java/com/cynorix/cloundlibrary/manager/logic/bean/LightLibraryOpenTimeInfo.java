/*
 * Serializable opening-hours model: week lists open weekdays as Integers, while dayTime and
 * weekTime each pair a morning and an afternoon begin/end range. dayTime also carries a date. The
 * nested classes are inner, not static, so each instance holds its enclosing object, and
 * serializing one also serializes that object.
 */
package com.cynorix.cloundlibrary.manager.logic.bean;

import java.io.Serializable;

public class LightLibraryOpenTimeInfo implements Serializable {

    public Integer[] week; // 每周开放日

    public DayTime dayTime;

    public WeekTime weekTime;

    public class DayTime implements Serializable{

        public AM am;

        public PM pm;

        public String date; // 设置时间

    }

    public class AM implements Serializable{

        public String begin; // 上午开始时间

        public String end; // 上午结束时间

    }

    public class PM implements Serializable{

        public String begin; // 下午开始时间

        public String end; // 下午结束时间

    }

    public class WeekTime implements Serializable{

        public AM am;

        public PM pm;

    }
}
