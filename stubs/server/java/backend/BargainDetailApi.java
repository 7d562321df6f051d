// Plain stand-in for the shop's backend (service that cannot run here): the bargain product detail.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.NO_DATA;
import static backend.Dispatcher.ok;

/**
 * The seed's "bargains" (bargainId, itemId, bargainType 1 free / 2 fixed price, bargainPrice,
 * startsInMinutes and endsInMinutes from the server's start, activityNum slots, deliveryTypes) and the
 * bargains customers started (kept as "startedBargains" in the state). "itemEvaluations" holds reviews.
 */
class BargainDetailApi {

    static final String[] DELIVERY = {"", "快递配送", "同城速递", "到店自提"};
    static final String[] DELIVERY_TIPS = {"", "", "下单后 2 小时内送达", "到店出示订单自提"};

    static void register(Dispatcher d) {
        d.on("GetBargainItemDetail", BargainDetailApi::detail);
        d.on("GetItemDeliveryInfo", BargainDetailApi::deliveryInfo);
        d.on("GetItemEvaluationInfo", BargainDetailApi::evaluations);
        d.on("GetItemPickStoreList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject s : GoodsApi.storesByDistance(r, r.dbl("Latitude"), r.dbl("Longitude"))) {
                JSONObject m = new JSONObject(true);
                m.put("storeId", s.getString("storeId"));
                m.put("storeName", s.getString("storeName"));
                m.put("address", s.getString("address"));
                m.put("distance", s.getString("distance"));
                out.add(m);
            }
            return Dispatcher.page(r, "storeList", out, null);
        });
        d.on("CheckBargainDelivery", r -> {
            JSONObject item = r.parsed("ItemJson").getJSONArray("ItemIds").getJSONObject(0);
            JSONObject m = new JSONObject(true);
            m.put("isBargainEnd", LocalDateTime.now().isAfter(end(bargainOfItem(r.state, item.getString("itemId")))) ? 1 : 0);
            return ok(m);
        });
        // The tip of an item's sale state: off shelf, or the stock when it runs low.
        d.on("GetItemState", r -> {
            JSONObject g = r.state.goods(r.str("ItemId"));
            if (g == null) {
                throw new Fail(FAILURE, "no item " + r.str("ItemId"));
            }
            int stock = State.stock(g);
            JSONObject m = new JSONObject(true);
            m.put("onSale", g.getIntValue("onSale"));
            m.put("tip", g.getIntValue("onSale") != 1 ? "商品已下架" : stock < 5 ? "库存紧张，仅剩 " + stock + " 件" : "");
            return ok(m);
        });
        // The store whose guide has the code: the customer enters it.
        d.on("EnterStore", r -> {
            for (JSONObject s : r.state.stores) {
                if (s.getJSONObject("guide").getString("guiderCode").equals(r.str("Code"))) {
                    JSONObject m = new JSONObject(true);
                    m.put("storeId", s.getString("storeId"));
                    m.put("storeName", s.getString("storeName"));
                    return ok(m);
                }
            }
            throw new Fail(FAILURE, "门店不存在");
        });
        d.on("CreateFreeBargain", r -> start(r, 1));
        d.on("CreateFixedPriceBargain", r -> start(r, 2));
    }

    static JSONObject bargain(State s, String bargainId) {
        return bargainBy(s, "bargainId", bargainId);
    }

    static JSONObject bargainOfItem(State s, String itemId) {
        return bargainBy(s, "itemId", itemId);
    }

    private static JSONObject bargainBy(State s, String key, String value) {
        for (Object o : State.arr(s.seed, "bargains")) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        throw new Fail("003", "砍价活动不存在");
    }

    static String money(JSONObject o, String key) {
        return String.format("%.2f", o.getDoubleValue(key));
    }

    /** The campaign's start and end, fixed from the relative seed values on first use. */
    static LocalDateTime time(JSONObject b, String key, String relative) {
        if (b.containsKey(relative)) {
            b.put(key, LocalDateTime.now().plusMinutes(b.getIntValue(relative)).format(State.TIME));
            b.remove(relative);
        }
        return State.time(b.getString(key));
    }

    static LocalDateTime begin(JSONObject b) {
        return time(b, "startTime", "startsInMinutes");
    }

    static LocalDateTime end(JSONObject b) {
        return time(b, "endTime", "endsInMinutes");
    }

    /** The customer's bargain of this campaign that is still running, or null. */
    static JSONObject running(Req r, JSONObject b) {
        for (Object o : State.arr(r.state.seed, "startedBargains")) {
            JSONObject sb = (JSONObject) o;
            if (sb.getString("bargainId").equals(b.getString("bargainId")) && sb.getIntValue("customerId") == r.num("CustomerId", 0)) {
                return sb;
            }
        }
        return null;
    }

    static int slotsLeft(State s, JSONObject b) {
        int used = 0;
        for (Object o : State.arr(s.seed, "startedBargains")) {
            used += ((JSONObject) o).getString("bargainId").equals(b.getString("bargainId")) ? 1 : 0;
        }
        return Math.max(0, b.getIntValue("activityNum") - used);
    }

    /** ProDetailBean of the bargain (by BargainId, else by ItemId); an item off shelf answers "002" with the same data. */
    private static JSONObject detail(Req r) {
        JSONObject b = r.str("BargainId").isEmpty() ? bargainOfItem(r.state, r.str("ItemId")) : bargain(r.state, r.str("BargainId"));
        JSONObject g = r.state.goods(b.getString("itemId"));
        JSONObject running = running(r, b);
        JSONObject m = new JSONObject(true);
        m.put("localItemId", g.getString("localItemId"));
        m.put("itemType", g.getString("itemType"));
        m.put("title", g.getString("title"));
        m.put("picUrl", g.getString("picUrl"));
        m.put("picsPathList", g.getJSONArray("pics"));
        m.put("videoUrl", b.getString("videoUrl"));
        m.put("price", money(g, "price"));
        m.put("marketPrice", money(g, "price"));
        m.put("memberPrice", money(g, "memberPrice"));
        m.put("bargainId", b.getString("bargainId"));
        m.put("bargainType", b.getString("bargainType"));
        m.put("bargainPrice", money(b, "bargainPrice"));
        m.put("bargainStartTime", begin(b).format(State.TIME));
        m.put("serverTime", State.now());
        m.put("bargainDetailId", running == null ? "" : running.getString("bargainDetailId"));
        m.put("surplusBagainActivityNum", String.valueOf(slotsLeft(r.state, b)));
        boolean onSale = g.getIntValue("onSale") == 1;
        m.put("storeCount", onSale ? State.stock(g) : 0);
        m.put("commissionShowMode", "0");
        m.put("commission", "0");
        m.put("isCrossBorderProduct", 0);
        JSONArray types = new JSONArray();
        for (Object t : b.getJSONArray("deliveryTypes")) {
            int id = (Integer) t;
            JSONObject type = new JSONObject(true);
            type.put("deliveryTypeId", id);
            type.put("deliveryTypeName", id < DELIVERY.length ? DELIVERY[id] : "其他配送");
            type.put("deliveryTips", id < DELIVERY.length ? DELIVERY_TIPS[id] : "");
            types.add(type);
        }
        m.put("deliveryTypeList", types);
        JSONArray tags = new JSONArray();
        JSONObject tag = new JSONObject(true);
        tag.put("tagName", b.getIntValue("bargainType") == 1 ? "助力免单" : "砍价");
        tag.put("tagContent", b.getIntValue("bargainType") == 1 ? "邀好友砍到 0 元免费拿" : "砍到 ¥" + money(b, "bargainPrice") + " 即可购买");
        tags.add(tag);
        m.put("promotionTagList", tags);
        return onSale ? ok(m) : Dispatcher.fail(NO_DATA, "商品已下架", m);
    }

    /** The customer's addresses (the receivers of their orders), the stores delivering in their city. */
    private static JSONObject deliveryInfo(Req r) {
        JSONObject c = r.customer();
        JSONArray addresses = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject o : r.state.orders) {
            if (o.getIntValue("customerId") == c.getIntValue("customerId") && !seen.contains(o.getString("receiverAddress"))) {
                seen.add(o.getString("receiverAddress"));
                JSONObject a = new JSONObject(true);
                a.put("addressId", o.getString("tid"));
                a.put("receiverName", o.getString("receiverName"));
                a.put("receiverMobile", o.getString("receiverMobile"));
                a.put("address", o.getString("receiverAddress"));
                addresses.add(a);
            }
        }
        JSONArray city = new JSONArray();
        for (JSONObject s : r.state.stores) {
            if (s.getString("city").equals(c.getString("city"))) {
                JSONObject m = new JSONObject(true);
                m.put("storeId", s.getString("storeId"));
                m.put("storeName", s.getString("storeName"));
                city.add(m);
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("deliveryDetailList", addresses);
        m.put("cityDeliveryList", city);
        m.put("storeList", new JSONArray());
        m.put("isOpenReplaceDelivery", 0);
        return ok(m);
    }

    /** The item's reviews from the seed's "itemEvaluations": count, share of 4 or 5 stars, the latest two. */
    private static JSONObject evaluations(Req r) {
        List<JSONObject> all = new ArrayList<>();
        int good = 0;
        for (Object o : State.arr(r.state.seed, "itemEvaluations")) {
            JSONObject e = (JSONObject) o;
            if (e.getString("itemId").equals(r.str("ItemId"))) {
                all.add(e);
                good += e.getIntValue("score") >= 4 ? 1 : 0;
            }
        }
        all.sort((a, b) -> b.getString("created").compareTo(a.getString("created")));
        JSONObject m = new JSONObject(true);
        m.put("evaluateCount", all.size());
        m.put("goodRate", all.isEmpty() ? "" : Math.round(100.0 * good / all.size()) + "%");
        m.put("evaluateList", all.subList(0, Math.min(2, all.size())));
        return ok(m);
    }

    /**
     * Starts the customer's bargain: "009" while one of this campaign runs, "002" without stock or
     * slots, "004" before the start, "001" after the end. Free bargains answer the new record, fixed-price ones its id.
     */
    private static JSONObject start(Req r, int type) {
        JSONObject b = bargain(r.state, r.str("BargainId"));
        JSONObject g = r.state.goods(b.getString("itemId"));
        if (b.getIntValue("bargainType") != type || !g.getString("localItemId").equals(r.str("ItemId"))) {
            throw new Fail(FAILURE, "砍价活动不符");
        }
        if (LocalDateTime.now().isBefore(begin(b))) {
            throw new Fail(Dispatcher.SPECIAL, "活动未开始");
        }
        if (LocalDateTime.now().isAfter(end(b))) {
            throw new Fail(FAILURE, "活动已结束");
        }
        if (running(r, b) != null) {
            throw new Fail("009", "当前商品有正在进行中的砍价");
        }
        JSONObject sku = State.sku(g, r.str("SkuId"));
        if (g.getIntValue("onSale") != 1 || sku == null || sku.getIntValue("quantity") < 1 || slotsLeft(r.state, b) < 1) {
            throw new Fail(NO_DATA, "商品补货中");
        }
        JSONObject rec = new JSONObject(true);
        rec.put("bargainDetailId", String.valueOf(r.state.newId()));
        rec.put("bargainId", b.getString("bargainId"));
        rec.put("customerId", r.customer().getIntValue("customerId"));
        rec.put("itemId", g.getString("localItemId"));
        rec.put("skuId", sku.getString("skuId"));
        rec.put("addressId", r.str("AddressId"));
        rec.put("price", g.getDoubleValue("memberPrice"));
        rec.put("bargainPrice", b.getDoubleValue("bargainPrice"));
        rec.put("created", State.now());
        State.arr(r.state.seed, "startedBargains").add(rec);
        if (type == 1) {
            return ok(rec);
        }
        JSONObject m = new JSONObject(true);
        m.put("bargainDetailId", rec.getString("bargainDetailId"));
        return ok(m);
    }
}
