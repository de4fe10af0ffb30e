/*
 * Holds a coordinate pair as doubles plus two address strings.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class SearchAddressBean {

    public double mLatitude;
    public double mLongitude;

    public String mAddressName;
    public String mAddressLocation;


}
