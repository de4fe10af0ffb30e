/*
 * Stand-in for the AMap search SDK (com.amap.api.services), which no registry serves: a POI
 * search over a small list of places kept here.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A search for the keyword in a city or district, one page at a time. */
    public static class Query {
        final String keyword;
        final String city;
        int pageNum = 1;
        int pageSize = 20;

        /**
         * The type argument is ignored in this stub, whereas AMap's Query narrows the search to
         * that POI category.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city == null ? "" : city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    private static final List<PoiItem> PLACES = Arrays.asList(
            new PoiItem("成都图书馆", "四川省", "成都市", "青羊区", "人民中路一段", new LatLonPoint(30.6709, 104.0636)),
            new PoiItem("青羊区图书馆", "四川省", "成都市", "青羊区", "青华路", new LatLonPoint(30.6679, 104.0455)),
            new PoiItem("宽窄巷子", "四川省", "成都市", "青羊区", "长顺街", new LatLonPoint(30.6694, 104.0555)),
            new PoiItem("杜甫草堂", "四川省", "成都市", "青羊区", "青华路38号", new LatLonPoint(30.6603, 104.0330)),
            new PoiItem("锦江区图书馆", "四川省", "成都市", "锦江区", "东大街", new LatLonPoint(30.6510, 104.0880)),
            new PoiItem("春熙路", "四川省", "成都市", "锦江区", "春熙路", new LatLonPoint(30.6550, 104.0810)),
            new PoiItem("武侯祠", "四川省", "成都市", "武侯区", "武侯祠大街231号", new LatLonPoint(30.6460, 104.0470)),
            new PoiItem("四川省图书馆", "四川省", "成都市", "武侯区", "人民南路二段", new LatLonPoint(30.6430, 104.0660)));

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** The places of the district whose name or address holds the keyword; 1000 is success. */
    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PLACES) {
            // Only an exact district or city name matches here, and an empty city matches every
            // place; AMap also accepts city codes and adcodes.
            boolean inCity = query.city.isEmpty() || query.city.equals(place.getAdName()) || query.city.equals(place.getCityName());
            boolean matches = place.getTitle().contains(query.keyword) || place.getSnippet().contains(query.keyword);
            if (inCity && matches) {
                found.add(place);
            }
        }
        int from = Math.min(found.size(), (query.pageNum - 1) * query.pageSize);
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(result, 1000);
            }
        });
    }
}
