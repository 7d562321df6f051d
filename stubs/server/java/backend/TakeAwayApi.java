// Plain stand-in for the shop's backend (service that cannot run here): a store's take-away goods.
package backend;

import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Dispatcher.ok;
import static backend.Dispatcher.page;

class TakeAwayApi {

    static void register(Dispatcher d) {
        // The seed's dishes join the shop's goods (one SKU each, flagged takeAway, left out of the
        // goods lists), so the cart, its badge and the goods detail find them as any item.
        for (JSONObject dish : d.state.list("takeAwayGoods")) {
            JSONObject sku = new JSONObject(true);
            sku.put("skuId", dish.getString("localItemId") + "0");
            sku.put("props", "");
            sku.put("price", dish.getDoubleValue("price"));
            sku.put("memberPrice", dish.getDoubleValue("memberPrice"));
            sku.put("quantity", dish.getIntValue("quantity"));
            dish.put("skus", new JSONArray());
            dish.getJSONArray("skus").add(sku);
            dish.put("skuProps", new JSONArray());
            dish.put("takeAway", 1);
            dish.put("itemType", 1);
            dish.put("onSale", 1);
            dish.put("typeId", "");
            dish.put("subTypeId", "");
            dish.put("picUrl", "http://shop-api.example/img/goods/" + dish.getString("localItemId") + ".png");
            dish.put("pics", new JSONArray());
            dish.getJSONArray("pics").add(dish.getString("picUrl"));
            d.state.goods.add(dish);
        }
        d.on("GetTakeAwayHotKeywords", TakeAwayApi::hot);
        d.on("SearchTakeAwayItemList", r -> page(r, "takeAwayItemList",
                dishes(r, r.num("StoreId", 0), r.str("Keyword")), null));
    }

    /** The seed's hot keywords that find a dish in the customer's store (any store when signed out). */
    private static JSONObject hot(Req r) {
        JSONObject c = r.state.customer(r.num("CustomerId", 0));
        int storeId = c == null ? 0 : r.state.storeOf(c).getIntValue("storeId");
        JSONArray out = new JSONArray();
        for (Object kw : r.state.seed.getJSONArray("takeAwayHotKeywords")) {
            if (!dishes(r, storeId, (String) kw).isEmpty()) {
                out.add(kw);
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("hotKeywords", out);
        return ok(m);
    }

    /**
     * The store's dishes (every store's when StoreId is 0) whose title holds the keyword, as rows
     * with the customer's cart line of each (cartNum 0 without one).
     */
    private static List<JSONObject> dishes(Req r, int storeId, String keyword) {
        JSONObject c = r.state.customer(r.num("CustomerId", 0));
        List<JSONObject> lines = c == null ? new ArrayList<JSONObject>() : CartApi.lines(r, c);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : r.state.goods) {
            if (g.getIntValue("takeAway") != 1 || g.getIntValue("onSale") != 1
                    || (storeId != 0 && !g.getJSONArray("storeIds").contains(storeId))
                    || !g.getString("title").toLowerCase().contains(keyword.toLowerCase())) {
                continue;
            }
            JSONObject sku = g.getJSONArray("skus").getJSONObject(0);
            JSONObject m = new JSONObject(true);
            m.put("localItemId", g.getString("localItemId"));
            m.put("title", g.getString("title"));
            m.put("picUrl", g.getString("picUrl"));
            m.put("price", String.format("%.2f", sku.getDoubleValue("price")));
            m.put("memberPrice", String.format("%.2f", State.unitPrice(g, sku)));
            m.put("sales", g.getIntValue("sales"));
            m.put("stockNum", sku.getIntValue("quantity"));
            m.put("skuId", sku.getString("skuId"));
            m.put("cartNum", 0);
            for (JSONObject line : lines) {
                if (line.getString("localItemId").equals(g.getString("localItemId"))) {
                    m.put("cartNum", line.getIntValue("itemNum"));
                    m.put("itemCartId", line.getString("itemCartId"));
                }
            }
            out.add(m);
        }
        return out;
    }
}
