// Plain stand-in for the shop's backend (service that cannot run here): reviews of bought items.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.ok;

/** A review is kept with the item's reviews ("itemEvaluations"), once per bought item. */
class ReviewApi {

    static void register(Dispatcher d) {
        d.on("SubmitItemEvaluation", ReviewApi::submit);
    }

    /** ItemOrderId is "<order id>-<index of the item in the order>". */
    private static JSONObject submit(Req r) {
        JSONObject c = r.customer();
        String itemOrderId = r.str("ItemOrderId");
        int dash = itemOrderId.lastIndexOf('-');
        JSONObject o = dash < 0 ? null : r.state.order(c, itemOrderId.substring(0, dash));
        JSONArray items = o == null ? new JSONArray() : o.getJSONArray("items");
        int index = dash < 0 ? -1 : Integer.parseInt(itemOrderId.substring(dash + 1));
        if (index < 0 || index >= items.size()
                || !items.getJSONObject(index).getString("localItemId").equals(r.str("ItemId"))) {
            throw new Fail(FAILURE, "没有该商品的订单");
        }
        JSONObject item = items.getJSONObject(index);
        if (item.getIntValue("evaluated") == 1) {
            throw new Fail(FAILURE, "该商品已评价");
        }
        item.put("evaluated", 1);
        JSONObject review = new JSONObject(true);
        review.put("itemId", r.str("ItemId"));
        review.put("itemOrderId", itemOrderId);
        review.put("nickName", c.getString("nickName"));
        review.put("score", 5);
        review.put("content", r.str("Content"));
        review.put("picUrls", r.str("PicUrls").isEmpty() ? new JSONArray() : new JSONArray(Arrays.asList((Object[]) r.str("PicUrls").split(","))));
        review.put("created", State.now());
        State.arr(r.state.seed, "itemEvaluations").add(review);
        return ok(null);
    }
}
