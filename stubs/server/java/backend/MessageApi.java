// Plain stand-in for the shop's backend (service that cannot run here): system messages and feedback.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.ok;
import static backend.Dispatcher.page;

class MessageApi {

    static void register(Dispatcher d) {
        // The app names the kinds it lists (income, system, trade), but EasySupportApi sends no key
        // for them, so the customer's messages of every kind are answered.
        d.on("GetCustomerMessageList", r -> page(r, "easyMessages", messages(r.state, r.customer()), null));
        d.on("GetCustomerMessageDetail", MessageApi::detail);
        d.on("DeleteCustomerMessage", r -> {
            // MessageId 0 deletes all of the customer's messages.
            int id = r.num("MessageId", 0);
            int n = 0;
            for (JSONObject m : messages(r.state, r.customer())) {
                if (id == 0 || m.getIntValue("messageId") == id) {
                    m.put("deleted", 1);
                    n++;
                }
            }
            if (n == 0 && id != 0) {
                throw new Fail(FAILURE, "no message " + id);
            }
            return ok(null);
        });
        d.on("SubmitCustomerAdvise", r -> {
            JSONObject c = r.customer();
            if (r.str("AdviseContent").isEmpty()) {
                throw new Fail(FAILURE, "请填写反馈内容");
            }
            JSONObject advice = new JSONObject(true);
            advice.putAll(r.json);
            advice.put("created", State.now());
            State.arr(c, "advices").add(advice);
            return ok(null);
        });
    }

    /** The customer's messages not deleted, newest first. */
    static List<JSONObject> messages(State s, JSONObject c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : s.messages) {
            if (m.getIntValue("customerId") == c.getIntValue("customerId") && m.getIntValue("deleted") == 0) {
                out.add(m);
            }
        }
        out.sort((a, b) -> b.getString("created").compareTo(a.getString("created")));
        return out;
    }

    /** A message (now read): its type, the coupon tab it points to, and its texts. */
    private static JSONObject detail(Req r) {
        for (JSONObject msg : r.state.messages) {
            if (msg.getIntValue("messageId") == r.num("MessageId", -1) && msg.getIntValue("deleted") == 0) {
                msg.put("readed", 1);
                JSONObject body = new JSONObject(true);
                for (String k : new String[]{"title", "created", "content", "adviseWord"}) {
                    body.put(k, msg.getString(k));
                }
                JSONObject m = new JSONObject(true);
                m.put("type", msg.getIntValue("type"));
                m.put("couponType", msg.getIntValue("couponType"));
                m.put("message", body);
                return ok(m);
            }
        }
        throw new Fail(FAILURE, "no message " + r.str("MessageId"));
    }
}
