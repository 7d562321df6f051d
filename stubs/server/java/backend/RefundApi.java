// Plain stand-in for the shop's backend (service that cannot run here): refunds and returns.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.ok;

/**
 * A refund (of a paid order not sent yet) is kept on its order under moneyId, a return (of a sent
 * order's items) under goodsId. refundStatus: 3 applied, 2 withdrawn, 1 refunded.
 * returnGoodsStatus: 1 applied (待审核, as OrderModel numbers it). The order list's DataType 7 lists
 * the orders with a refund, 8 those with a return.
 */
class RefundApi {

    static final String[] ACCOUNT = {"accountType", "alipayAccount", "alipayRealName", "bankRealName", "bankName", "bankCardNo"};
    static final String[] RECORD = {"moneyId", "refundStatus", "refundMoney", "refundReason", "reasonId", "refundRemark",
            "refundRejectReason", "applyTime", "refundTime", "refundAccountAmount", "goodsId", "returnGoodsStatus", "backMoney",
            "backReason", "backReasonId", "backRemark", "picInfoList"};

    static void register(Dispatcher d) {
        d.on("GetReasonList", r -> {
            r.customer();
            JSONArray out = new JSONArray();
            for (JSONObject reason : r.state.list("reasons")) {
                if (reason.getIntValue("reasonType") == r.num("ReasonType", 0)) {
                    out.add(reason);
                }
            }
            JSONObject m = new JSONObject(true);
            m.put("refundResonList", out);
            return ok(m);
        });
        d.on("SubmitApplyRefund", RefundApi::refund);
        d.on("SubmitApplyReturnGoods", RefundApi::returnGoods);
        d.on("GetRefundInfoByMoneyId", r -> records(r, byRecord(r, "moneyId", r.str("MoneyId"))));
        d.on("GetReturnGoodsInfoByGoodsId", r -> records(r, byRecord(r, "goodsId", r.str("GoodsId"))));
        d.on("GetRefundAccountById", r -> {
            int type = r.num("Type", 1);
            JSONObject a = byId(r, type, r.str("GoodsOrMoneyId")).getJSONObject(type == 1 ? "refundAccount" : "returnAccount");
            return ok(a != null ? a : r.customer().getJSONObject("refundAccount"));
        });
        d.on("GetCustomerRefundAccount", r -> ok(r.customer().getJSONObject("refundAccount")));
        d.on("SubmitCustomerRefundAccount", r -> {
            r.customer().put("refundAccount", account(r));
            return ok(null);
        });
        d.on("SubmitRefundAccountByMoneyId", r -> {
            byRecord(r, "moneyId", r.str("MoneyId")).put("refundAccount", account(r));
            return ok(null);
        });
        d.on("SubmitRefundAccountByGoodsId", r -> {
            byRecord(r, "goodsId", r.str("ReturnGoodsId")).put("returnAccount", account(r));
            return ok(null);
        });
        d.on("GetExpressNameList", r -> {
            r.customer();
            JSONObject m = new JSONObject(true);
            m.put("expressList", r.state.seed.getJSONArray("expressCompanies"));
            return ok(m);
        });
        d.on("SubmitReturnGoodExpressInfo", r -> {
            JSONObject o = byRecord(r, "goodsId", r.str("ReturnGoodsId"));
            JSONObject e = new JSONObject(true);
            for (String k : new String[]{"ExpressId", "ExpressName", "ExpressNo", "ExpressRemark"}) {
                e.put(Character.toLowerCase(k.charAt(0)) + k.substring(1), r.str(k));
            }
            o.put("returnExpress", e);
            return ok(null);
        });
        d.on("GetExpressInfoByOrderId", r -> {
            JSONObject o = r.str("ReturnGoodsId").isEmpty() || "0".equals(r.str("ReturnGoodsId"))
                    ? OrderApi.order(r, r.str("OrderId")) : byRecord(r, "goodsId", r.str("ReturnGoodsId"));
            JSONObject m = new JSONObject(true);
            m.put("expressList", o.containsKey("returnExpress") ? new JSONArray() : o.getJSONArray("express"));
            m.put("returnExpress", o.getJSONObject("returnExpress"));
            return ok(m);
        });
    }

    /** Puts the order's refund and return record fields on its view, and each item's returned count. */
    static void addRecords(State s, JSONObject o, JSONObject view) {
        for (String k : RECORD) {
            if (o.containsKey(k)) {
                view.put(k, o.get(k));
            }
        }
        JSONArray items = o.getJSONArray("items");
        JSONArray rows = view.getJSONArray("itemList");
        for (int i = 0; rows != null && i < rows.size(); i++) {
            rows.getJSONObject(i).put("returnNum", items.getJSONObject(i).getIntValue("returned"));
        }
    }

    /** Whether the order belongs to the refund list (DataType 7) or the return list (8). */
    static boolean inList(JSONObject o, int type) {
        return type == 7 && o.containsKey("moneyId") || type == 8 && o.containsKey("goodsId");
    }

    /** The customer's order that holds the record with this id. */
    static JSONObject byRecord(Req r, String key, String id) {
        for (JSONObject o : r.state.ordersOf(r.customer())) {
            if (o.containsKey(key) && o.getString(key).equals(id)) {
                return o;
            }
        }
        throw new Fail(FAILURE, "no record " + id);
    }

    static JSONObject byId(Req r, int type, String id) {
        return type == 1 ? byRecord(r, "moneyId", id) : byRecord(r, "goodsId", id);
    }

    private static JSONObject records(Req r, JSONObject o) {
        JSONObject m = new JSONObject(true);
        JSONArray list = new JSONArray();
        list.add(OrderApi.view(r.state, o));
        m.put("orderList", list);
        return ok(m);
    }

    /** The account fields of the request, as RefundAccountModel names them. */
    static JSONObject account(Req r) {
        JSONObject a = new JSONObject(true);
        a.put("accountType", r.num("RefundAccountType", 0));
        for (int i = 1; i < ACCOUNT.length; i++) {
            String k = ACCOUNT[i];
            a.put(k, r.str(Character.toUpperCase(k.charAt(0)) + k.substring(1)));
        }
        return a;
    }

    static String reason(Req r, int reasonId) {
        for (JSONObject reason : r.state.list("reasons")) {
            if (reason.getIntValue("reasonId") == reasonId) {
                return reason.getString("reasonRemark");
            }
        }
        return "";
    }

    /** RefundType "0" applies (a paid order not sent yet), "1" withdraws, "2" changes the application. */
    private static JSONObject refund(Req r) {
        JSONObject o = OrderApi.order(r, r.str("OrderId"));
        String type = r.str("RefundType");
        if ("0".equals(type)) {
            if (o.getIntValue("orderStatus") != 3 || o.getIntValue("refundStatus") == 3) {
                throw new Fail(FAILURE, "该订单不能申请退款");
            }
            o.put("moneyId", r.state.newId());
            o.put("refundMoney", r.state.payment(o));
        } else if (!o.getString("moneyId").equals(r.str("MoneyId"))) {
            throw new Fail(FAILURE, "no refund " + r.str("MoneyId"));
        }
        if ("1".equals(type)) {
            o.put("refundStatus", 2);
            o.put("refundRejectReason", "用户撤销申请");
            return ok(null);
        }
        o.put("refundStatus", 3);
        o.put("reasonId", r.num("ReasonId", 0));
        o.put("refundReason", reason(r, r.num("ReasonId", 0)));
        o.put("refundRemark", r.str("ReasonRemark"));
        o.put("applyTime", State.now());
        o.put("refundAccount", account(r));
        JSONObject m = new JSONObject(true);
        m.put("moneyId", o.getString("moneyId"));
        return ok(m);
    }

    /**
     * ReturnType "0" applies to return items of a sent order (JsonItemInfo
     * {"ItemInfo":[{"itemOrderId","itemNum"}]}), "2" changes the application ReturnGoodsId.
     */
    private static JSONObject returnGoods(Req r) {
        JSONObject o = OrderApi.order(r, r.str("OrderId"));
        boolean change = "2".equals(r.str("ReturnType"));
        if (change ? !o.getString("goodsId").equals(r.str("ReturnGoodsId"))
                : o.getIntValue("orderStatus") != 5 || o.getIntValue("returnGoodsStatus") == 1 && o.containsKey("goodsId")) {
            throw new Fail(FAILURE, "该订单不能申请退货");
        }
        JSONArray items = o.getJSONArray("items");
        JSONArray asked = r.parsed("JsonItemInfo").getJSONArray("ItemInfo");
        double money = 0;
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            if (change) {
                it.put("returned", 0);
            }
            for (int j = 0; asked != null && j < asked.size(); j++) {
                JSONObject a = asked.getJSONObject(j);
                int num = Math.min(a.getIntValue("itemNum"), it.getIntValue("num"));
                if ((o.getString("tid") + "-" + i).equals(a.getString("itemOrderId")) && num > 0) {
                    JSONObject g = r.state.goods(it.getString("localItemId"));
                    it.put("returned", num);
                    money += State.unitPrice(g, State.sku(g, it.getString("skuId"))) * num;
                }
            }
        }
        if (money == 0) {
            throw new Fail(FAILURE, "请选择退货商品");
        }
        if (!change) {
            o.put("goodsId", r.state.newId());
        }
        o.put("returnGoodsStatus", 1);
        o.put("applyTime", State.now());
        o.put("backMoney", String.format("%.2f", money));
        o.put("backReasonId", r.str("ReasonId"));
        o.put("backReason", reason(r, r.num("ReasonId", 0)));
        o.put("backRemark", r.str("ReasonRemark"));
        o.put("picInfoList", r.str("PicInfo").isEmpty() ? new String[0] : r.str("PicInfo").split(","));
        o.put("returnAccount", account(r));
        JSONObject m = new JSONObject(true);
        m.put("goodsId", o.getString("goodsId"));
        return ok(m);
    }
}
