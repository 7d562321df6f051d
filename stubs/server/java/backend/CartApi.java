// Plain stand-in for the shop's backend (service that cannot run here): the cart.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.NOT_ENABLED;
import static backend.Dispatcher.NO_DATA;
import static backend.Dispatcher.fail;
import static backend.Dispatcher.ok;

class CartApi {

    static void register(Dispatcher d) {
        d.on("AddShoppingCart", CartApi::add);
        d.on("GetCartItemList", CartApi::list);
        d.on("GetCartItemCountInfo", CartApi::count);
        d.on("DeleteCartItem", CartApi::delete);
        d.on("GetShopCartCount", r -> {
            int num = 0;
            for (JSONObject line : lines(r, r.customer())) {
                num += line.getIntValue("itemNum");
            }
            JSONObject m = new JSONObject(true);
            m.put("num", num);
            return ok(m);
        });
        d.on("SubmitShoppingCartCalc", CartApi::calc);
    }

    static List<JSONObject> lines(Req r, JSONObject customer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject line : r.state.cart) {
            if (line.getIntValue("customerId") == customer.getIntValue("customerId")) {
                out.add(line);
            }
        }
        return out;
    }

    static JSONObject line(Req r, JSONObject customer, String itemCartId) {
        for (JSONObject line : lines(r, customer)) {
            if (line.getString("itemCartId").equals(itemCartId)) {
                return line;
            }
        }
        throw new Fail(FAILURE, "购物车中没有该商品");
    }

    /** A cart row as ShoppingCartGoodsInfoModel reads it. */
    static JSONObject row(Req r, JSONObject line) {
        JSONObject g = r.state.goods(line.getString("localItemId"));
        JSONObject sku = State.sku(g, line.getString("skuId"));
        int num = line.getIntValue("itemNum");
        int limit = g.getIntValue("limitQuantity");
        double unit = State.unitPrice(g, sku);
        JSONObject m = new JSONObject(true);
        m.put("itemCartId", line.getString("itemCartId"));
        m.put("localItemId", g.getString("localItemId"));
        m.put("itemType", g.getIntValue("itemType"));
        m.put("title", g.getString("title"));
        m.put("picUrl", g.getString("picUrl"));
        m.put("skuId", sku.getString("skuId"));
        m.put("skuProperty", GoodsApi.skuText(g, sku));
        m.put("price", String.format("%.2f", sku.getDoubleValue("price")));
        m.put("memberPrice", String.format("%.2f", unit));
        m.put("itemNum", String.valueOf(num));
        m.put("storeCount", String.valueOf(sku.getIntValue("quantity")));
        m.put("onSale", String.valueOf(g.getIntValue("onSale")));
        m.put("limitItemNum", limit);
        m.put("isOverLimitItemNum", limit > 0 && num > limit ? 1 : 0);
        m.put("isPromotion", g.containsKey("promotionPrice") ? 1 : 0);
        m.put("itemSaveAmount", String.format("%.2f", sku.getDoubleValue("price") - unit));
        m.put("isCrossBorderProduct", 0);
        m.put("taxRate", 0);
        m.put("couponList", new JSONArray());
        return m;
    }

    /** Adds ItemCount of SkuId to the cart (the same SKU adds up), within stock and limit. */
    private static JSONObject add(Req r) {
        JSONObject c = r.customer();
        GoodsApi.checkBuy(r);
        JSONObject g = r.state.goods(r.str("ItemId"));
        JSONObject sku = State.sku(g, r.str("SkuId"));
        JSONObject line = null;
        for (JSONObject l : lines(r, c)) {
            if (l.getString("skuId").equals(sku.getString("skuId"))) {
                line = l;
            }
        }
        int num = r.num("ItemCount", 1) + (line == null ? 0 : line.getIntValue("itemNum"));
        if (num > sku.getIntValue("quantity")) {
            throw new Fail(FAILURE, "库存不足");
        }
        int limit = g.getIntValue("limitQuantity");
        if (limit > 0 && num > limit) {
            throw new Fail(FAILURE, "每人限购 " + limit + " 件");
        }
        if (line == null) {
            line = new JSONObject(true);
            line.put("itemCartId", String.valueOf(r.state.newId()));
            line.put("customerId", c.getIntValue("customerId"));
            line.put("localItemId", g.getString("localItemId"));
            line.put("skuId", sku.getString("skuId"));
            line.put("storeId", r.num("StoreId", 0));
            r.state.cart.add(line);
        }
        line.put("itemNum", num);
        line.put("price", State.unitPrice(g, sku));
        return ok(null);
    }

    /** ShoppingCartModel: the shop and its rows, newest first. */
    private static JSONObject list(Req r) {
        JSONObject c = r.customer();
        JSONArray rows = new JSONArray();
        for (JSONObject line : lines(r, c)) {
            rows.add(0, row(r, line));
        }
        JSONObject m = new JSONObject(true);
        m.put("businessName", r.state.business.getString("businessName"));
        m.put("isCrossBorderBusiness", 0);
        m.put("exemptionAmount", "0");
        m.put("maxCrossBorderProductAmount", "0");
        m.put("cartItemList", rows);
        return ok(m);
    }

    /** Sets a row's quantity to ItemNum; short stock answers "001", an item off shelf "002". */
    private static JSONObject count(Req r) {
        JSONObject line = line(r, r.customer(), r.str("ItemCartId"));
        JSONObject g = r.state.goods(line.getString("localItemId"));
        JSONObject sku = State.sku(g, line.getString("skuId"));
        int num = r.num("ItemNum", 0);
        int limit = g.getIntValue("limitQuantity");
        if (g.getIntValue("onSale") != 1) {
            return fail(NO_DATA, "商品已下架", row(r, line));
        }
        if (num < 1 || num > sku.getIntValue("quantity") || (limit > 0 && num > limit)) {
            return fail(FAILURE, "库存不足", row(r, line));
        }
        line.put("itemNum", num);
        return ok(row(r, line));
    }

    private static JSONObject delete(Req r) {
        JSONObject c = r.customer();
        List<String> ids = Arrays.asList(r.str("ItemCartIds").split(","));
        int removed = 0;
        for (JSONObject line : lines(r, c)) {
            if (ids.contains(line.getString("itemCartId"))) {
                r.state.cart.remove(line);
                removed++;
            }
        }
        if (removed == 0) {
            throw new Fail(FAILURE, "购物车中没有这些商品");
        }
        return ok(null);
    }

    /**
     * Checks the chosen rows before the order check: off shelf "002", short stock or over the
     * limit "001", price changed since added "003" (each with the rows at fault); else the
     * rows' item type and sum.
     */
    private static JSONObject calc(Req r) {
        JSONObject c = r.customer();
        List<JSONObject> chosen = new ArrayList<>();
        for (String id : r.str("ItemCartIds").split(",")) {
            chosen.add(line(r, c, id.trim()));
        }
        String[] codes = {NO_DATA, FAILURE, NOT_ENABLED};
        for (String code : codes) {
            JSONArray bad = new JSONArray();
            for (JSONObject line : chosen) {
                JSONObject row = row(r, line);
                JSONObject g = r.state.goods(line.getString("localItemId"));
                boolean off = g.getIntValue("onSale") != 1;
                boolean shortStock = line.getIntValue("itemNum") > row.getIntValue("storeCount") || row.getIntValue("isOverLimitItemNum") == 1;
                boolean priceChanged = line.getDoubleValue("price") != State.unitPrice(g, State.sku(g, line.getString("skuId")));
                if ((code.equals(NO_DATA) && off) || (code.equals(FAILURE) && shortStock) || (code.equals(NOT_ENABLED) && priceChanged)) {
                    bad.add(row);
                }
            }
            if (!bad.isEmpty()) {
                JSONObject m = new JSONObject(true);
                m.put("cartItemList", bad);
                return fail(code, code.equals(NO_DATA) ? "部分商品已下架" : code.equals(FAILURE) ? "部分商品库存不足" : "部分商品金额有变化", m);
            }
        }
        double sum = 0;
        int num = 0;
        for (JSONObject line : chosen) {
            sum += line.getDoubleValue("price") * line.getIntValue("itemNum");
            num += line.getIntValue("itemNum");
        }
        JSONObject m = new JSONObject(true);
        m.put("itemType", r.state.goods(chosen.get(0).getString("localItemId")).getIntValue("itemType"));
        m.put("itemNum", num);
        m.put("totalAmount", State.money(sum));
        return ok(m);
    }
}
