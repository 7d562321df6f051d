// Plain stand-in for the shop's backend (service that cannot run here): coupons, points, member levels.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.NO_DATA;
import static backend.Dispatcher.ok;
import static backend.Dispatcher.page;

/** Coupon types: 1 cash (代金券), 3 discount (优惠券), 4 gift (礼品券), 5 welfare (福利券); 0 in a request = all. */
class CouponApi {

    /** A usable coupon ending within this many days is about to expire. */
    static final int EXPIRING_DAYS = 7;

    static void register(Dispatcher d) {
        // A seed record with endsInDays was handed out with a term of its own, ending that many days on.
        for (JSONObject c : d.state.customers) {
            for (Object o : State.arr(c, "coupons")) {
                JSONObject rec = (JSONObject) o;
                if (rec.containsKey("endsInDays")) {
                    rec.put("endTime", LocalDateTime.now().plusDays(rec.getIntValue("endsInDays")).format(State.TIME));
                    rec.remove("endsInDays");
                }
            }
        }
        // Type: 0 usable, 1 used or expired (history), 2 about to expire.
        d.on("GetUpdateCouponList", r -> page(r, "couponList",
                records(r, r.num("Type", 0), r.num("CouponType", 0)), null));
        d.on("GetNewCouponList", r -> page(r, "couponList",
                records(r, 0, r.num("CouponType", 0)), null));
        d.on("GetCouponDetail", CouponApi::detail);
        d.on("GetCouponInfo", r -> ok(offer(r, coupon(r, r.num("CouponId", 0)))));
        d.on("SubmitCoupon", r -> {
            JSONObject c = r.customer();
            JSONObject coupon = coupon(r, r.num("CouponId", 0));
            if (offer(r, coupon).getIntValue("isRecive") == 1 || coupon.getIntValue("remainNum") <= 0) {
                throw new Fail(FAILURE, "该券已领取或已领完");
            }
            return ok(give(r.state, c, coupon));
        });
        d.on("GetQRCodeUrl", CouponApi::codes);
        d.on("GetPointDetailList", r -> {
            // PointType "0" lists points spent, "1" points earned.
            boolean spent = "0".equals(r.str("PointType"));
            List<JSONObject> out = new ArrayList<>();
            JSONArray points = r.customer().getJSONArray("points");
            for (int i = 0; i < points.size(); i++) {
                JSONObject p = points.getJSONObject(i);
                if ((p.getIntValue("pointNum") < 0) == spent) {
                    JSONObject m = new JSONObject(true);
                    m.putAll(p);
                    // the list's sign tells earned from spent: the number itself has none
                    m.put("pointNum", String.valueOf(Math.abs(p.getIntValue("pointNum"))));
                    out.add(m);
                }
            }
            return page(r, "pointDetailList", out, null);
        });
        d.on("GetStoreListByCoupon", CouponApi::stores);
        d.on("GetReceiveWalfCouponCustomerList", CouponApi::receivers);
        d.on("GetPointExchangeList", CouponApi::exchangeList);
        d.on("GetNewPointExchaneList", CouponApi::exchangeList);
        d.on("SubmitPointExchane", CouponApi::exchange);
        d.on("GetUpdateCustomerPrivilegeInfo", CouponApi::privilege);
        d.on("GetPackageByLevelList", r -> {
            r.customer();
            JSONObject level = level(r.state, r.num("VIPLevel", 0));
            if (level == null || level.getJSONArray("packages").isEmpty()) {
                throw new Fail(NO_DATA, "该等级没有礼包");
            }
            JSONObject m = new JSONObject(true);
            m.put("packageList", level.getJSONArray("packages"));
            return ok(m);
        });
    }

    static JSONObject coupon(Req r, int couponId) {
        JSONObject c = r.state.coupon(couponId);
        if (c == null) {
            throw new Fail(FAILURE, "no coupon " + couponId);
        }
        return c;
    }

    /** A coupon as offered to the customer: isRecive 1 once they hold it. */
    static JSONObject offer(Req r, JSONObject coupon) {
        JSONObject c = r.customer();
        JSONObject m = new JSONObject(true);
        m.putAll(coupon);
        m.put("availablePoint", c.getIntValue("pointNum"));
        m.put("isRecive", 0);
        JSONArray records = c.getJSONArray("coupons");
        for (int i = 0; i < records.size(); i++) {
            if (records.getJSONObject(i).getIntValue("couponId") == coupon.getIntValue("couponId")) {
                m.put("isRecive", 1);
            }
        }
        return m;
    }

    /** Hands the customer a coupon record of the coupon. */
    static JSONObject give(State s, JSONObject customer, JSONObject coupon) {
        coupon.put("remainNum", coupon.getIntValue("remainNum") - 1);
        JSONObject rec = new JSONObject(true);
        int id = s.newId();
        rec.put("recordId", id);
        rec.put("couponId", coupon.getIntValue("couponId"));
        rec.put("couponCode", "C" + id);
        rec.put("status", 0);
        rec.put("created", State.now());
        customer.getJSONArray("coupons").add(rec);
        return rec;
    }

    /**
     * The customer's coupon records of one kind (type 0 usable, 1 used or expired with status 1 or 2,
     * 2 about to expire), newest first, with their coupon's fields and a welfare coupon's gains.
     */
    static List<JSONObject> records(Req r, int type, int couponType) {
        JSONObject c = r.customer();
        List<JSONObject> out = new ArrayList<>();
        if (type == 1) {
            for (int s = 1; s <= 2; s++) {
                for (JSONObject m : r.state.couponRecords(c, s, couponType)) {
                    m.put("status", s);
                    out.add(m);
                }
            }
        } else {
            List<JSONObject> usable = r.state.couponRecords(c, 0, couponType);
            List<JSONObject> expiring = new ArrayList<>();
            LocalDateTime soon = LocalDateTime.now().plusDays(EXPIRING_DAYS);
            for (JSONObject m : usable) {
                if (State.time(m.getString("endTime")).isBefore(soon)) {
                    expiring.add(m);
                }
            }
            out = type == 2 ? expiring : usable;
            for (JSONObject m : out) {
                m.put("expireCouponNum", expiring.size());
            }
        }
        for (JSONObject m : out) {
            JSONArray receivers = (JSONArray) m.remove("receivers");
            int taken = receivers == null ? 0 : receivers.size();
            m.put("alreadyIncrementCoupon", taken);
            m.put("totalIncrementValue", taken * m.getIntValue("shareAddValue"));
        }
        return out;
    }

    static JSONObject record(Req r, int recordId) {
        for (int s = 0; s <= 1; s++) {
            for (JSONObject m : records(r, s, 0)) {
                if (m.getIntValue("recordId") == recordId) {
                    return m;
                }
            }
        }
        throw new Fail(FAILURE, "no coupon record " + recordId);
    }

    /** The customer's own record of recordId, as held (with its receivers). */
    private static JSONObject held(Req r, int recordId) {
        JSONArray held = r.customer().getJSONArray("coupons");
        for (int i = 0; i < held.size(); i++) {
            if (held.getJSONObject(i).getIntValue("recordId") == recordId) {
                return held.getJSONObject(i);
            }
        }
        throw new Fail(FAILURE, "no coupon record " + recordId);
    }

    /** The stores where a coupon is used: all, or those of its storeIds; nearest first. */
    private static List<JSONObject> storesOf(Req r, JSONObject coupon) {
        JSONArray only = coupon.getJSONArray("storeIds");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : GoodsApi.storesByDistance(r, r.dbl("Latitude"), r.dbl("Longitude"))) {
            if (only == null || only.contains(s.getIntValue("storeId"))) {
                out.add(s);
            }
        }
        return out;
    }

    /** The stores of the coupon record CouponId (the app sends the record's id). */
    private static JSONObject stores(Req r) {
        JSONObject rec = held(r, r.num("CouponId", 0));
        JSONObject m = new JSONObject(true);
        m.put("storeList", storesOf(r, r.state.coupon(rec.getIntValue("couponId"))));
        return ok(m);
    }

    /** FuVoucherReceiveDetailModel: who took the welfare coupon record CouponId, and its gains. */
    private static JSONObject receivers(Req r) {
        JSONObject rec = held(r, r.num("CouponId", 0));
        JSONObject coupon = r.state.coupon(rec.getIntValue("couponId"));
        JSONArray receivers = rec.getJSONArray("receivers");
        List<JSONObject> list = new ArrayList<>();
        for (int i = receivers == null ? -1 : receivers.size() - 1; i >= 0; i--) {
            list.add(receivers.getJSONObject(i));
        }
        JSONObject m = new JSONObject(true);
        m.put("totalIncrementCoupon", coupon.getIntValue("totalIncrementCoupon"));
        m.put("alreadyIncrementCoupon", list.size());
        m.put("shareAddValue", coupon.getIntValue("shareAddValue"));
        m.put("totalIncrementValue", list.size() * coupon.getIntValue("shareAddValue"));
        return page(r, "receiveList", list, m);
    }

    /** CouponDetailModel of one of the customer's coupons, with the stores nearest first. */
    private static JSONObject detail(Req r) {
        JSONObject m = record(r, r.num("RecordId", 0));
        m.put("couponValue", String.format("%.0f", m.getDoubleValue("couponValue")));
        List<JSONObject> stores = storesOf(r, r.state.coupon(m.getIntValue("couponId")));
        m.put("storeList", stores);
        m.put("totalStoreNum", stores.size());
        m.put("couponFrom", "");
        return ok(m);
    }

    /** Picture URLs of a code the customer holds (coupon code or member code). */
    private static JSONObject codes(Req r) {
        JSONObject c = r.customer();
        String code = r.str("QRCode");
        boolean held = code.equals(CustomerApi.memberCode(c));
        for (int i = 0; i < c.getJSONArray("coupons").size(); i++) {
            held |= code.equals(c.getJSONArray("coupons").getJSONObject(i).getString("couponCode"));
        }
        if (!held) {
            throw new Fail(FAILURE, "no code " + code);
        }
        JSONObject m = new JSONObject(true);
        m.put("qrCodeUrl", "http://shop-api.example/img/qr/" + code + ".png");
        m.put("barCodeUrl", "http://shop-api.example/img/bar/" + code + ".png");
        return ok(m);
    }

    /** The PNG at a code picture's address (/img/qr/<code>.png, /img/bar/<code>.png): the code as QR or Code 128; else null. */
    static byte[] codePicture(String path) {
        Matcher m = Pattern.compile("/img/(qr|bar)/([^/]+)\\.png").matcher(path);
        if (!m.matches()) {
            return null;
        }
        boolean qr = m.group(1).equals("qr");
        try {
            BitMatrix bits = new MultiFormatWriter().encode(m.group(2), qr ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128,
                    qr ? 300 : 600, qr ? 300 : 150);
            BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < bits.getHeight(); y++) {
                for (int x = 0; x < bits.getWidth(); x++) {
                    image.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** IntegralExchangePageModel: the customer's points and the coupons points can buy. */
    private static JSONObject exchangeList(Req r) {
        JSONObject c = r.customer();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject coupon : r.state.coupons) {
            if (coupon.getIntValue("exchangePointNum") > 0) {
                out.add(offer(r, coupon));
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("totalPoint", c.getIntValue("pointNum"));
        m.put("availablePoint", c.getIntValue("pointNum"));
        m.put("expandPoint", 0);
        return page(r, "availableExchageList", out, m);
    }

    /** Buys the coupon ExchageId with points. */
    private static JSONObject exchange(Req r) {
        JSONObject c = r.customer();
        JSONObject coupon = coupon(r, r.num("ExchageId", 0));
        int cost = coupon.getIntValue("exchangePointNum");
        if (cost <= 0 || coupon.getIntValue("remainNum") <= 0) {
            throw new Fail(FAILURE, "该礼品不能兑换");
        }
        if (c.getIntValue("pointNum") < cost) {
            throw new Fail(FAILURE, "积分不足");
        }
        r.state.addPoints(c, -cost, "积分兑换");
        return ok(give(r.state, c, coupon));
    }

    static JSONObject level(State s, int level) {
        for (JSONObject l : s.list("levels")) {
            if (l.getIntValue("level") == level) {
                return l;
            }
        }
        return null;
    }

    /** The highest level whose growth the customer has reached. */
    static JSONObject levelOf(State s, JSONObject c) {
        JSONObject best = null;
        for (JSONObject l : s.list("levels")) {
            if (c.getIntValue("growth") >= l.getIntValue("growth")) {
                best = l;
            }
        }
        return best;
    }

    /** CustomerPrivilegeModel: the customer's level and growth, and each level's threshold. */
    private static JSONObject privilege(Req r) {
        JSONObject c = r.customer();
        JSONObject current = levelOf(r.state, c);
        JSONArray all = new JSONArray();
        int next = current.getIntValue("growth");
        for (JSONObject l : r.state.list("levels")) {
            JSONObject m = new JSONObject(true);
            m.put("privilegeVIPLevel", l.getIntValue("level"));
            m.put("privilegeVIPLevelName", l.getString("remark"));
            m.put("reachGrowthValue", l.getIntValue("growth"));
            m.put("isEnabledUpdate", 0);
            m.put("privilegeList", new JSONArray());
            all.add(m);
            if (next <= current.getIntValue("growth") && l.getIntValue("growth") > current.getIntValue("growth")) {
                next = l.getIntValue("growth");
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("currentVIPLevel", current.getIntValue("level"));
        m.put("currentVIPLevelName", current.getString("remark"));
        m.put("totalVIPLevel", all.size());
        m.put("currentGrowthValue", c.getIntValue("growth"));
        m.put("totalGrowthValue", next);
        m.put("totalPointNum", c.getIntValue("pointNum"));
        m.put("currentPrivilegeList", new JSONArray());
        m.put("allPrivilegeList", all);
        return ok(m);
    }

    /** Adds growth; each level reached hands over its gifts (coupons, points). */
    static void grow(State s, JSONObject c, int amount) {
        int before = levelOf(s, c).getIntValue("level");
        c.put("growth", c.getIntValue("growth") + amount);
        for (JSONObject l : s.list("levels")) {
            if (l.getIntValue("level") > before && l.getIntValue("level") <= levelOf(s, c).getIntValue("level")) {
                JSONArray gifts = l.getJSONArray("packages");
                for (int i = 0; i < gifts.size(); i++) {
                    JSONObject gift = gifts.getJSONObject(i);
                    if (gift.getIntValue("type") == 1) {
                        give(s, c, s.coupon(gift.getIntValue("couponId")));
                    } else {
                        s.addPoints(c, gift.getIntValue("pointNum"), "升级奖励");
                    }
                }
            }
        }
    }
}
