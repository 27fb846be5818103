// Stand-in for Baidu Search's PoiSearch: keyword search in a city over the place list
// (stubs/sdk/places), pages of 10, answered on the main thread. No hit in the city but some in
// other cities gives AMBIGUOUS_KEYWORD with those cities, unless the search is limited to the city.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import places.PlaceList;

public class PoiSearch {
    private static final int PAGE_SIZE = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PlaceList.Place> found = PlaceList.search(option.keyword, option.city);
        if (found.isEmpty() && !option.cityLimit && option.city != null && !option.city.isEmpty()) {
            List<String> cities = new ArrayList<>();
            for (PlaceList.Place p : PlaceList.search(option.keyword, null)) {
                if (!cities.contains(p.city)) cities.add(p.city);
            }
            for (String name : cities) {
                CityInfo city = new CityInfo();
                city.city = name;
                result.suggestCities.add(city);
            }
        }
        for (int i = option.pageNum * PAGE_SIZE; i < found.size() && result.pois.size() < PAGE_SIZE; i++) {
            PlaceList.Place p = found.get(i);
            PoiInfo info = new PoiInfo();
            info.name = p.name;
            info.address = p.address;
            info.city = p.city;
            info.location = new LatLng(p.lat, p.lon);
            result.pois.add(info);
        }
        result.error = !result.pois.isEmpty() ? PoiResult.ERRORNO.NO_ERROR
                : !result.suggestCities.isEmpty() ? PoiResult.ERRORNO.AMBIGUOUS_KEYWORD
                : PoiResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        // This stub always returns true, unlike Baidu, whose searchInCity reports whether the
        // request could be sent.
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
