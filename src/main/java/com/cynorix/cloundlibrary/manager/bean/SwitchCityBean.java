/*
 * Plain holder for a city's name, code and parent city name.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class SwitchCityBean {
    public String mName;
    public String mCode;
    public String mParentCityName;
}
