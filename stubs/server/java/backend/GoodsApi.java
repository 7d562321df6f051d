// Plain stand-in for the shop's backend (service that cannot run here): goods, search, detail, likes.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.NO_DATA;
import static backend.Dispatcher.ok;
import static backend.Dispatcher.page;

class GoodsApi {

    /** Sort keys by OrderType, per list (the screens number their sort buttons differently). */
    static final String[] SEARCH_ORDER = {"default", "price", "sales", "likes"};
    static final String[] BRAND_ORDER = {"default", "sales", "likes", "price"};
    static final String[] LIST_ORDER = {"default", "new", "sales", "price", "likes"};

    static void register(Dispatcher d) {
        d.on("GetCustomerProTypeList", GoodsApi::types);
        d.on("GetNewCustomerProductList", r -> page(r, "items", sorted(r, LIST_ORDER,
                filter(r, null, r.str("BusinessType"), r.str("TypeId"), null)), banners(r, "goods")));
        d.on("GetNewSearchProductListByKeyword", r -> page(r, "localItems", sorted(r, SEARCH_ORDER,
                filter(r, r.str("KeyWord"), null, null, null)), null));
        d.on("GetUpdateSearchProductListByKeyword", r -> page(r, "localItems", sorted(r, SEARCH_ORDER,
                filter(r, r.str("KeyWord"), r.str("BusinessType"), r.str("TypeId"), null)), null));
        d.on("GetBrandItemList", GoodsApi::brand);
        d.on("GetNewPromotionProductList", r -> page(r, "localItemsList", filter(r, null, null, null, "promotion"), null));
        d.on("GetUpdateProductList", r -> page(r, "localItemsList", filter(r, null, null, null, "new"), null));
        d.on("GetItemDetail", GoodsApi::detail);
        // The stores of the shop the request names, nearest first (ApplyStoreActivity).
        d.on("GetStoreListByBusinessId", r -> {
            JSONObject result = new JSONObject(true);
            result.put("storeList", r.state.business.getString("businessId").equals(r.str("BusinessId"))
                    ? storesByDistance(r, r.dbl("Latitude"), r.dbl("Longitude")) : new JSONArray());
            return ok(result);
        });
        d.on("SubmitBuyItem", GoodsApi::checkBuy);
        d.on("SubmitNewCustomerFavor", GoodsApi::like);
        d.on("GetNewCustomerFavorList", r -> {
            List<JSONObject> out = new ArrayList<>();
            JSONObject c = r.customer();
            JSONArray ids = c.getJSONArray("favorGoods");
            for (int i = ids.size() - 1; i >= 0; i--) {
                out.add(item(r.state, r.state.goods(ids.getString(i)), c));
            }
            return page(r, "easyAgentLikeItemModels", out, null);
        });
    }

    /** A goods row as GoodsModel / NewArrivalModel read it. */
    static JSONObject item(State s, JSONObject g, JSONObject customer) {
        JSONObject m = new JSONObject(true);
        m.put("localItemId", g.getString("localItemId"));
        m.put("title", g.getString("title"));
        m.put("picUrl", g.getString("picUrl"));
        m.put("itemType", g.getIntValue("itemType"));
        m.put("price", g.getDoubleValue("price"));
        // What a member pays (the promotion price where there is one); promotionPrice carries
        // the list price otherwise, as the rows show it struck through.
        m.put("memberPrice", g.containsKey("promotionPrice") ? g.getDoubleValue("promotionPrice") : g.getDoubleValue("memberPrice"));
        m.put("promotionPrice", String.format("%.2f", g.getDoubleValue(g.containsKey("promotionPrice") ? "promotionPrice" : "price")));
        m.put("isPromotion", g.containsKey("promotionPrice") ? 1 : 0);
        m.put("isPreSale", 0);
        m.put("stockNum", State.stock(g));
        m.put("hasLike", liked(customer, g) ? 1 : 0);
        m.put("likeNum", likes(s, g));
        m.put("tmallShopId", s.business.getString("businessId"));
        m.put("tmallShopName", s.business.getString("businessName"));
        if (customer != null) {
            m.put("storeId", s.storeOf(customer).getIntValue("storeId"));
        }
        return m;
    }

    static boolean liked(JSONObject customer, JSONObject g) {
        return customer != null && customer.getJSONArray("favorGoods").contains(g.getString("localItemId"));
    }

    static int likes(State s, JSONObject g) {
        int n = g.getIntValue("likeNum");
        for (JSONObject c : s.customers) {
            n += liked(c, g) ? 1 : 0;
        }
        return n;
    }

    /**
     * On-sale goods as rows: keyword in the title, parent and child category ids (empty or "0"
     * = any), and a flag ("new", "promotion").
     */
    static List<JSONObject> filter(Req r, String keyword, String typeId, String subTypeId, String flag) {
        JSONObject c = r.state.customer(r.num("CustomerId", 0));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : r.state.goods) {
            if (g.getIntValue("onSale") != 1 || g.getIntValue("takeAway") == 1
                    || (keyword != null && !g.getString("title").toLowerCase().contains(keyword.toLowerCase()))
                    || (!any(typeId) && !g.getString("typeId").equals(typeId))
                    || (!any(subTypeId) && !g.getString("subTypeId").equals(subTypeId))
                    || ("new".equals(flag) && g.getIntValue("isNew") != 1)
                    || ("promotion".equals(flag) && !g.containsKey("promotionPrice"))) {
                continue;
            }
            JSONObject m = item(r.state, g, c);
            m.put("sales", g.getIntValue("sales"));
            m.put("isNew", g.getIntValue("isNew"));
            out.add(m);
        }
        return out;
    }

    private static boolean any(String id) {
        return id == null || id.isEmpty() || "0".equals(id);
    }

    /** Sorts by the key that OrderType names in this list; price falls unless OrderTypeIndex is 1. */
    static List<JSONObject> sorted(Req r, String[] keys, List<JSONObject> rows) {
        int type = r.num("OrderType", 0);
        String key = type >= 0 && type < keys.length ? keys[type] : "default";
        Comparator<JSONObject> cmp;
        if ("price".equals(key)) {
            cmp = Comparator.comparingDouble(m -> m.getDoubleValue("memberPrice"));
            if (r.num("OrderTypeIndex", 0) != 1) {
                cmp = cmp.reversed();
            }
        } else if ("sales".equals(key) || "likes".equals(key) || "new".equals(key)) {
            final String k = "likes".equals(key) ? "likeNum" : "new".equals(key) ? "isNew" : "sales";
            cmp = Comparator.comparingInt((JSONObject m) -> m.getIntValue(k)).reversed();
        } else {
            return rows;
        }
        rows.sort(cmp);
        return rows;
    }

    /** The seed banners of one place, as the screens read them. */
    static JSONObject banners(Req r, String place) {
        JSONArray out = new JSONArray();
        for (JSONObject b : r.state.list("banners")) {
            if (place.equals(b.getString("place"))) {
                JSONObject m = new JSONObject(true);
                m.putAll(b);
                m.remove("place");
                out.add(m);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("advertisementApiListModels", out);
        return result;
    }

    private static JSONObject types(Req r) {
        JSONArray types = new JSONArray();
        JSONObject all = new JSONObject(true);
        all.put("id", "0");
        all.put("name", "全部");
        all.put("total", filter(r, null, null, null, null).size());
        all.put("subGoodsTypes", new JSONArray());
        types.add(all);
        for (JSONObject t : r.state.list("categories")) {
            JSONObject m = new JSONObject(true);
            m.putAll(t);
            m.put("total", filter(r, null, t.getString("id"), null, null).size());
            types.add(m);
        }
        JSONObject result = new JSONObject(true);
        result.put("oneTypes", types);
        return ok(result);
    }

    private static JSONObject brand(Req r) {
        JSONObject brand = null;
        for (JSONObject b : r.state.list("brands")) {
            if (b.getString("brandId").equals(r.str("BrandId"))) {
                brand = b;
            }
        }
        if (brand == null) {
            throw new Fail(FAILURE, "no brand " + r.str("BrandId"));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : filter(r, null, null, null, null)) {
            if (r.state.goods(m.getString("localItemId")).getIntValue("brandId") == brand.getIntValue("brandId")) {
                rows.add(m);
            }
        }
        JSONObject result = new JSONObject(true);
        result.putAll(brand);
        return page(r, "itemList", sorted(r, BRAND_ORDER, rows), result);
    }

    /** Text of a SKU's choices, e.g. "颜色:白色;尺码:M". */
    static String skuText(JSONObject g, JSONObject sku) {
        StringBuilder sb = new StringBuilder();
        JSONArray props = g.getJSONArray("skuProps");
        for (String v : sku.getString("props").split(";")) {
            for (int i = 0; i < props.size(); i++) {
                JSONArray values = props.getJSONObject(i).getJSONArray("values");
                for (int j = 0; j < values.size(); j++) {
                    if (values.getJSONObject(j).getString("valueId").equals(v)) {
                        sb.append(sb.length() > 0 ? ";" : "").append(props.getJSONObject(i).getString("propName"))
                                .append(":").append(values.getJSONObject(j).getString("valueName"));
                    }
                }
            }
        }
        return sb.toString();
    }

    /** Stores of the shop nearest first (distance in metres from the given position, 0 without one). */
    static List<JSONObject> storesByDistance(Req r, double lat, double lng) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : r.state.stores) {
            JSONObject m = new JSONObject(true);
            m.putAll(s);
            m.remove("guide");
            m.put("distance", Math.max(0, State.distance(lat, lng, s.getDoubleValue("lat"), s.getDoubleValue("lng"))));
            m.put("tmallShopId", r.state.business.getString("businessId"));
            m.put("tmallShopName", r.state.business.getString("businessName"));
            out.add(m);
        }
        if (lat != 0 || lng != 0) {
            out.sort(Comparator.comparingDouble(m -> m.getDoubleValue("distance")));
        }
        return out;
    }

    /** ProDetailModel; an item off shelf answers "002" with the same data. */
    static JSONObject detail(Req r) {
        JSONObject g = r.state.goods(r.str("ItemId"));
        if (g == null) {
            throw new Fail(FAILURE, "no item " + r.str("ItemId"));
        }
        JSONObject c = r.customer();
        JSONObject m = item(r.state, g, c);
        JSONObject store = r.state.store(r.num("StoreId", 0));
        if (store == null) {
            store = r.state.storeOf(c);
        }
        m.put("storeNo", store.getString("storeNo"));
        m.put("storeId", store.getIntValue("storeId"));
        m.put("proStatus", g.getIntValue("onSale") == 1 ? 0 : 1);
        m.put("limitQuantity", g.getIntValue("limitQuantity"));
        m.put("storeCount", State.stock(g));
        m.put("buyItemNum", g.getIntValue("sales"));
        m.put("levelName", "会员价");
        m.put("isFreeShipping", 1);
        m.put("isCrossBorderProduct", 0);
        m.put("isCrossBorderBusiness", "0");
        m.put("businessId", r.state.business.getIntValue("businessId"));
        m.put("businessName", r.state.business.getString("businessName"));
        m.put("businessLogo", r.state.business.getString("businessLogo"));
        m.put("picsPathList", g.getJSONArray("pics"));
        m.put("price", String.format("%.2f", g.getDoubleValue("price")));
        m.put("memberPrice", String.format("%.2f", State.unitPrice(g, g.getJSONArray("skus").getJSONObject(0))));
        for (JSONObject b : r.state.list("brands")) {
            if (b.getIntValue("brandId") == g.getIntValue("brandId")) {
                m.put("brandId", b.getIntValue("brandId"));
                m.put("brandName", b.getString("brandName"));
                m.put("brandLogo", b.getString("brandLogo"));
            }
        }
        List<JSONObject> stores = storesByDistance(r, r.dbl("Latitude"), r.dbl("Longitude"));
        m.put("storeList", stores);
        m.put("totalStoreCount", stores.size());
        m.put("couponList", coupons(r, g));
        JSONArray props = g.getJSONArray("skuProps");
        JSONArray skus = g.getJSONArray("skus");
        JSONArray ppath = new JSONArray();
        JSONArray infos = new JSONArray();
        for (int i = 0; i < skus.size() && !props.isEmpty(); i++) {
            JSONObject sku = skus.getJSONObject(i);
            JSONObject p = new JSONObject(true);
            p.put("skuId", sku.getString("skuId"));
            p.put("skuPropsGroup", sku.getString("props"));
            ppath.add(p);
            JSONObject info = new JSONObject(true);
            info.put("skuId", sku.getString("skuId"));
            info.put("price", String.format("%.2f", sku.getDoubleValue("price")));
            info.put("memberPrice", String.format("%.2f", State.unitPrice(g, sku)));
            info.put("quantity", sku.getIntValue("quantity"));
            info.put("limitQuantity", String.valueOf(g.getIntValue("limitQuantity")));
            info.put("levelName", "会员价");
            infos.add(info);
        }
        m.put("skuProps", props);
        m.put("ppathIdMap", ppath);
        m.put("itemInfoList", infos);
        if (g.getIntValue("onSale") != 1) {
            return Dispatcher.fail(NO_DATA, "商品已下架", m);
        }
        return ok(m);
    }

    /**
     * The detail's kind (1 cash, 3 welfare, 4 gift) of each seed coupon type (1 cash, 3 discount,
     * 4 gift, 5 welfare); discount has none.
     */
    private static final int[] DETAIL_COUPON_TYPE = {0, 1, 0, 0, 4, 3};

    /** Coupons still on offer that hold for the item: unexpired, left, for all goods or its category. */
    private static JSONArray coupons(Req r, JSONObject g) {
        String category = "";
        for (JSONObject t : r.state.list("categories")) {
            if (t.getString("id").equals(g.getString("typeId"))) {
                category = t.getString("name");
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject c : r.state.list("coupons")) {
            String applies = c.getString("applicableCategory");
            if (c.getString("endTime").compareTo(State.now()) > 0 && c.getIntValue("remainNum") > 0
                    && (applies.isEmpty() || applies.equals(category))) {
                JSONObject m = new JSONObject(true);
                m.put("couponType", DETAIL_COUPON_TYPE[c.getIntValue("couponType")]);
                m.put("couponName", c.getString("title"));
                out.add(m);
            }
        }
        return out;
    }

    /** Checks a buy or cart add before it is made: on sale, SKU, stock, purchase limit. */
    static JSONObject checkBuy(Req r) {
        JSONObject g = r.state.goods(r.str("ItemId"));
        r.customer();
        if (g == null || g.getIntValue("onSale") != 1) {
            throw new Fail(FAILURE, "商品已下架");
        }
        JSONObject sku = State.sku(g, r.str("SkuId"));
        int count = r.num("ItemCount", 1);
        if (sku == null) {
            throw new Fail(FAILURE, "请选择商品规格");
        }
        if (count < 1 || count > sku.getIntValue("quantity")) {
            throw new Fail(FAILURE, "库存不足");
        }
        int limit = g.getIntValue("limitQuantity");
        if (limit > 0 && count > limit) {
            throw new Fail(Dispatcher.SPECIAL, "每人限购 " + limit + " 件");
        }
        return ok(null);
    }

    /** FavorType 1 likes the item FavorTypeId, 0 takes the like back. */
    private static JSONObject like(Req r) {
        JSONObject c = r.customer();
        JSONObject g = r.state.goods(r.str("FavorTypeId"));
        if (g == null) {
            throw new Fail(FAILURE, "no item " + r.str("FavorTypeId"));
        }
        JSONArray favor = c.getJSONArray("favorGoods");
        favor.remove(g.getString("localItemId"));
        if (r.num("FavorType", 0) == 1) {
            favor.add(g.getString("localItemId"));
        }
        return ok(null);
    }
}
