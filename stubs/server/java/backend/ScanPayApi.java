// Plain stand-in for the shop's backend (service that cannot run here): scan to pay.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.NOT_ENABLED;
import static backend.Dispatcher.ok;

/**
 * The seed's "scanPay": the seller's switch (sellerOpen) and the customers' accounts (open, the
 * pay password that opens them). State kept on an account: the devices that passed the SMS check,
 * the SMS code last sent (smsCode, for smsDevice), the code last handed out, the payments made
 * against codes and the page state the app reports.
 */
class ScanPayApi {

    /** scanPayStatus of GetScanPayCode. */
    static final int SELLER_NOT_OPEN = 0, CUSTOMER_NOT_OPEN = 1, DEVICE_NOT_VERIFIED = 2, CODE = 3;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Dispatcher d) {
        d.on("GetScanPayCode", ScanPayApi::code);
        d.on("SendScanPayVerifyCode", r -> {
            JSONObject c = r.customer();
            JSONObject a = account(r, c);
            a.put("smsCode", digits(6));
            a.put("smsDevice", r.str("DeviceId"));
            JSONObject m = new JSONObject(true);
            m.put("mobile", c.getString("mobile"));
            return ok(m);
        });
        d.on("CheckScanPayVerifyCode", r -> {
            JSONObject a = account(r, r.customer());
            if (!r.str("VerifyCode").equals(a.getString("smsCode")) || !r.str("DeviceId").equals(a.getString("smsDevice"))) {
                throw new Fail(FAILURE, "验证码错误");
            }
            a.remove("smsCode");
            State.arr(a, "devices").add(r.str("DeviceId"));
            return ok(null);
        });
        d.on("OpenScanPay", r -> {
            JSONObject a = account(r, r.customer());
            if (!sellerOpen(r)) {
                throw new Fail(NOT_ENABLED, "商家未开通付款");
            }
            if (!r.str("PayPassword").equals(a.getString("payPassword"))) {
                throw new Fail(FAILURE, "支付密码错误");
            }
            a.put("open", 1);
            return ok(null);
        });
        // The app reports the page it shows (State 1: the open page); kept on the account.
        d.on("UpdateScanPayState", r -> {
            JSONObject c = r.state.customer(r.num("AccountId", 0));
            if (c == null) {
                throw new Fail(FAILURE, "no account " + r.str("AccountId"));
            }
            account(r, c).put("state", r.num("State", 0));
            return ok(null);
        });
        d.on("PauseScanPay", r -> {
            JSONObject a = account(r, r.customer());
            a.put("open", 0);
            a.remove("paymentCode");
            return ok(null);
        });
        d.on("GetScanPayResult", r -> {
            JSONObject a = account(r, r.customer());
            JSONObject paid = payment(a, r.str("PaymentCode"));
            JSONObject m = new JSONObject(true);
            if (paid != null) {
                m.put("payStatus", 1);
                m.put("payment", paid.getString("payment"));
            } else if (!sellerOpen(r) || a.getIntValue("open") != 1) {
                throw new Fail(NOT_ENABLED, "付款已暂停");
            } else {
                m.put("payStatus", 0);
            }
            return ok(m);
        });
        // The till's call: takes Amount from the balance of the customer whose current code it is.
        d.on("ScanPayCharge", r -> {
            String code = r.str("PaymentCode");
            for (Object o : r.state.seed.getJSONObject("scanPay").getJSONArray("accounts")) {
                JSONObject a = (JSONObject) o;
                if (code.equals(a.getString("paymentCode")) && a.getIntValue("open") == 1 && sellerOpen(r)) {
                    JSONObject c = r.state.customer(a.getIntValue("customerId"));
                    double amount = State.money(r.dbl("Amount"));
                    if (amount <= 0 || amount > c.getDoubleValue("accountAmount")) {
                        throw new Fail(FAILURE, "余额不足");
                    }
                    c.put("accountAmount", State.money(c.getDoubleValue("accountAmount") - amount));
                    a.remove("paymentCode");
                    JSONObject p = new JSONObject(true);
                    p.put("paymentCode", code);
                    p.put("payment", money(amount));
                    p.put("created", State.now());
                    State.arr(a, "payments").add(p);
                    return ok(p);
                }
            }
            throw new Fail(FAILURE, "付款码无效");
        });
    }

    /** The customer's state: seller off, account not open, device unchecked, or a new code. */
    private static JSONObject code(Req r) {
        JSONObject c = r.customer();
        JSONObject a = account(r, c);
        JSONObject m = new JSONObject(true);
        if (!sellerOpen(r)) {
            m.put("scanPayStatus", SELLER_NOT_OPEN);
        } else if (a.getIntValue("open") != 1) {
            m.put("scanPayStatus", CUSTOMER_NOT_OPEN);
        } else if (!State.arr(a, "devices").contains(r.str("DeviceId"))) {
            m.put("scanPayStatus", DEVICE_NOT_VERIFIED);
        } else {
            a.put("paymentCode", digits(18));
            m.put("scanPayStatus", CODE);
            m.put("paymentCode", a.getString("paymentCode"));
            m.put("accountAmount", money(c.getDoubleValue("accountAmount")));
        }
        return ok(m);
    }

    private static boolean sellerOpen(Req r) {
        return r.state.seed.getJSONObject("scanPay").getIntValue("sellerOpen") == 1;
    }

    /** The customer's scan-pay account; a customer without one in the seed gets a closed one. */
    private static JSONObject account(Req r, JSONObject c) {
        JSONArray accounts = r.state.seed.getJSONObject("scanPay").getJSONArray("accounts");
        for (Object o : accounts) {
            if (((JSONObject) o).getIntValue("customerId") == c.getIntValue("customerId")) {
                return (JSONObject) o;
            }
        }
        JSONObject a = new JSONObject(true);
        a.put("customerId", c.getIntValue("customerId"));
        a.put("open", 0);
        accounts.add(a);
        return a;
    }

    private static JSONObject payment(JSONObject a, String code) {
        for (Object o : State.arr(a, "payments")) {
            if (((JSONObject) o).getString("paymentCode").equals(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }
}
