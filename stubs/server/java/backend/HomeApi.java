// Plain stand-in for the shop's backend (service that cannot run here): home tab and sign-in.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.Dispatcher.NOT_ENABLED;
import static backend.Dispatcher.ok;
import static backend.Dispatcher.page;

class HomeApi {

    static void register(Dispatcher d) {
        d.on("GetUpdateCustomerHome", HomeApi::head);
        d.on("GetUpdateCustomerInfoHome", HomeApi::content);
        d.on("GetCustomerSignPoint", HomeApi::signInfo);
        d.on("SubmitCustomerSignPoint", HomeApi::signIn);
        d.on("GetActiveInfomationList", r -> page(r, "hotStoreActiveList", activities(r, guideStore(r, r.customer())), null));
    }

    /** The store of the guide the request names (GuiderId), else the customer's guide's store. */
    static JSONObject guideStore(Req r, JSONObject customer) {
        JSONObject s = r.state.storeOfGuide(r.num("GuiderId", 0));
        return s != null ? s : r.state.storeOf(customer);
    }

    static List<JSONObject> activities(Req r, JSONObject store) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : r.state.list("activities")) {
            if (a.getIntValue("storeId") == store.getIntValue("storeId")) {
                out.add(a);
            }
        }
        return out;
    }

    /** HomeHeadModel: the guide, the store, counts, sign-in state, banners, store activities. */
    private static JSONObject head(Req r) {
        JSONObject c = r.customer();
        JSONObject store = guideStore(r, c);
        JSONObject guide = store.getJSONObject("guide");
        JSONObject b = r.state.business;
        JSONObject m = new JSONObject(true);
        m.put("businessId", b.getString("businessId"));
        m.put("businessName", b.getString("businessName"));
        m.put("businessLogo", b.getString("businessLogo"));
        m.put("guiderId", guide.getIntValue("guiderId"));
        m.put("guiderNick", guide.getString("guiderNick"));
        m.put("guiderLogo", guide.getString("guiderLogo"));
        m.put("guiderBack", guide.getString("guiderBack"));
        m.put("storeId", store.getIntValue("storeId"));
        m.put("storeAddress", store.getString("address"));
        double dist = State.distance(r.dbl("Latitude"), r.dbl("Longitude"), store.getDoubleValue("lat"), store.getDoubleValue("lng"));
        m.put("distance", dist < 0 ? "" : String.valueOf((long) dist));
        m.put("tipsContent", guide.getString("guiderNotice"));
        m.put("signPointNum", signedToday(c) ? -1 : b.getJSONObject("sign").getIntValue("signPointNum"));
        m.put("couponNum", r.state.couponRecords(c, 0, 0).size());
        m.put("dynmaicNum", StoreApi.posts(r.state, guide.getIntValue("guiderId")).size());
        List<JSONObject> acts = activities(r, store);
        m.put("shopActiveNum", acts.size());
        m.put("hotStoreActiveList", acts.subList(0, Math.min(3, acts.size())));
        m.put("totalHotStoreActiveCount", acts.size());
        m.put("storeBannerListModel", GoodsApi.banners(r, "home").get("advertisementApiListModels"));
        return ok(m);
    }

    /** HomeContentModel: a page of goods, the new arrivals, the special-sale banner. */
    private static JSONObject content(Req r) {
        r.customer();
        List<JSONObject> all = GoodsApi.filter(r, null, null, null, null);
        List<JSONObject> fresh = GoodsApi.filter(r, null, null, null, "new");
        JSONObject m = new JSONObject(true);
        m.put("isNewProduct", fresh.isEmpty() ? 0 : 1);
        m.put("newLocalItems", fresh);
        m.put("bannerUrlList", GoodsApi.banners(r, "special").get("advertisementApiListModels"));
        m.put("localItemsTotal", all.size());
        return page(r, "localItems", all, m);
    }

    static JSONArray signDates(JSONObject c) {
        return State.arr(c, "signDates");
    }

    static boolean signedToday(JSONObject c) {
        return signDates(c).contains(LocalDate.now().toString());
    }

    /** Days signed in a row, up to today (or up to yesterday when today is not signed yet). */
    static int streak(JSONObject c) {
        LocalDate day = signedToday(c) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (signDates(c).contains(day.toString())) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /** Sign-in card: title, picture, today's points ("-1" once signed today). */
    private static JSONObject signInfo(Req r) {
        JSONObject c = r.customer();
        JSONObject sign = r.state.business.getJSONObject("sign");
        if (sign.getIntValue("enabled") != 1) {
            throw new Fail(NOT_ENABLED, "签到未开启");
        }
        JSONObject m = new JSONObject(true);
        m.put("signTitle", sign.getString("signTitle"));
        m.put("signPicUrl", sign.getString("signPicUrl"));
        m.put("signPointNum", signedToday(c) ? "-1" : sign.getString("signPointNum"));
        return ok(m);
    }

    /** Signs in for today (once) and credits the points; isSigned 1 when it was already done. */
    private static JSONObject signIn(Req r) {
        JSONObject c = r.customer();
        JSONObject sign = r.state.business.getJSONObject("sign");
        if (sign.getIntValue("enabled") != 1) {
            throw new Fail(NOT_ENABLED, "签到未开启");
        }
        int points = sign.getIntValue("signPointNum");
        boolean already = signedToday(c);
        if (!already) {
            signDates(c).add(LocalDate.now().toString());
            r.state.addPoints(c, points, "签到奖励");
        }
        int streak = streak(c);
        JSONObject m = new JSONObject(true);
        m.put("signType", sign.getIntValue("signType"));
        m.put("isSigned", already ? 1 : 0);
        m.put("signPointNum", points);
        m.put("tomorrowSignPointNum", points);
        m.put("isTop", 0);
        m.put("topDay", 0);
        m.put("topPointNum", points);
        m.put("alreadyContinueSignDay", streak);
        m.put("alreadySignDay", streak);
        m.put("continueSignDay", 0);
        m.put("sendPointNum", 0);
        return ok(m);
    }
}
