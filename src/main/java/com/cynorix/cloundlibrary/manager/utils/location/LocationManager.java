/*
 * Reads the newest last-known fix among the enabled system providers, names its city and district
 * with the system geocoder, and posts the result to the main thread. The listener gets either a
 * failure code or a filled bean, never both. Place search pages through the map search library
 * with 20 results a page.
 */
package com.cynorix.cloundlibrary.manager.utils.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.poisearch.PoiSearch;
import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;
import com.cynorix.cloundlibrary.manager.bean.LocationBean;

/**
 * Where the device is, and the places around a district. The location is the system's newest known
 * one, its district from the system geocoder where it has one; with none the request reports
 * failure. Place search goes to the map search.
 */
public class LocationManager {

    public interface LocationListener {
        void onLocationFailed(int error);

        void onLocationReceived(LocationBean bean);
    }

    /** The error of a location request that no source could answer. */
    public static final int ERROR_NO_LOCATION = 12;

    private static final LocationManager INSTANCE = new LocationManager();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void startLocation(Context context, final LocationListener listener) {
        android.location.LocationManager system =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            // Only fixes the providers already hold are read and no new fix is requested, so a
            // device with none posts a failure.
            for (String provider : system.getProviders(true)) {
                Location location = system.getLastKnownLocation(provider);
                // Keeps the fix with the latest timestamp: for example, a network fix from a
                // minute ago beats a GPS fix from an hour ago.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws, and the request ends as a failure.
            newest = null;
        }
        final LocationBean bean = new LocationBean();
        if (newest != null) {
            // Longitude comes before latitude, for example "116.4,39.9".
            bean.lngLat = newest.getLongitude() + "," + newest.getLatitude();
            try {
                for (Address address : new Geocoder(context).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1)) {
                    bean.city = address.getLocality();
                    bean.district = address.getSubLocality();
                }
            } catch (java.io.IOException | RuntimeException e) {
                // A geocoder error keeps the coordinates, so the request still succeeds, just
                // without place names.
                bean.district = null;
            }
        }
        // Posted to the main looper, so the listener always runs on the main thread and only after
        // startLocation has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bean.lngLat == null) {
                    listener.onLocationFailed(ERROR_NO_LOCATION);
                } else {
                    listener.onLocationReceived(bean);
                }
            }
        });
    }

    public void searchPoi(int pageIndex, String region, String keyword, PoiSearch.OnPoiSearchListener listener) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", region);
        query.setPageSize(20);
        // The page index is passed through unchanged, and results arrive later on the given
        // listener.
        query.setPageNum(pageIndex);
        PoiSearch search = new PoiSearch(CloundLibraryMangerApplication.getInstance(), query);
        search.setOnPoiSearchListener(listener);
        search.searchPOIAsyn();
    }
}
