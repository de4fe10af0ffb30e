package com.cynorix.cloundlibrary.manager.utils.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.poisearch.PoiSearch;
import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;
import com.cynorix.cloundlibrary.manager.bean.LocationBean;

/**
 * Where the device is, and the places around a district. This build has no location source, so a
 * location request always reports failure; place search goes to the map search.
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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationFailed(ERROR_NO_LOCATION);
            }
        });
    }

    public void searchPoi(int pageIndex, String region, String keyword, PoiSearch.OnPoiSearchListener listener) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", region);
        query.setPageSize(20);
        query.setPageNum(pageIndex);
        PoiSearch search = new PoiSearch(CloundLibraryMangerApplication.getInstance(), query);
        search.setOnPoiSearchListener(listener);
        search.searchPOIAsyn();
    }
}
