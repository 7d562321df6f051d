// Plain stand-in for the shop's backend (service that cannot run here): login, profile, "me" page, uploads.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.ok;

class CustomerApi {

    /** Profile fields: request key -> customer key. */
    static final String[][] PROFILE = {{"NickName", "nickName"}, {"RealName", "realName"}, {"Sex", "sex"},
            {"Province", "province"}, {"City", "city"}, {"Area", "area"}, {"Address", "address"},
            {"BirthDay", "birthDay"}, {"Logo", "logo"}, {"Mobile", "mobile"}};

    static void register(Dispatcher d) {
        d.on("GetMobileLogin", CustomerApi::login);
        d.on("GetVerifyCode", CustomerApi::verifyCode);
        d.on("GetMobileUpatePwd", CustomerApi::resetPassword);
        d.on("GetCustomerInfo", CustomerApi::info);
        d.on("UpdateCustomerInfo", CustomerApi::update);
        d.on("GetNewCustomerMineInfo", CustomerApi::mine);
        d.on("PostEasyPostImageTwoUrl", CustomerApi::upload);
        d.on("SubmitShareInfo", r -> {
            if (r.state.customer(r.num("UserId", 0)) == null) {
                throw new Fail(FAILURE, "no customer " + r.str("UserId"));
            }
            JSONObject share = new JSONObject(true);
            share.putAll(r.json);
            share.put("created", State.now());
            r.state.shares.add(share);
            return ok(null);
        });
    }

    static String memberCode(JSONObject c) {
        return "M" + c.getIntValue("customerId");
    }

    /**
     * Password login (Type 1; Password is the MD5 of the password): the customer with their
     * guide, store and shop, in the fields of the app's customer table.
     */
    private static JSONObject login(Req r) {
        JSONObject c = byMobile(r);
        if (r.num("Type", -1) != 1 || c == null || !passwordMd5(c).equalsIgnoreCase(r.str("Password"))) {
            throw new Fail(FAILURE, "账号或者密码错误");
        }
        JSONObject store = r.state.storeOf(c);
        JSONObject g = store.getJSONObject("guide");
        JSONObject b = r.state.business;
        JSONObject m = new JSONObject(true);
        m.put("userId", c.getIntValue("customerId"));
        m.put("customerId", c.getIntValue("customerId"));
        m.put("customerName", c.getString("customerName"));
        m.put("customerLogo", c.getString("logo"));
        m.put("name", c.getString("nickName"));
        m.put("userNick", c.getString("userNick"));
        m.put("mobile", c.getString("mobile"));
        m.put("gender", c.getString("sex"));
        m.put("registerTime", c.getString("registerTime"));
        m.put("appLogo", b.getString("appLogo"));
        m.put("guiderId", g.getIntValue("guiderId"));
        m.put("guiderCode", g.getString("guiderCode"));
        m.put("guiderNick", g.getString("guiderNick"));
        m.put("guiderLogo", g.getString("guiderLogo"));
        m.put("guiderBack", g.getString("guiderBack"));
        m.put("guiderNotice", g.getString("guiderNotice"));
        m.put("storeId", store.getIntValue("storeId"));
        m.put("businessId", b.getString("businessId"));
        m.put("businessName", b.getString("businessName"));
        m.put("businessLogo", b.getString("businessLogo"));
        m.put("businessCode", b.getString("businessCode"));
        return ok(m);
    }

    /** The customer whose mobile the request names (Mobile), or null. */
    private static JSONObject byMobile(Req r) {
        for (JSONObject each : r.state.customers) {
            if (each.getString("mobile").equals(r.str("Mobile"))) {
                return each;
            }
        }
        return null;
    }

    /** The MD5 the app sends for the password: of the seed's password until a reset sets another. */
    private static String passwordMd5(JSONObject c) {
        return c.containsKey("passwordMd5") ? c.getString("passwordMd5") : State.md5(c.getString("password"));
    }

    /** A code for the mobile's password; the app checks what the user types against checkCode. */
    private static JSONObject verifyCode(Req r) {
        JSONObject c = byMobile(r);
        if (c == null) {
            throw new Fail(FAILURE, "该手机号未注册");
        }
        String code = String.valueOf(100000 + r.state.newId() % 900000);
        c.put("verifyCode", code);
        JSONObject m = new JSONObject(true);
        m.put("checkCode", code);
        return ok(m);
    }

    /** Sets a new password (Password, its MD5) for the mobile a code was sent to. */
    private static JSONObject resetPassword(Req r) {
        JSONObject c = byMobile(r);
        if (c == null || !c.containsKey("verifyCode")) {
            throw new Fail(FAILURE, "请先获取验证码");
        }
        if (!r.str("Password").matches("[0-9a-fA-F]{32}")) {
            throw new Fail(FAILURE, "请输入密码");
        }
        c.put("passwordMd5", r.str("Password").toLowerCase());
        c.remove("verifyCode");
        return ok(null);
    }

    /** The profile is complete when the fields of the profile screen are filled. */
    static boolean complete(JSONObject c) {
        for (String k : new String[]{"nickName", "realName", "sex", "province", "city", "birthDay"}) {
            if (c.getString(k) == null || c.getString(k).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The reward for completing the profile, while it is still to be had. */
    static int reward(Req r, JSONObject c) {
        return c.getIntValue("profileRewarded") == 1 ? 0 : r.state.business.getIntValue("profilePoints");
    }

    /** MyInfoModel. */
    private static JSONObject info(Req r) {
        JSONObject c = r.customer();
        JSONObject m = new JSONObject(true);
        m.put("nickName", c.getString("nickName"));
        m.put("fullName", c.getString("realName"));
        m.put("sex", c.getString("sex"));
        m.put("phone", c.getString("mobile"));
        m.put("province", c.getString("province"));
        m.put("city", c.getString("city"));
        m.put("district", c.getString("area"));
        m.put("address", c.getString("address"));
        m.put("birthDay", c.getString("birthDay"));
        m.put("logo", c.getString("logo"));
        m.put("integralNum", reward(r, c));
        return ok(m);
    }

    /** Saves the profile; the first time it is complete, credits the reward (integralNum). */
    private static JSONObject update(Req r) {
        JSONObject c = r.customer();
        for (String[] f : PROFILE) {
            // An empty Logo means no new avatar was uploaded.
            if (r.json.get(f[0]) != null && !(f[0].equals("Logo") && r.str(f[0]).isEmpty())) {
                c.put(f[1], r.str(f[0]));
            }
        }
        // A region is saved whole: one sent without a district (the app leaves Area out) has none.
        if (r.json.get("Province") != null) {
            c.put("area", r.str("Area"));
        }
        int points = complete(c) ? reward(r, c) : 0;
        if (points > 0) {
            c.put("profileRewarded", 1);
            r.state.addPoints(c, points, "完善个人资料");
        }
        JSONObject m = new JSONObject(true);
        m.put("integralNum", points);
        return ok(m);
    }

    /** NewCustomerMineInfoModel: balance, level, points, counts of favourites, orders, coupons, messages. */
    private static JSONObject mine(Req r) {
        JSONObject c = r.customer();
        JSONObject store = r.state.storeOf(c);
        JSONObject g = store.getJSONObject("guide");
        JSONObject b = r.state.business;
        JSONObject level = CouponApi.levelOf(r.state, c);
        int[] byStatus = new int[6];
        int orders = 0, returns = 0;
        for (JSONObject o : r.state.ordersOf(c)) {
            byStatus[o.getIntValue("orderStatus")]++;
            orders++;
            returns += o.getIntValue("refundStatus") == 3 || (o.containsKey("goodsId") && o.getIntValue("returnGoodsStatus") == 1) ? 1 : 0;
        }
        int unread = 0;
        for (JSONObject msg : MessageApi.messages(r.state, c)) {
            unread += msg.getIntValue("readed") == 0 ? 1 : 0;
        }
        JSONObject m = new JSONObject(true);
        m.put("nickName", c.getString("nickName"));
        m.put("logo", c.getString("logo"));
        m.put("isOpenWallet", 1);
        m.put("accountAmount", c.getDoubleValue("accountAmount"));
        m.put("currentVIPLevel", level.getIntValue("level"));
        m.put("currentVIPLevelRemark", level.getString("remark"));
        m.put("currentGrowthValue", String.valueOf(c.getIntValue("growth")));
        m.put("pointNum", String.valueOf(c.getIntValue("pointNum")));
        m.put("favorCount", c.getJSONArray("favorGoods").size());
        m.put("orderCount", orders);
        m.put("waitBuyerPayNum", byStatus[1]);
        m.put("waitSellerSendGoodsNum", byStatus[3]);
        m.put("waitBuyerConfirmGoodsNum", byStatus[5]);
        m.put("returnGoodsNum", returns);
        m.put("unReadSystemMsg", unread);
        m.put("cashCouponNum", r.state.couponRecords(c, 0, 1).size());
        m.put("giftCouponNum", r.state.couponRecords(c, 0, 4).size());
        m.put("disCountCouponNum", r.state.couponRecords(c, 0, 3).size());
        m.put("welfareCouponNum", r.state.couponRecords(c, 0, 5).size());
        m.put("isOpenSendPoint", b.getIntValue("isOpenSendPoint"));
        m.put("downLoadPointNum", b.getIntValue("downLoadPointNum"));
        m.put("qrCodeUrl", "http://shop-api.example/img/qr/" + memberCode(c) + ".png");
        m.put("barCodeUrl", "http://shop-api.example/img/bar/" + memberCode(c) + ".png");
        m.put("guiderId", g.getIntValue("guiderId"));
        m.put("guiderNick", g.getString("guiderNick"));
        m.put("guiderLogo", g.getString("guiderLogo"));
        m.put("guiderBack", g.getString("guiderBack"));
        m.put("storeId", store.getIntValue("storeId"));
        m.put("businessId", b.getString("businessId"));
        m.put("businessName", b.getString("businessName"));
        m.put("businessLogo", b.getString("businessLogo"));
        return ok(m);
    }

    /** Keeps an uploaded picture (ImageData, Base64) and answers its URL as "all". */
    private static JSONObject upload(Req r) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(r.str("ImageData"));
        } catch (IllegalArgumentException e) {
            data = new byte[0];
        }
        if (data.length == 0) {
            throw new Fail(FAILURE, "图片数据为空");
        }
        String path = "/img/upload/" + r.state.newId() + "-" + r.str("ImageName").replaceAll("[^A-Za-z0-9._-]", "_");
        r.state.uploads.put(path, data);
        JSONObject m = new JSONObject(true);
        m.put("all", "http://shop-api.example" + path);
        return ok(m);
    }
}
