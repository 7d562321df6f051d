// Plain stand-in for the shop's backend (service that cannot run here): SKU info and orders of the newer screens.
package backend;

import static backend.Dispatcher.ok;

import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A product's SKUs for the SKU dialog (a group buy's at its group price), and the order the
 * newer screens make at once: checked as "buy now" is, kept with the customer's orders.
 */
class PurchaseApi {

    static void register(Dispatcher d) {
        d.on("GetItemSkuInfo", PurchaseApi::skuInfo);
        d.on("SubmitItemOrder", PurchaseApi::submit);
    }

    /** The group-buy activity of the seed's "groupActivities" with that id (null: none). */
    static JSONObject groupActivity(State s, String id) {
        for (JSONObject a : s.list("groupActivities")) {
            if (a.getString("groupActivityId").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The detail's SKU part: specs, SKUs with price, stock and limit; GroupActivityId sets the group price. */
    private static JSONObject skuInfo(Req r) {
        JSONObject env = GoodsApi.detail(r);
        JSONObject m = env.getJSONObject("Result");
        JSONObject group = groupActivity(r.state, r.str("GroupActivityId"));
        String groupPrice = group == null ? null : String.format("%.2f", group.getDoubleValue("groupPrice"));
        if (group != null) {
            m.put("memberPrice", groupPrice);
        }
        // A bargain's SKUs also carry its bargain price.
        if (!r.str("BargainId").isEmpty()) {
            m.put("bargainPrice", BargainDetailApi.money(BargainDetailApi.bargain(r.state, r.str("BargainId")), "bargainPrice"));
        }
        // the price label: the group's or the bargain's price is no member price
        String label = group != null ? "拼团价" : r.str("BargainId").isEmpty() ? "会员价" : "砍价";
        m.put("levelName", label);
        for (Object o : m.getJSONArray("itemInfoList")) {
            JSONObject info = (JSONObject) o;
            if (group != null) {
                info.put("memberPrice", groupPrice);
            }
            info.put("levelName", label);
        }
        return env;
    }

    /**
     * Makes an unpaid order of ItemCount of SkuId. With GroupActivityId and IsVerifyExistGroupOrder
     * "1", a customer who has an order of that group already is answered "005" (unpaid) or "008"
     * (paid), with that order's id.
     */
    private static JSONObject submit(Req r) {
        GoodsApi.checkBuy(r);
        JSONObject c = r.customer();
        JSONObject group = groupActivity(r.state, r.str("GroupActivityId"));
        JSONObject refused = group != null && "1".equals(r.str("IsVerifyExistGroupOrder"))
                ? GroupApi.verify(r.state, c, group.getString("groupActivityId")) : null;
        if (refused != null) {
            return refused;
        }
        JSONObject g = r.state.goods(r.str("ItemId"));
        JSONObject sku = State.sku(g, r.str("SkuId"));
        int num = r.num("ItemCount", 1);
        sku.put("quantity", sku.getIntValue("quantity") - num);
        JSONObject line = new JSONObject(true);
        line.put("localItemId", g.getString("localItemId"));
        line.put("skuId", sku.getString("skuId"));
        line.put("num", num);
        JSONObject o = new JSONObject(true);
        o.put("tid", String.valueOf(r.state.newId()));
        o.put("customerId", c.getIntValue("customerId"));
        o.put("storeId", r.state.storeOf(c).getIntValue("storeId"));
        o.put("orderStatus", 1);
        o.put("created", State.now());
        o.put("receiverName", c.getString("nickName"));
        o.put("receiverMobile", c.getString("mobile"));
        o.put("receiverAddress", c.getString("address"));
        o.put("transportAmount", 0);
        if (group != null) {
            o.put("groupActivityId", group.getString("groupActivityId"));
            line.put("price", group.getDoubleValue("groupPrice"));
        }
        JSONArray items = new JSONArray();
        items.add(line);
        o.put("items", items);
        r.state.orders.add(o);
        JSONObject m = new JSONObject(true);
        m.put("orderId", o.getString("tid"));
        m.put("giftBagInviteCode", "");
        return ok(m);
    }
}
