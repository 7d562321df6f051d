// Plain stand-in for the shop's backend (service that cannot run here): orders, pay, wallet.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import static backend.Dispatcher.EXPIRED;
import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.NOT_ENABLED;
import static backend.Dispatcher.NO_DATA;
import static backend.Dispatcher.SPECIAL;
import static backend.Dispatcher.fail;
import static backend.Dispatcher.ok;
import static backend.Dispatcher.page;

class OrderApi {

    /** Order states: 1 unpaid, 2 cancelled, 3 paid (to send), 4 finished, 5 sent. */
    static final String[] STATUS = {"", "待付款", "已取消", "待发货", "交易成功", "已发货"};

    static void register(Dispatcher d) {
        d.on("GetNewCustomerAllOrderList", r -> {
            int type = r.num("DataType", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : r.state.ordersOf(r.customer())) {
                if (type == 0 || o.getIntValue("orderStatus") == type || RefundApi.inList(o, type)) {
                    out.add(view(r.state, o));
                }
            }
            return page(r, "orderList", out, null);
        });
        d.on("GetOrderDetailByOrderId", r -> detail(r, order(r, r.str("OrderId"))));
        d.on("GetOrderInfoByOrderNo", r -> {
            for (JSONObject o : r.state.orders) {
                if (o.getString("tid").equals(r.str("OrderNo"))) {
                    r.state.expire(o);
                    return detail(r, o);
                }
            }
            throw new Fail(FAILURE, "no order " + r.str("OrderNo"));
        });
        d.on("SubmitCancleOrder", OrderApi::cancel);
        d.on("GetExpressInfoList", r -> {
            JSONObject m = new JSONObject(true);
            JSONArray express = order(r, r.str("OrderId")).getJSONArray("express");
            List<JSONObject> list = express == null ? new ArrayList<>() : express.toJavaList(JSONObject.class);
            // the latest entry first
            list.sort(Comparator.comparing((JSONObject e) -> e.getString("expressTime")).reversed());
            m.put("expressList", list);
            return ok(m);
        });
        d.on("GetCustomerStoreOrderList", OrderApi::storeOrders);
        d.on("GetWaitPayOrderInfoByOrderId", OrderApi::waitPay);
        d.on("GetBusinessPayMethod", r -> {
            order(r, r.str("OrderId"));
            JSONObject m = new JSONObject(true);
            m.putAll(r.state.business.getJSONObject("pay"));
            m.put("alipayPrivateKey", alipayKey());
            return ok(m);
        });
        d.on("GetAccountVerifyCode", OrderApi::verifyCode);
        d.on("SubmitPayOrderByOrderId", OrderApi::pay);
        d.on("GetPaySuccessInfo", OrderApi::payResult);
        d.on("GetAccountConsumptionList", r -> page(r, "acountConsumptionList", records(r.customer(), "consumptions"), null));
        d.on("GetRechargeAccountList", r -> page(r, "rechargeAccountList", records(r.customer(), "recharges"), null));
        d.on("GetCustomerWallet", r -> {
            JSONObject c = r.customer();
            JSONObject m = new JSONObject(true);
            m.put("isOpenWallet", 1);
            m.put("accountAmount", c.getDoubleValue("accountAmount"));
            return ok(m);
        });
    }

    /** The customer's order named by the key (an unpaid one past its deadline is cancelled first). */
    static JSONObject order(Req r, String tid) {
        JSONObject o = r.state.order(r.customer(), tid);
        if (o == null) {
            throw new Fail(FAILURE, "no order " + tid);
        }
        r.state.expire(o);
        return o;
    }

    private static JSONObject detail(Req r, JSONObject o) {
        JSONObject m = new JSONObject(true);
        JSONArray list = new JSONArray();
        list.add(view(r.state, o));
        m.put("orderList", list);
        return ok(m);
    }

    /** An order as OrderModel reads it, with its items, pay deadline and refund or return. */
    static JSONObject view(State s, JSONObject o) {
        JSONObject m = new JSONObject(true);
        int status = o.getIntValue("orderStatus");
        JSONObject c = s.customer(o.getIntValue("customerId"));
        m.put("tid", o.getString("tid"));
        // the order number the app shows and pays by: the same as the id here
        m.put("taobaoTradeId", o.getString("tid"));
        m.put("customerId", o.getString("customerId"));
        m.put("customerName", c.getString("nickName"));
        m.put("tmallShopId", s.business.getString("businessId"));
        m.put("tmallShopName", s.business.getString("businessName"));
        m.put("logo", s.business.getString("businessLogo"));
        m.put("orderStatus", status);
        m.put("status", STATUS[status]);
        m.put("isTabaoOrder", 0);
        m.put("orderFrom", "app");
        m.put("created", o.getString("created"));
        m.put("createDate", o.getString("created"));
        m.put("serverTime", State.now());
        m.put("endPayTime", s.endPayTime(o));
        m.put("payment", String.format("%.2f", s.payment(o)));
        m.put("accountAmount", o.getDoubleValue("accountAmount"));
        m.put("transportAmount", String.format("%.2f", o.getDoubleValue("transportAmount")));
        m.put("receiverName", o.getString("receiverName"));
        m.put("receiverMobile", o.getString("receiverMobile"));
        m.put("receiverAddress", o.getString("receiverAddress"));
        m.put("sendTime", o.getString("sendTime"));
        m.put("expressName", o.getString("expressName"));
        m.put("expressNo", o.getString("expressNo"));
        m.put("cancleRemark", o.getString("cancleRemark"));
        // a cancelled order earns none
        m.put("integralNum", status == 2 ? 0 : points(s, o));
        m.put("integralDay", s.business.getIntValue("integralDay"));
        m.put("isOrderCancleByPayAccountFail", 0);
        m.put("couponList", new JSONArray());
        m.put("couponType", 0);
        JSONArray items = o.getJSONArray("items");
        JSONArray rows = new JSONArray();
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            JSONObject g = s.goods(it.getString("localItemId"));
            JSONObject sku = State.sku(g, it.getString("skuId"));
            JSONObject row = new JSONObject(true);
            row.put("itemOrderId", o.getString("tid") + "-" + i);
            row.put("localItemId", g.getString("localItemId"));
            row.put("title", g.getString("title"));
            row.put("picPath", g.getString("picUrl"));
            row.put("productSKU", GoodsApi.skuText(g, sku));
            row.put("productPrice", State.linePrice(g, sku, it));
            row.put("originalPrice", sku.getDoubleValue("price"));
            row.put("num", it.getIntValue("num"));
            row.put("returnNum", it.getIntValue("num") - it.getIntValue("returned"));
            row.put("itemType", g.getIntValue("itemType"));
            row.put("storeId", o.getIntValue("storeId"));
            row.put("isFreeShipping", 1);
            rows.add(row);
            total += it.getIntValue("num");
        }
        m.put("itemList", rows);
        m.put("totalItemNum", total);
        m.put("refundStatus", -1);
        m.put("returnGoodsStatus", -1);
        RefundApi.addRecords(s, o, m);
        return m;
    }

    private static String alipayKey;

    /**
     * The shop's Alipay signing key (PKCS#8, Base64) that the app signs its pay requests with:
     * made once per run, kept nowhere.
     */
    static synchronized String alipayKey() {
        if (alipayKey == null) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(1024);
                alipayKey = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return alipayKey;
    }

    /** Points the order earns: its payment times the shop's points per yuan. */
    static int points(State s, JSONObject o) {
        return (int) (s.payment(o) * s.business.getIntValue("pointPerYuan"));
    }

    /**
     * Cancels an unpaid order at the customer's request: no remark, as the remark is the shop's
     * reason for a cancel it made. One its deadline closed is cancelled already as asked (the pay
     * page asks when the deadline has passed); one cancelled otherwise answers the special status.
     */
    private static JSONObject cancel(Req r) {
        JSONObject o = order(r, r.str("OrderId"));
        if (o.getIntValue("orderStatus") == 2 && "超时未支付".equals(o.getString("cancleRemark"))) {
            return ok(null);
        }
        if (o.getIntValue("orderStatus") == 2) {
            throw new Fail(SPECIAL, "订单已取消");
        }
        if (o.getIntValue("orderStatus") != 1) {
            throw new Fail(FAILURE, "订单已支付，不能取消");
        }
        r.state.cancel(o, "");
        return ok(null);
    }

    private static JSONObject storeOrders(Req r) {
        JSONObject c = r.customer();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject so : r.state.list("storeOrders")) {
            if (so.getIntValue("customerId") == c.getIntValue("customerId")) {
                JSONObject m = new JSONObject(true);
                m.putAll(so);
                m.put("storeName", r.state.store(so.getIntValue("storeId")).getString("storeName"));
                m.put("tmallShopName", r.state.business.getString("businessName"));
                out.add(0, m);
            }
        }
        return page(r, "storeOrderList", out, null);
    }

    /** An order that can still be paid; else the code for "deadline passed" or for "closed". */
    static JSONObject payable(Req r, String expiredCode, String closedCode) {
        JSONObject o = order(r, r.str("OrderId"));
        int status = o.getIntValue("orderStatus");
        if (status == 2 && "超时未支付".equals(o.getString("cancleRemark"))) {
            throw new Fail(expiredCode, "支付期限过了");
        }
        if (status != 1) {
            throw new Fail(closedCode, "订单状态已改变，不能支付");
        }
        return o;
    }

    private static JSONObject waitPay(Req r) {
        JSONObject o = payable(r, SPECIAL, EXPIRED);
        JSONObject c = r.customer();
        double payment = State.money(r.state.payment(o) - o.getDoubleValue("accountAmount"));
        double balance = c.getDoubleValue("accountAmount");
        int num = 0;
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            num += items.getJSONObject(i).getIntValue("num");
        }
        JSONObject m = new JSONObject(true);
        m.put("payment", payment);
        m.put("accountAmount", balance);
        m.put("itemNum", num);
        m.put("extraAmount", State.money(Math.max(0, payment - balance)));
        m.put("endPayTime", r.state.endPayTime(o));
        m.put("serverTime", State.now());
        return ok(m);
    }

    /** The code the customer confirms a balance payment with (the app compares it). */
    private static JSONObject verifyCode(Req r) {
        JSONObject o = order(r, r.str("OrderId"));
        if (o.getIntValue("orderStatus") != 1) {
            throw new Fail(NO_DATA, "支付期限过了");
        }
        String code = String.valueOf(100000 + r.state.newId() % 900000);
        o.put("checkCode", code);
        JSONObject m = new JSONObject(true);
        m.put("checkCode", code);
        return ok(m);
    }

    /**
     * PayType 4 pays all from the balance: short balance "001"; otherwise the order is paid.
     * 5, 6 and 8 take what the balance holds now and 1, 2, 7 nothing; the rest is left to the
     * outside payment, so the order stays unpaid here until that settles it.
     */
    private static JSONObject pay(Req r) {
        JSONObject o = payable(r, EXPIRED, NOT_ENABLED);
        JSONObject c = r.customer();
        int type = r.num("PayType", 0);
        double payment = State.money(r.state.payment(o) - o.getDoubleValue("accountAmount"));
        double balance = c.getDoubleValue("accountAmount");
        if (type == 4) {
            if (balance < payment) {
                throw new Fail(FAILURE, "余额不足");
            }
            spend(c, o, payment);
            paid(r.state, c, o);
        } else if ((type == 5 || type == 6 || type == 8) && balance > 0) {
            spend(c, o, Math.min(balance, payment));
        }
        o.put("payType", type);
        return ok(null);
    }

    /** Takes an amount of the order's payment from the balance, as a consumption record. */
    private static void spend(JSONObject c, JSONObject o, double amount) {
        c.put("accountAmount", State.money(c.getDoubleValue("accountAmount") - amount));
        o.put("accountAmount", State.money(o.getDoubleValue("accountAmount") + amount));
        JSONObject rec = new JSONObject(true);
        rec.put("type", "0");
        rec.put("title", "订单支付");
        rec.put("tradeNo", "P" + o.getString("tid"));
        rec.put("orderId", o.getString("tid"));
        rec.put("money", String.format("%.2f", amount));
        rec.put("time", State.now());
        State.arr(c, "consumptions").add(0, rec);
    }

    /** Pay result: paid, not yet ("001", poll again), or the order closed ("002" with the refund). */
    private static JSONObject payResult(Req r) {
        JSONObject o = order(r, r.str("OrderNo"));
        int status = o.getIntValue("orderStatus");
        if (status == 1) {
            return fail(FAILURE, "等待支付结果");
        }
        JSONObject m = new JSONObject(true);
        if (status == 2) {
            m.put("moneyId", o.getIntValue("moneyId"));
            m.put("refundMoney", o.getDoubleValue("refundMoney"));
            return fail(NO_DATA, "支付失败", m);
        }
        int num = 0;
        List<String> bought = new ArrayList<>();
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            num += items.getJSONObject(i).getIntValue("num");
            bought.add(items.getJSONObject(i).getString("localItemId"));
        }
        JSONArray favor = new JSONArray();
        for (JSONObject g : GoodsApi.filter(r, null, null, null, null)) {
            if (!bought.contains(g.getString("localItemId"))) {
                favor.add(g);
            }
        }
        m.put("orderId", o.getString("tid"));
        m.put("orderNo", o.getString("tid"));
        m.put("payment", r.state.payment(o));
        m.put("pointNum", points(r.state, o));
        m.put("itemNum", num);
        m.put("favorItemList", favor);
        return ok(m);
    }

    private static void paid(State s, JSONObject c, JSONObject o) {
        CouponApi.grow(s, c, (int) s.payment(o));
        o.put("orderStatus", 3);
        o.put("payTime", State.now());
    }

    /** Alipay's notice to the shop's server that the unpaid order's trade is paid. */
    static void alipayPaid(State s, String tid) {
        for (JSONObject o : s.orders) {
            if (o.getString("tid").equals(tid) && o.getIntValue("orderStatus") == 1) {
                paid(s, s.customer(o.getIntValue("customerId")), o);
            }
        }
    }

    /** A list kept on the customer (balance payments, recharges), newest first. */
    static List<JSONObject> records(JSONObject c, String key) {
        return State.arr(c, key).toJavaList(JSONObject.class);
    }
}
