// Small working replacement for the maker's framework class com.u1city.module.base.RequestHelper (not served).
package com.u1city.module.base;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Posts one backend call over Volley: an x-www-form-urlencoded body of the fields "method" and
 * "json", to the URL given. The reply, a JSON envelope, reaches the listener on the main thread.
 */
public class RequestHelper {

    private static RequestQueue queue;

    private Object tag;

    public RequestHelper(Context context) {
        synchronized (RequestHelper.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
    }

    /** Tag for the requests sent from now on (Volley can cancel them by it). */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void post(String url, String method, JSONObject json, FragmentJsonListener listener) {
        JsonPost request = new JsonPost(url, method, json == null ? "{}" : json.toString(), listener);
        request.setTag(tag);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        queue.add(request);
    }

    /** Same wire form as post; the JSON carries the "Sign" that addSign put in it. */
    public void postSigned(String url, String method, JSONObject json, FragmentJsonListener listener) {
        post(url, method, json, listener);
    }

    public void postWithCallback(String url, String method, JSONObject json, RequestCallback callback) {
        post(url, method, json, callback);
    }

    /** Posts the map as the json object. */
    public void postMap(String url, String method, Map<String, String> params, FragmentJsonListener listener) {
        post(url, method, new JSONObject(params), listener);
    }

    /**
     * Puts "Sign": upper-case hex MD5 of the method followed by the fields present now, sorted by
     * name, as name=value joined with "&". Fields put after this call are not signed.
     */
    public void addSign(JSONObject json, String method) {
        Map<String, String> fields = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            fields.put(key, json.opt(key) == null ? "" : String.valueOf(json.opt(key)));
        }
        try {
            json.put("Sign", sign(fields, method));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addMapSign(Map<String, String> params, String method) {
        params.put("Sign", sign(params, method));
    }

    private static String sign(Map<String, String> fields, String method) {
        StringBuilder text = new StringBuilder(method);
        String sep = "";
        for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
            if (!"Sign".equals(e.getKey())) {
                text.append(sep).append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
                sep = "&";
            }
        }
        return Md5Util.encrypt(text.toString()).toUpperCase();
    }

    /** POST of {method, json}; the reply body parsed as a JSON object. */
    private static class JsonPost extends Request<JSONObject> {
        private final Map<String, String> params = new HashMap<String, String>();
        private final FragmentJsonListener listener;

        JsonPost(String url, String method, String json, final FragmentJsonListener listener) {
            super(Method.POST, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.onFailure(error);
                    }
                }
            });
            this.listener = listener;
            params.put("method", method);
            params.put("json", json);
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(new JSONObject(text), null);
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            if (listener != null) {
                listener.onSuccess(response);
            }
        }
    }
}
