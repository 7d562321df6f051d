// Plain stand-in for the shop's backend (service that cannot run here): group buy.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.ok;
import static backend.Dispatcher.page;

/**
 * Group-buy activities (seed "groupActivities": a group of groupNum people buys the item at the
 * groupPrice; joinedNum others are in the open group already) and the customer's group orders:
 * the seed's "groupOrders" and the orders in the state that carry a groupActivityId.
 * Activity status: 0 not started, 1 running, 2 ended. Group status of an order: 1 waiting for
 * members, 2 formed, 3 failed (cancelled, or the activity ended first).
 */
class GroupApi {

    static void register(Dispatcher d) {
        // Seed times are days from the server's start.
        for (JSONObject a : d.state.list("groupActivities")) {
            a.put("startTime", LocalDateTime.now().plusDays(a.getIntValue("startsInDays")).format(State.TIME));
            a.put("endTime", LocalDateTime.now().plusDays(a.getIntValue("endsInDays")).format(State.TIME));
        }
        d.on("GetGroupActivityList", r -> page(r, "groupActivityList", activities(r), null));
        d.on("GetCustomerGroupOrderList", r -> page(r, "groupOrderList", groupOrders(r), null));
        d.on("CheckGroupActivity", GroupApi::check);
        d.on("GetGroupModularData", GroupApi::modular);
    }

    static JSONObject activity(State s, String id) {
        JSONObject a = PurchaseApi.groupActivity(s, id);
        if (a == null) {
            throw new Fail(FAILURE, "没有该拼团活动");
        }
        return a;
    }

    static int status(JSONObject a) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(State.time(a.getString("startTime"))) ? 0 : now.isAfter(State.time(a.getString("endTime"))) ? 2 : 1;
    }

    /** GroupType is the list page's type: "11" the plain groups (groupType 1), else the others; GroupStatus 0 or 1. */
    private static List<JSONObject> activities(Req r) {
        List<JSONObject> out = new ArrayList<>();
        boolean plain = "11".equals(r.str("GroupType"));
        for (JSONObject a : r.state.list("groupActivities")) {
            if ((a.getIntValue("groupType") == 1) == plain && status(a) == r.num("GroupStatus", 1)
                    && !a.getString("groupActivityId").equals(r.str("ExcludeGroupActivityId"))) {
                out.add(row(r.state, a));
            }
        }
        return out;
    }

    /** GroupOnBean: the activity and its item at the group price. */
    private static JSONObject row(State s, JSONObject a) {
        JSONObject m = new JSONObject(true);
        for (String k : new String[]{"groupActivityId", "groupType", "groupNum", "startTime", "endTime"}) {
            m.put(k, a.get(k));
        }
        m.put("groupActivityStatus", status(a));
        JSONArray items = new JSONArray();
        items.add(item(s, a));
        m.put("itemList", items);
        return m;
    }

    private static JSONObject item(State s, JSONObject a) {
        JSONObject g = s.goods(a.getString("localItemId"));
        JSONObject i = new JSONObject(true);
        i.put("localItemId", g.getString("localItemId"));
        i.put("title", g.getString("title"));
        i.put("picUrl", g.getString("picUrl"));
        i.put("price", g.getDoubleValue("price"));
        i.put("groupPrice", a.getDoubleValue("groupPrice"));
        i.put("stockNum", State.stock(g));
        return i;
    }

    /** Every group order of the shop: the seed's, then those made since. */
    static List<JSONObject> allGroupOrders(State s) {
        List<JSONObject> out = new ArrayList<>(s.list("groupOrders"));
        for (JSONObject o : s.orders) {
            if (o.containsKey("groupActivityId")) {
                out.add(o);
            }
        }
        return out;
    }

    static boolean paid(JSONObject o) {
        int st = o.getIntValue("orderStatus");
        return st != 1 && st != 2;
    }

    /** The group's members: those in it before, and every paid order of the activity. */
    static int members(State s, JSONObject a) {
        int n = a.getIntValue("joinedNum");
        for (JSONObject o : allGroupOrders(s)) {
            n += o.getString("groupActivityId").equals(a.getString("groupActivityId")) && paid(o) ? 1 : 0;
        }
        return n;
    }

    static int groupStatus(State s, JSONObject o) {
        JSONObject a = activity(s, o.getString("groupActivityId"));
        if (o.getIntValue("orderStatus") == 2) {
            return 3;
        }
        if (paid(o) && members(s, a) >= a.getIntValue("groupNum")) {
            return 2;
        }
        return status(a) == 2 ? 3 : 1;
    }

    /** The customer's group orders of the activity (all activities for null), newest first. */
    static List<JSONObject> ordersOf(State s, JSONObject customer, String activityId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : allGroupOrders(s)) {
            if (o.getIntValue("customerId") == customer.getIntValue("customerId")
                    && (activityId == null || o.getString("groupActivityId").equals(activityId))) {
                s.expire(o);
                out.add(0, o);
            }
        }
        return out;
    }

    /** GroupOnItemBean rows; GroupStatus 0 = all. */
    private static List<JSONObject> groupOrders(Req r) {
        List<JSONObject> out = new ArrayList<>();
        int want = r.num("GroupStatus", 0);
        for (JSONObject o : ordersOf(r.state, r.customer(), null)) {
            int st = groupStatus(r.state, o);
            if (want != 0 && st != want) {
                continue;
            }
            JSONObject a = activity(r.state, o.getString("groupActivityId"));
            JSONObject it = o.getJSONArray("items").getJSONObject(0);
            JSONObject g = r.state.goods(it.getString("localItemId"));
            JSONObject m = new JSONObject(true);
            m.put("orderId", o.getString("tid"));
            m.put("groupActivityId", a.getString("groupActivityId"));
            m.put("groupStatus", st);
            m.put("groupNum", a.getIntValue("groupNum"));
            m.put("lackNum", Math.max(0, a.getIntValue("groupNum") - members(r.state, a)));
            m.put("localItemId", g.getString("localItemId"));
            m.put("title", g.getString("title"));
            m.put("picUrl", g.getString("picUrl"));
            m.put("groupPrice", a.getDoubleValue("groupPrice"));
            m.put("num", it.getIntValue("num"));
            m.put("created", o.getString("created"));
            out.add(m);
        }
        return out;
    }

    /** May the customer join? A paid group of theirs still waiting answers its id as bargainId. */
    private static JSONObject check(Req r) {
        JSONObject a = activity(r.state, r.str("GroupActivityId"));
        int st = status(a);
        if (st != 1) {
            throw new Fail(FAILURE, st == 0 ? "拼团活动还未开始" : "拼团活动已结束");
        }
        // with a group of the customer running, the bargain on the item (if any) is offered instead
        boolean running = false;
        for (JSONObject o : ordersOf(r.state, r.customer(), a.getString("groupActivityId"))) {
            running |= paid(o) && groupStatus(r.state, o) == 1;
        }
        String bargainId = "";
        for (JSONObject b : r.state.list("bargains")) {
            if (running && b.getString("itemId").equals(a.getString("localItemId"))) {
                bargainId = b.getString("bargainId");
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("bargainId", bargainId);
        return ok(m);
    }

    /**
     * Before a group order is made (IsVerifyExistGroupOrder "1"): "005" while an unpaid group
     * order of the activity waits (Result: its id), "008" when the customer is in a group of it;
     * null when the order may be made.
     */
    static JSONObject verify(State s, JSONObject customer, String activityId) {
        for (JSONObject o : ordersOf(s, customer, activityId)) {
            if (o.getIntValue("orderStatus") == 1) {
                return Dispatcher.fail("005", "您有该拼团活动的订单尚未支付", o.getString("tid"));
            }
            if (paid(o) && groupStatus(s, o) != 3) {
                return Dispatcher.fail("008", "您已参加过该拼团活动", o.getString("tid"));
            }
        }
        return null;
    }

    /** The home page's group module: the activities not ended, one row per activity's first item. */
    private static JSONObject modular(Req r) {
        JSONObject m = new JSONObject(true);
        m.putAll(r.state.seed.getJSONObject("groupModular"));
        JSONArray rows = new JSONArray();
        for (JSONObject a : r.state.list("groupActivities")) {
            if (status(a) == 2) {
                continue;
            }
            JSONObject x = item(r.state, a);
            x.put("groupActivityId", a.getString("groupActivityId"));
            x.put("groupType", a.getIntValue("groupType"));
            x.put("groupActivityStatus", status(a));
            x.put("groupNum", a.getIntValue("groupNum"));
            // 1 on sale, 2 sold out
            x.put("itemStatus", x.getIntValue("stockNum") > 0 ? 1 : 2);
            x.put("startTime", a.getString("startTime").substring(5, 16));
            x.put("customerNumLabel", members(r.state, a) + "人已参团");
            x.put("videoIconUrl", "");
            rows.add(x);
        }
        m.put("modularDataList", rows);
        return ok(m);
    }
}
