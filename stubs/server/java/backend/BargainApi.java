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
 * Seed "bargains": one goods item each, bargainType 1 (free with friends' help, list type "41")
 * or 2 (plain bargain, "42"), startsInHours/endsInHours from the server's start (made into
 * startTime/endTime here), price, bargainPrice (the floor), stock, joinNum.
 * Seed "bargainPages": per list type its title, share texts and banners.
 */
class BargainApi {

    static void register(Dispatcher d) {
        LocalDateTime now = LocalDateTime.now();
        for (JSONObject b : d.state.list("bargains")) {
            if (b.containsKey("startsInHours")) {
                b.put("startTime", now.plusHours(b.getIntValue("startsInHours")).format(State.TIME));
                b.put("endTime", now.plusHours(b.getIntValue("endsInHours")).format(State.TIME));
                b.remove("startsInHours");
                b.remove("endsInHours");
            }
        }
        d.on("GetBargainItemList", BargainApi::list);
    }

    /** The seed bargain with this id, or null. */
    static JSONObject bargain(State s, String bargainId) {
        for (JSONObject b : s.list("bargains")) {
            if (b.getString("bargainId").equals(bargainId)) {
                return b;
            }
        }
        return null;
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
                boolean started = !State.time(b.getString("startTime")).isAfter(now);
                if (b.getIntValue("bargainType") == pageOf.getIntValue("bargainType")
                        && started != upcoming && State.time(b.getString("endTime")).isAfter(now)
                        && !b.getString("bargainId").equals(r.str("ExcludeBargainId"))) {
                    rows.add(row(r.state, b));
                }
            }
        } else {
            result.put("picUrlList", new JSONArray());
        }
        return page(r, "bargainList", rows, result);
    }

    private static JSONObject row(State s, JSONObject b) {
        JSONObject g = s.goods(b.getString("localItemId"));
        JSONObject m = new JSONObject(true);
        m.putAll(b);
        m.put("title", g.getString("title"));
        m.put("picUrl", g.getString("picUrl"));
        return m;
    }
}
