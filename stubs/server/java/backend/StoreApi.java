// Plain stand-in for the shop's backend (service that cannot run here): stores, guides and their posts.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.ok;

class StoreApi {

    static void register(Dispatcher d) {
        d.on("GetMoreStoreList", StoreApi::stores);
        d.on("AddStore", r -> {
            JSONArray added = r.customer().getJSONArray("addedStores");
            JSONObject store = store(r, r.num("StoreId", 0));
            if (added.contains(store.getIntValue("storeId"))) {
                throw new Fail(FAILURE, "已添加过该门店");
            }
            added.add(store.getIntValue("storeId"));
            return ok(null);
        });
        d.on("SubmitFavorBusiness", r -> {
            // Type 1 follows the store, 0 stops following it (the followed stores are the added ones).
            JSONArray favor = r.customer().getJSONArray("addedStores");
            Integer id = store(r, r.num("StoreId", 0)).getInteger("storeId");
            favor.remove(id);
            if (r.num("Type", 0) == 1) {
                favor.add(id);
            }
            return ok(null);
        });
        d.on("GetStoreSaleInfoList", r -> {
            JSONObject store = store(r, r.num("StoreId", 0));
            JSONObject row = null;
            for (JSONObject s : GoodsApi.storesByDistance(r, r.dbl("Latitude"), r.dbl("Longitude"))) {
                if (s.getIntValue("storeId") == store.getIntValue("storeId")) {
                    row = s;
                }
            }
            JSONObject m = new JSONObject(true);
            m.put("tmallShopStoreModel", row);
            return ok(m);
        });
        d.on("GetNewCustomerFound", StoreApi::found);
        d.on("GetNewGuiderInfo", StoreApi::guide);
        // The guide's coupons on offer, one page of them (the welfare list).
        d.on("GetConponaWelfareList", r -> Dispatcher.page(r, "couponList", welfare(r), null));
        d.on("GetDynamicDetail", StoreApi::post);
        d.on("GetGuiderMobile", r -> {
            JSONObject m = new JSONObject(true);
            m.put("mobile", guideStore(r, r.num("GuiderId", 0)).getJSONObject("guide").getString("mobile"));
            return ok(m);
        });
        d.on("GetGuiderAutoReplyMessage", r -> {
            JSONObject g = r.state.storeOf(r.customer()).getJSONObject("guide");
            JSONObject m = new JSONObject(true);
            m.put("isAutoReplyDuration", replying(g) ? 1 : 0);
            m.put("autoReplyMessage", g.getString("autoReply"));
            return ok(m);
        });
    }

    static JSONObject store(Req r, int storeId) {
        JSONObject s = r.state.store(storeId);
        if (s == null) {
            throw new Fail(FAILURE, "no store " + storeId);
        }
        return s;
    }

    static JSONObject guideStore(Req r, int guiderId) {
        JSONObject s = r.state.storeOfGuide(guiderId);
        if (s == null) {
            throw new Fail(FAILURE, "no guide " + guiderId);
        }
        return s;
    }

    /** Whether now falls in the guide's auto-reply hours (which may run past midnight). */
    static boolean replying(JSONObject guide) {
        if (guide.getString("autoReplyFrom").isEmpty()) {
            return false;
        }
        LocalTime now = LocalTime.now(), from = LocalTime.parse(guide.getString("autoReplyFrom")),
                to = LocalTime.parse(guide.getString("autoReplyTo"));
        return from.isBefore(to) ? !now.isBefore(from) && now.isBefore(to) : !now.isBefore(from) || now.isBefore(to);
    }

    static List<JSONObject> posts(State s, int guiderId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.posts) {
            if (p.getIntValue("guiderId") == guiderId) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * All stores nearest first ("list") and the ones the customer added ("myAddStoreList"); the
     * two screens that call this read one each, so Total is the longer of the two.
     */
    private static JSONObject stores(Req r) {
        List<JSONObject> all = GoodsApi.storesByDistance(r, r.dbl("Latitude"), r.dbl("Longitude"));
        JSONObject c = r.state.customer(r.num("CustomerId", 0));
        List<JSONObject> added = new ArrayList<>();
        for (JSONObject s : all) {
            if (c != null && c.getJSONArray("addedStores").contains(s.getIntValue("storeId"))) {
                added.add(shopRow(r, s));
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("list", r.slice(all));
        m.put("storeTotal", all.size());
        m.put("myAddStoreList", r.slice(added));
        m.put("myStoreTotal", added.size());
        JSONObject env = ok(m);
        env.put("Total", Math.max(all.size(), added.size()));
        return env;
    }

    /** A store as a followed or added shop (CollectStoreModel, RecommendStoreModel). */
    static JSONObject shopRow(Req r, JSONObject s) {
        JSONObject m = new JSONObject(true);
        m.put("storeId", s.getIntValue("storeId"));
        m.put("tmallShopId", r.state.business.getString("businessId"));
        m.put("tmallShopName", s.getString("storeName"));
        m.put("tmallShopLogo", r.state.business.getString("businessLogo"));
        m.put("city", s.getString("city"));
        m.put("address", s.getString("address"));
        m.put("distance", s.getDoubleValue("distance"));
        m.put("picUrlList", s.getJSONArray("picUrl"));
        m.put("localItemUrl", s.getJSONArray("picUrl"));
        return m;
    }

    /** FoundModel: the stores the customer follows (added), and a page of all stores. */
    private static JSONObject found(Req r) {
        JSONObject c = r.customer();
        List<JSONObject> all = GoodsApi.storesByDistance(r, r.dbl("Latitude"), r.dbl("Longitude"));
        JSONArray added = new JSONArray();
        for (JSONObject s : all) {
            JSONObject m = shopRow(r, s);
            if (c.getJSONArray("addedStores").contains(s.getIntValue("storeId"))) {
                added.add(m);
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("myFavorStoreList", added);
        m.put("myAddStoreList", added);
        m.put("myStoreTotal", added.size());
        m.put("storeTotal", all.size());
        return Dispatcher.page(r, "storeList", all, m);
    }

    /** The guide's page: profile, a page of posts, coupons on offer, photo album by day. */
    private static JSONObject guide(Req r) {
        JSONObject g = guideStore(r, r.num("GuiderId", 0)).getJSONObject("guide");
        JSONObject c = r.customer();
        List<JSONObject> posts = posts(r.state, g.getIntValue("guiderId"));
        JSONArray rows = new JSONArray();
        for (JSONObject p : r.slice(posts)) {
            JSONObject m = new JSONObject(true);
            m.put("themeId", p.getString("dynamicId"));
            m.put("itemWikipediaId", p.getString("dynamicId"));
            m.put("isTop", p.getIntValue("isTop"));
            m.put("created", p.getString("created"));
            m.put("dynamicTitle", p.getString("title"));
            m.put("dynamicContents", p.getString("contents"));
            m.put("picUrl", p.getJSONArray("pics").getString(0));
            JSONArray pics = new JSONArray();
            for (Object url : p.getJSONArray("pics")) {
                JSONObject pic = new JSONObject(true);
                pic.put("url", url);
                pic.put("halfUrl", url);
                pic.put("width", 640);
                pic.put("height", 640);
                pics.add(pic);
            }
            m.put("picUrlList", pics);
            m.put("localItems", items(r, p, c));
            m.put("praiseCount", p.getIntValue("praiseCount"));
            m.put("reviewCount", p.getIntValue("reviewCount"));
            m.put("viewCount", p.getIntValue("viewCount"));
            rows.add(m);
        }
        // The coupons the customer can still take ("N张券可抢").
        JSONArray coupons = new JSONArray();
        for (JSONObject coupon : welfare(r)) {
            if (coupon.getIntValue("isRecive") == 0) {
                coupons.add(coupon);
            }
        }
        // Photos grouped by the day of their post.
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (JSONObject p : posts) {
            String day = p.getString("created").substring(0, 10);
            days.putIfAbsent(day, new JSONArray());
            JSONArray pics = p.getJSONArray("pics");
            for (int i = 0; i < pics.size(); i++) {
                JSONObject pic = new JSONObject(true);
                pic.put("albumDate", day);
                pic.put("albumPicId", p.getIntValue("dynamicId") * 100 + i);
                pic.put("url", pics.getString(i));
                pic.put("halfUrl", pics.getString(i));
                days.get(day).add(pic);
            }
        }
        JSONArray album = new JSONArray();
        for (Map.Entry<String, JSONArray> e : days.entrySet()) {
            JSONObject day = new JSONObject(true);
            day.put("albumDate", e.getKey());
            day.put("total", e.getValue().size());
            day.put("albumList", e.getValue());
            album.add(day);
        }
        JSONObject m = new JSONObject(true);
        m.put("guiderNick", g.getString("guiderNick"));
        m.put("guiderLogo", g.getString("guiderLogo"));
        m.put("guiderBack", g.getString("guiderBack"));
        m.put("guiderNotice", g.getString("guiderNotice"));
        m.put("guiderDynamicList", rows);
        m.put("total", posts.size());
        m.put("couponList", coupons);
        m.put("guiderAlbumList", album);
        // The album tab's row count (days): the list pages by it.
        m.put("guiderAlbumListTotal", album.size());
        JSONObject env = ok(m);
        env.put("Total", posts.size());
        return env;
    }

    /** Coupons given away (not for points) while any are left, as offered to the customer. */
    static List<JSONObject> welfare(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject coupon : r.state.coupons) {
            if (coupon.getIntValue("remainNum") > 0 && coupon.getIntValue("exchangePointNum") == 0) {
                out.add(CouponApi.offer(r, coupon));
            }
        }
        return out;
    }

    static JSONArray items(Req r, JSONObject post, JSONObject customer) {
        JSONArray out = new JSONArray();
        for (Object id : post.getJSONArray("itemIds")) {
            JSONObject item = GoodsApi.item(r.state, r.state.goods((String) id), customer);
            item.put("price", String.format("%.2f", item.getDoubleValue("price")));
            item.put("memberPrice", String.format("%.2f", item.getDoubleValue("memberPrice")));
            out.add(item);
        }
        return out;
    }

    /** One post (ShopGuideDynamicDetailModel) with its goods and the guide's other posts; counts a view. */
    private static JSONObject post(Req r) {
        JSONObject c = r.customer();
        JSONObject post = null;
        for (JSONObject p : r.state.posts) {
            if (p.getString("dynamicId").equals(r.str("DynamicId"))) {
                post = p;
            }
        }
        if (post == null) {
            throw new Fail(FAILURE, "no post " + r.str("DynamicId"));
        }
        post.put("viewCount", post.getIntValue("viewCount") + 1);
        JSONObject g = guideStore(r, post.getIntValue("guiderId")).getJSONObject("guide");
        JSONArray others = new JSONArray();
        for (JSONObject p : posts(r.state, post.getIntValue("guiderId"))) {
            if (p != post) {
                JSONObject m = new JSONObject(true);
                m.put("dynamicId", p.getString("dynamicId"));
                m.put("dynamicTitle", p.getString("title"));
                m.put("dynamicPicUrl", p.getJSONArray("pics"));
                others.add(m);
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("guiderLogo", g.getString("guiderLogo"));
        m.put("guiderName", g.getString("guiderNick"));
        m.put("created", post.getString("created"));
        m.put("dynamicTitle", post.getString("title"));
        m.put("picUrlList", post.getJSONArray("pics"));
        m.put("localItemList", items(r, post, c));
        m.put("recommDynamicList", others);
        return ok(m);
    }
}
