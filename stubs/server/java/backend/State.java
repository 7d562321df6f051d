// Plain stand-in for the shop's backend (service that cannot run here): seed data and in-memory state.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop as loaded from the seed file (stubs/server/seed.json, or the file named by the
 * system property shop.seed), and everything the requests change: cart, orders, refunds,
 * favourites, messages, points, profile. Handlers run one at a time (the dispatcher locks it).
 */
public class State {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JSONObject seed;
    final JSONObject business;
    final List<JSONObject> stores, goods, customers, orders, messages, coupons, posts;
    final List<JSONObject> cart = new ArrayList<>();
    final List<JSONObject> shares = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 100000;

    private State(JSONObject seed) {
        this.seed = seed;
        business = seed.getJSONObject("business");
        stores = list("stores");
        goods = list("goods");
        customers = list("customers");
        orders = list("orders");
        messages = list("messages");
        coupons = list("coupons");
        posts = list("posts");
        for (JSONObject o : orders) {
            if (o.getString("created").isEmpty()) {
                o.put("created", now());
            }
        }
    }

    public static State load() throws IOException {
        String path = System.getProperty("shop.seed", "stubs/server/seed.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return new State(JSON.parseObject(text));
    }

    /** A seed array as a live list of its objects (changes stay in the seed). */
    List<JSONObject> list(String key) {
        JSONArray a = seed.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    /** An array kept on an object, made on first use. */
    static JSONArray arr(JSONObject o, String key) {
        if (!o.containsKey(key)) {
            o.put(key, new JSONArray());
        }
        return o.getJSONArray(key);
    }

    int newId() {
        return ++nextId;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static LocalDateTime time(String s) {
        return LocalDateTime.parse(s.replace('T', ' ').substring(0, 19), TIME);
    }

    static double money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Metres between two points; -1 when the caller sent no position. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        if (lat1 == 0 && lng1 == 0) {
            return -1;
        }
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * r * Math.asin(Math.sqrt(a)));
    }

    // ---- lookups ----

    JSONObject customer(int id) {
        for (JSONObject c : customers) {
            if (c.getIntValue("customerId") == id) {
                return c;
            }
        }
        return null;
    }

    JSONObject goods(String id) {
        for (JSONObject g : goods) {
            if (g.getString("localItemId").equals(id)) {
                return g;
            }
        }
        // gift bags sell only on their own page, so they stay out of the goods lists
        return giftBag(id);
    }

    /** A gift bag of the seed's "giftBags", or null. */
    JSONObject giftBag(String id) {
        JSONArray bags = seed.getJSONArray("giftBags");
        for (int i = 0; bags != null && i < bags.size(); i++) {
            if (bags.getJSONObject(i).getString("localItemId").equals(id)) {
                return bags.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject sku(JSONObject g, String skuId) {
        JSONArray skus = g.getJSONArray("skus");
        for (int i = 0; i < skus.size(); i++) {
            JSONObject s = skus.getJSONObject(i);
            // An item without SKU choices is sent with SkuId "0" or empty: its one SKU.
            if (s.getString("skuId").equals(skuId) || (skus.size() == 1 && s.getString("props").isEmpty())) {
                return s;
            }
        }
        return null;
    }

    static int stock(JSONObject g) {
        int n = 0;
        JSONArray skus = g.getJSONArray("skus");
        for (int i = 0; i < skus.size(); i++) {
            n += skus.getJSONObject(i).getIntValue("quantity");
        }
        return n;
    }

    /** The price a member pays for one unit of the SKU: the promotion price where there is one. */
    static double unitPrice(JSONObject g, JSONObject sku) {
        return g.containsKey("promotionPrice") ? g.getDoubleValue("promotionPrice") : sku.getDoubleValue("memberPrice");
    }

    /** An order line's unit price: its own (a group order's group price), else the goods'. */
    static double linePrice(JSONObject g, JSONObject sku, JSONObject line) {
        return line.containsKey("price") ? line.getDoubleValue("price") : unitPrice(g, sku);
    }

    JSONObject store(int storeId) {
        for (JSONObject s : stores) {
            if (s.getIntValue("storeId") == storeId) {
                return s;
            }
        }
        return null;
    }

    /** The store whose guide has this id. */
    JSONObject storeOfGuide(int guiderId) {
        for (JSONObject s : stores) {
            if (s.getJSONObject("guide").getIntValue("guiderId") == guiderId) {
                return s;
            }
        }
        return null;
    }

    JSONObject storeOf(JSONObject customer) {
        return storeOfGuide(customer.getIntValue("guiderId"));
    }

    JSONObject coupon(int couponId) {
        for (JSONObject c : coupons) {
            if (c.getIntValue("couponId") == couponId) {
                return c;
            }
        }
        return null;
    }

    JSONObject order(JSONObject customer, String tid) {
        List<JSONObject> all = new ArrayList<>(orders);
        all.addAll(list("groupOrders")); // the seed's group orders too: a group's 查看订单 opens one
        for (JSONObject o : all) {
            if (o.getString("tid").equals(tid) && o.getIntValue("customerId") == customer.getIntValue("customerId")) {
                return o;
            }
        }
        return null;
    }

    List<JSONObject> ordersOf(JSONObject customer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders) {
            if (o.getIntValue("customerId") == customer.getIntValue("customerId")) {
                expire(o);
                out.add(0, o);
            }
        }
        return out;
    }

    /** An unpaid order past its pay deadline is cancelled and its stock goes back. */
    void expire(JSONObject o) {
        if (o.getIntValue("orderStatus") == 1 && LocalDateTime.now().isAfter(time(endPayTime(o)))) {
            cancel(o, "超时未支付");
        }
    }

    String endPayTime(JSONObject o) {
        return time(o.getString("created")).plusMinutes(business.getIntValue("payMinutes")).format(TIME);
    }

    void cancel(JSONObject o, String remark) {
        o.put("orderStatus", 2);
        o.put("cancleRemark", remark);
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            JSONObject sku = sku(goods(it.getString("localItemId")), it.getString("skuId"));
            sku.put("quantity", sku.getIntValue("quantity") + it.getIntValue("num"));
        }
        // Balance already taken for this order (part payment) goes back to the account.
        double used = o.getDoubleValue("accountAmount");
        if (used > 0) {
            JSONObject c = customer(o.getIntValue("customerId"));
            c.put("accountAmount", money(c.getDoubleValue("accountAmount") + used));
            o.put("accountAmount", 0);
            o.put("moneyId", newId());
            o.put("refundStatus", 1);
            o.put("refundMoney", used);
            o.put("refundTime", now());
        }
    }

    /** What the order costs: its items at member price, plus transport. */
    double payment(JSONObject o) {
        double sum = o.getDoubleValue("transportAmount");
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            JSONObject g = goods(it.getString("localItemId"));
            sum += linePrice(g, sku(g, it.getString("skuId")), it) * it.getIntValue("num");
        }
        return money(sum);
    }

    void addPoints(JSONObject customer, int points, String title) {
        customer.put("pointNum", customer.getIntValue("pointNum") + points);
        JSONObject p = new JSONObject(true);
        p.put("title", title);
        p.put("pointNum", points);
        p.put("created", now());
        customer.getJSONArray("points").add(0, p);
    }

    /** Coupon records of the customer with their coupon's fields; state 0 usable, 1 used, 2 expired. */
    List<JSONObject> couponRecords(JSONObject customer, int state, int couponType) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray records = customer.getJSONArray("coupons");
        for (int i = records.size() - 1; i >= 0; i--) {
            JSONObject r = records.getJSONObject(i);
            JSONObject c = coupon(r.getIntValue("couponId"));
            // a record may end before its coupon
            boolean expired = LocalDateTime.now().isAfter(time((r.containsKey("endTime") ? r : c).getString("endTime")));
            int s = r.getIntValue("status") == 1 ? 1 : expired ? 2 : 0;
            if (s == state && (couponType == 0 || c.getIntValue("couponType") == couponType)) {
                JSONObject m = new JSONObject(true);
                m.putAll(c);
                m.putAll(r);
                out.add(m);
            }
        }
        return out;
    }
}
