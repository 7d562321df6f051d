// Plain stand-in for the shop's backend (service that cannot run here): the gift bag that makes a customer a guide.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONObject;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.NO_DATA;
import static backend.Dispatcher.fail;
import static backend.Dispatcher.ok;

class GiftApi {

    static void register(Dispatcher d) {
        d.on("GetProductDetail", GiftApi::detail);
    }

    /** A gift bag of the seed's "giftBags"; the goods lists do not hold them. */
    static JSONObject bag(Req r, String itemId) {
        JSONObject bag = r.state.giftBag(itemId);
        if (bag == null) {
            throw new Fail(FAILURE, "no gift bag " + itemId);
        }
        return bag;
    }

    /** The gift bag's detail (ProDetailBean); off shelf answers "002" with the same data. */
    private static JSONObject detail(Req r) {
        JSONObject g = bag(r, r.str("ItemId"));
        JSONObject sku = g.getJSONArray("skus").getJSONObject(0);
        JSONObject m = new JSONObject(true);
        m.put("localItemId", g.getString("localItemId"));
        m.put("title", g.getString("title"));
        m.put("itemType", g.getIntValue("itemType"));
        m.put("picUrl", g.getString("picUrl"));
        m.put("picsPathList", g.getJSONArray("pics"));
        m.put("price", String.format("%.2f", g.getDoubleValue("price")));
        m.put("marketPrice", String.format("%.2f", g.getDoubleValue("price")));
        m.put("memberPrice", String.format("%.2f", State.unitPrice(g, sku)));
        m.put("memberPriceLabel", g.getString("memberPriceLabel"));
        m.put("storeCount", State.stock(g));
        m.put("isHasSku", g.getJSONArray("skuProps").isEmpty() ? 0 : 1);
        m.put("itemLabelList", g.getJSONArray("labels"));
        m.put("itemServiceTipsList", g.getJSONArray("serviceTips"));
        m.put("deliveryTypeList", g.getJSONArray("deliveryTypes"));
        m.put("businessId", r.state.business.getIntValue("businessId"));
        // the poster's QR code leads to the gift bag's shop page
        m.put("itemDetailPosterUrl", "http://h5.mall.example/businessItemDetail?businessItemId=" + g.getString("localItemId") + "&isRecruit=1");
        if (g.getIntValue("onSale") != 1) {
            return fail(NO_DATA, "商品已下架", m);
        }
        return ok(m);
    }
}
