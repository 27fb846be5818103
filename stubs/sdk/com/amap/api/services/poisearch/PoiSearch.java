// Stand-in for AMap Search's PoiSearch: keyword search over the place list (stubs/sdk/places),
// places of the query's city first, one page per searchPOIAsyn, answered on the main thread with
// code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import places.PlaceList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword, city;
        int pageSize = 20, pageNum;

        /**
         * The type argument is ignored here, so no category filter applies, unlike AMap, which
         * limits hits to the given POI types.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<PlaceList.Place> found = PlaceList.search(query.keyword, query.city);
        for (PlaceList.Place p : PlaceList.search(query.keyword, null)) {
            if (!found.contains(p)) found.add(p);
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
            PlaceList.Place p = found.get(i);
            page.add(new PoiItem(p.name, p.address, new LatLonPoint(p.lat, p.lon)));
        }
        final PoiResult result = new PoiResult(query, page, (found.size() + query.pageSize - 1) / query.pageSize);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, 1000);
            }
        });
    }
}
