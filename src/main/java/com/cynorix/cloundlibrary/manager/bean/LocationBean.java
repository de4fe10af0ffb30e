/*
 * Six public string fields carrying location text; all start null.
 */
package com.cynorix.cloundlibrary.manager.bean;

public class LocationBean {

    public String city, district, currentLocation, currentDistrictCode, currentPCDInfo, lngLat;

}
