// Plain stand-in for the shop's backend (service that cannot run here): the one method dispatcher.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps "EasySupport.<Name>" to a handler. Each area class registers its own names here.
 * Envelope: {"Code","Message","Result","Total"}; "000" is success.
 */
public class Dispatcher {

    /*
     * Failure codes. The screens test some by value per method, and the response class's named
     * tests (isFailure, isNoData, isNotEnabled, isSpecialStatus, isStockError) need one each.
     */
    public static final String OK = "000";
    /** isFailure, isStockError; wrong password, stock short, balance short, not paid yet, unknown. */
    public static final String FAILURE = "001";
    /** isNoData (no level gifts); off shelf (item, cart), pay failed (pay result). */
    public static final String NO_DATA = "002";
    /** isNotEnabled (sign-in off); price changed (cart calc), order closed (pay submit). */
    public static final String NOT_ENABLED = "003";
    /** isSpecialStatus (cancel: already cancelled); deadline passed (pay info), over the limit (buy). */
    public static final String SPECIAL = "004";
    /** Deadline passed (pay submit), order closed (pay info). */
    public static final String EXPIRED = "005";

    public interface Handler {
        JSONObject handle(Req req);
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    final State state;

    public Dispatcher(State state) {
        this.state = state;
    }

    public void on(String name, Handler handler) {
        handlers.put("EasySupport." + name, handler);
    }

    public JSONObject dispatch(String method, JSONObject json) {
        Handler h = method == null ? null : handlers.get(method);
        if (h == null) {
            return fail(FAILURE, "unknown method: " + method);
        }
        synchronized (state) {
            try {
                return h.handle(new Req(json == null ? new JSONObject() : json, state));
            } catch (Fail f) {
                return fail(f.code, f.getMessage());
            }
        }
    }

    // ---- envelopes ----

    public static JSONObject ok(Object result) {
        JSONObject env = new JSONObject(true);
        env.put("Code", OK);
        env.put("Message", "");
        env.put("Result", result);
        return env;
    }

    /** A paged list: Result holds the page under key and "total"; the envelope holds "Total". */
    public static JSONObject page(Req req, String key, List<?> all, JSONObject result) {
        if (result == null) {
            result = new JSONObject(true);
        }
        result.put(key, req.slice(all));
        result.put("total", all.size());
        JSONObject env = ok(result);
        env.put("Total", all.size());
        return env;
    }

    public static JSONObject fail(String code, String message) {
        return fail(code, message, null);
    }

    public static JSONObject fail(String code, String message, Object result) {
        JSONObject env = new JSONObject(true);
        env.put("Code", code);
        env.put("Message", message);
        env.put("Result", result);
        return env;
    }

    /** Thrown by handlers to answer a failure envelope. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ---- the request's JSON object ----

    public static class Req {
        public final JSONObject json;
        public final State state;

        Req(JSONObject json, State state) {
            this.json = json;
            this.state = state;
        }

        public String str(String key) {
            Object v = json.get(key);
            return v == null ? "" : String.valueOf(v).trim();
        }

        public int num(String key, int def) {
            String s = str(key);
            try {
                return s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dbl(String key) {
            String s = str(key);
            try {
                return s.isEmpty() ? 0 : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The customer the request names by CustomerId; fails when none has that id. */
        public JSONObject customer() {
            JSONObject c = state.customer(num("CustomerId", 0));
            if (c == null) {
                throw new Fail(FAILURE, "no customer " + str("CustomerId"));
            }
            return c;
        }

        /** The page of the list that PageIndex (1-based) and PageSize name; all of it without them. */
        public <T> List<T> slice(List<T> all) {
            int size = num("PageSize", 0);
            if (size <= 0) {
                return all;
            }
            int from = (Math.max(num("PageIndex", 1), 1) - 1) * size;
            if (from >= all.size()) {
                return Collections.emptyList();
            }
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }

        /** A JSON object sent as text, e.g. JsonItemInfo. */
        public JSONObject parsed(String key) {
            String s = str(key);
            return s.startsWith("{") ? JSON.parseObject(s) : new JSONObject();
        }
    }
}
