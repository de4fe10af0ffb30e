/*
 * Looks up places through AMap POI search for an address picker and hands converted results to the
 * attached view. A location fix picks the starting region, or a fixed district string when the fix
 * fails, and then runs a first-page search with an empty keyword. Each searchAddress call stores
 * its page and keyword in fields that the shared result listener reads later. It also tags the
 * request so that only the newest reply reaches that listener. Each result's coordinates pass
 * through offsetCoordinate before being stored as longitude and latitude.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.LocationBean;
import com.cynorix.cloundlibrary.manager.bean.SearchAddressBean;
import com.cynorix.cloundlibrary.manager.inventory.view.AddressSearchView;
import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;
import com.cynorix.cloundlibrary.manager.utils.NumberUtils;
import com.cynorix.cloundlibrary.manager.utils.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchPresenter extends BasePresenter<AddressSearchView>
        implements Presenter {

    /**
     * Page number of the most recent searchAddress call; the result listener compares it with 1 to
     * tell the view whether a reply belongs to a first page.
     */
    private int pageIndex = 1;
    private String keyword;
    /**
     * Counter bumped by each searchAddress call that reaches the request; each wrapper listener
     * keeps its own copy and forwards a reply only while the two still match.
     */
    private int requestId;

    private LocationManager.LocationListener locationListener = new LocationManager.LocationListener() {
        @Override
        public void onLocationFailed(int error) {
            // A failed fix still leads to a first-page search, using the same fixed district
            // string as both the shown tip and the region.
            if (null != view) {
                view.showAddressTip("青羊区");
                searchAddress(1, "", "青羊区");
            }
        }

        @Override
        public void onLocationReceived(LocationBean bean) {
            if (null != view) {
                // The district of the fix becomes both the shown tip and the search region, with
                // an empty keyword.
                view.showAddressTip(bean.district);
                searchAddress(1, "", bean.district);
            }
        }
    };

    //POI搜索监听
    private PoiSearch.OnPoiSearchListener poiListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int rcode) {
            // rcode is not read; the outcome is chosen from result alone: places found, an empty
            // or null list, or a null result.
            if (null != view) {
                if (result != null) {
                    List<PoiItem> pois = result.getPois();
                    if (pois != null && pois.size() > 0) {
                        List<SearchAddressBean> searchAddressBeans = new ArrayList<>();
                        for (PoiItem item : pois) {
                            SearchAddressBean mAddress = new SearchAddressBean();
                            // The address text joins province, city, area name and snippet with no
                            // separator.
                            mAddress.mAddressLocation = item.getProvinceName()
                                    + item.getCityName()
                                    + item.getAdName()
                                    + item.getSnippet();

                            // The point is passed latitude first, but offsetCoordinate returns
                            // "longitude,latitude", so index 0 is longitude and index 1 latitude.
                            String[] geom = offsetCoordinate(item.getLatLonPoint().getLatitude(),
                                    item.getLatLonPoint().getLongitude()).split(",");
                            mAddress.mLongitude = Double.parseDouble(geom[0]);
                            mAddress.mLatitude = Double.parseDouble(geom[1]);

                            mAddress.mAddressName = item.getTitle();
                            searchAddressBeans.add(mAddress);
                        }
                        // keyword and the page flag come from the fields set by the latest
                        // searchAddress call, not from the reply.
                        view.showAddressResults(searchAddressBeans, keyword, pageIndex == 1);
                    } else {
                        // An empty pois list and a null result lead to different view calls, each
                        // told whether this was page 1.
                        view.setAddressLoading(pageIndex == 1);
                    }
                } else {
                    view.setAddressEnabled(pageIndex == 1);
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rcode) {
        }
    };

    public void requestLocation() {
        // Uses the application instance as context; the fix arrives in locationListener, which
        // then starts the first search.
        LocationManager.getInstance().startLocation(CloundLibraryMangerApplication.getInstance(), locationListener);
    }

    /**
     * 坐标偏移转换
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return "经度,纬度"
     */
    private String offsetCoordinate(double latitude, double longitude) {
        // PI is pi * 3000 / 180. For latitude 0 and longitude 0, z is 0 and theta is 0.000003,
        // giving "0.0065,0.006".
        double PI = 3.1415926535897932384626 * 3000.0 / 180.0;
        // z is the point's distance from the origin in degree units, nudged by a small sine term
        // of the latitude; theta is its angle, nudged by a small cosine term of the longitude.
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * PI);
        // The nudged polar point is turned back into x and y and shifted by fixed offsets, 0.0065
        // on longitude and 0.006 on latitude.
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        // Each part is rounded to six decimals with NumberUtils.round and joined with a comma, so
        // the caller parses strings rather than receiving doubles.
        return NumberUtils.round(bdLon, 6) + "," + NumberUtils.round(bdLat, 6);
    }

    /**
     * 搜索地址
     */
    public void searchAddress(int pageIndex, String keyword, String region) {
        // With no view attached nothing happens and requestId is not bumped, so a reply to an
        // earlier search can still be forwarded.
        if (null != view) {
            //清空地址列表
            if (pageIndex == 1) {
                // Only a first page clears the old list; later pages leave it as it is.
                view.clearAddressResults();
            }
            // These are stored before the search starts. A reply to an older request is ignored.
            this.pageIndex = pageIndex;
            this.keyword = keyword;
            final int id = ++requestId;
            //关键字搜索地址
            LocationManager.getInstance().searchPoi(pageIndex, region, keyword, new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rcode) {
                    if (id == requestId) {
                        poiListener.onPoiSearched(result, rcode);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rcode) {
                    if (id == requestId) {
                        poiListener.onPoiItemSearched(poiItem, rcode);
                    }
                }
            });
        }
    }

}
