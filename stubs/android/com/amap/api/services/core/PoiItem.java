/*
 * Stand-in for the AMap search SDK (com.amap.api.services), which no registry serves: a POI
 * search over a small list of places kept here.
 */
package com.amap.api.services.core;

/** A place: its name, where it lies and its address. */
public class PoiItem {
    private final String title;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String snippet;
    private final LatLonPoint point;

    public PoiItem(String title, String provinceName, String cityName, String adName, String snippet, LatLonPoint point) {
        this.title = title;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.snippet = snippet;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
