// Stand-in for AMap search SDK's PoiSearch (com.amap.api:search), whose place service can't be reached from here:
// the search around a point is asked of the company server's replacement (amap/place/around.do), which answers from its stored places.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.location.AMapLocationClient;

import java.util.ArrayList;

/**
 * Searches places of the query's types within the bound, nearest first, one page at a time; the
 * listener hears the result on the main thread with code 1000 (success) or 1804 (network error).
 */
public class PoiSearch {

    public static final int SUCCESS = 1000;
    public static final int NETWORK_ERROR = 1804;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * This stub never calls it, because it has no search by id; the SDK calls it with the
         * result of searchPOIIdAsyn.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final JSONObject body = new JSONObject();
        body.put("keywords", query.query);
        body.put("types", query.category);
        body.put("city", query.city);
        body.put("page", query.pageNum);
        body.put("offset", query.pageSize);
        if (bound != null) {
            body.put("latitude", bound.center.getLatitude());
            body.put("longitude", bound.center.getLongitude());
            body.put("radius", bound.radius);
            body.put("sortrule", bound.distanceSort ? "distance" : "weight");
        }
        final String url = AMapLocationClient.serverAddress(context) + "amap/place/around.do";
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code;
                try {
                    JSONObject reply = JSON.parseObject(AMapLocationClient.post(url, body.toJSONString()));
                    JSONObject data = reply.getJSONObject("data");
                    ArrayList<PoiItem> pois = new ArrayList<>();
                    // This list always stays empty, whereas the SDK suggests cities when a keyword
                    // search finds nothing in the given city.
                    ArrayList<SuggestionCity> cities = new ArrayList<>();
                    JSONArray found = data == null ? null : data.getJSONArray("pois");
                    for (int i = 0; found != null && i < found.size(); i++) {
                        JSONObject p = found.getJSONObject(i);
                        PoiItem item = new PoiItem(p.getString("id"), new LatLonPoint(p.getDoubleValue("latitude"),
                                p.getDoubleValue("longitude")), p.getString("name"), p.getString("address"));
                        item.setProvinceName(p.getString("province"));
                        item.setCityName(p.getString("city"));
                        item.setAdName(p.getString("district"));
                        pois.add(item);
                    }
                    result = new PoiResult(query, pois, cities);
                    // Any non-zero server code maps to 1804, as does any exception caught below;
                    // the SDK gives distinct codes for its different failures.
                    code = "0".equals(reply.getString("code")) ? SUCCESS : NETWORK_ERROR;
                } catch (Exception e) {
                    code = NETWORK_ERROR;
                }
                final PoiResult answer = result;
                final int rCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(answer, rCode);
                        }
                    }
                });
            }
        }).start();
    }
}
