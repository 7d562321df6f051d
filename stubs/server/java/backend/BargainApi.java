// Plain stand-in for the shop's backend (service that cannot run here): bargain campaigns.
package backend;

import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static backend.Dispatcher.page;

/**
 * The bargain list over the seed's "bargains" (shape and times in BargainDetailApi): per list
 * type ("bargainPages": "41" free-help is bargainType 1, "42" plain is 2) its title, share texts
 * and banners, and its campaigns with their slots left.
 */
class BargainApi {

    static void register(Dispatcher d) {
        d.on("GetBargainItemList", BargainApi::list);
    }

    /**
     * BargainListBean: the list type's page (title, share texts, banners as picUrlList) and a page
     * of its bargains not yet ended, running (BargainStatus 0) or upcoming (1), less ExcludeBargainId.
     */
    private static JSONObject list(Req r) {
        JSONObject pageOf = null;
        for (JSONObject p : r.state.list("bargainPages")) {
            if (p.getString("advertisementType").equals(r.str("AdvertisementType"))) {
                pageOf = p;
            }
        }
        JSONObject result = new JSONObject(true);
        List<JSONObject> rows = new ArrayList<>();
        if (pageOf != null) {
            for (String k : new String[]{"title", "shareTitle", "shareSummary", "wxMiniProgramCodeUrl", "wxMiniProgramUserName"}) {
                result.put(k, pageOf.getString(k));
            }
            result.put("picUrlList", pageOf.getJSONArray("banners"));
            result.put("tmallShopLogo", r.state.business.getString("businessLogo"));
            LocalDateTime now = LocalDateTime.now();
            boolean upcoming = r.num("BargainStatus", 0) == 1;
            for (JSONObject b : r.state.list("bargains")) {
                boolean started = !BargainDetailApi.begin(b).isAfter(now);
                if (b.getIntValue("bargainType") == pageOf.getIntValue("bargainType")
                        && started != upcoming && BargainDetailApi.end(b).isAfter(now)
                        && !b.getString("bargainId").equals(r.str("ExcludeBargainId"))) {
                    rows.add(row(r.state, b));
                }
            }
        } else {
            result.put("picUrlList", new JSONArray());
        }
        return page(r, "bargainList", rows, result);
    }

    /** BargainBean: the campaign, its goods item's title, picture and price, slots left and taken. */
    private static JSONObject row(State s, JSONObject b) {
        JSONObject g = s.goods(b.getString("itemId"));
        int left = BargainDetailApi.slotsLeft(s, b);
        JSONObject m = new JSONObject(true);
        m.put("bargainId", b.getString("bargainId"));
        m.put("localItemId", b.getString("itemId"));
        m.put("title", g.getString("title"));
        m.put("picUrl", g.getString("picUrl"));
        m.put("startTime", b.getString("startTime"));
        m.put("endTime", b.getString("endTime"));
        m.put("price", g.getDoubleValue("price"));
        m.put("bargainPrice", b.getDoubleValue("bargainPrice"));
        m.put("stock", left);
        m.put("joinNum", b.getIntValue("activityNum") - left);
        return m;
    }
}
