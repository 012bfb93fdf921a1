// Stand-in for AMap search SDK com.amap.api.services.poisearch.PoiSearch: keyword search answered from
// the stubs' place list (Places): the places whose name holds the keyword, in the query's city
// (city code or city name), one page of them.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /**
         * The type argument and the Context are not kept, so this stub never narrows results by
         * POI category, unlike AMap, where the query's category limits the search.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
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

    /** Answers on the main thread with result code 0 (success). */
    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> found = new ArrayList<>();
                int skip = query.pageNum * query.pageSize;
                for (Places.Place p : Places.ALL) {
                    if (found.size() == query.pageSize) {
                        break;
                    }
                    if (p.name.contains(query.keyword)
                            && (p.cityCode.equals(query.city) || p.cityName.equals(query.city))) {
                        if (skip > 0) {
                            skip--;
                        } else {
                            found.add(new PoiItem(new LatLonPoint(p.latitude, p.longitude), p.name, p.address,
                                    p.cityName, p.cityCode, p.district));
                        }
                    }
                }
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(found), 0);
                }
            }
        });
    }
}
