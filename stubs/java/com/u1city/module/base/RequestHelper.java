// Small working replacement for the maker's framework class com.u1city.module.base.RequestHelper (not served).
package com.u1city.module.base;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Posts one backend call over Volley: an x-www-form-urlencoded body of the fields "method" and
 * "json", to the URL given. The reply, a JSON envelope, reaches the listener on the main thread.
 * One Volley RequestQueue for the app; its network is plain HttpURLConnection (Volley's own
 * toolbox stack needs the Apache HTTP classes, which this Android runtime no longer has).
 */
public class RequestHelper {

    private static RequestQueue queue;

    private Object tag;

    public RequestHelper(Context context) {
        // one queue for the whole app; it keeps no response cache, so it needs no context
        synchronized (RequestHelper.class) {
            if (queue == null) {
                queue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
                queue.start();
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

    /** Volley's Network over HttpURLConnection (honours the http.proxyHost/http.proxyPort settings). */
    private static class UrlConnectionNetwork implements Network {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            long start = System.currentTimeMillis();
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                conn.setConnectTimeout(request.getTimeoutMs());
                conn.setReadTimeout(request.getTimeoutMs());
                conn.setRequestMethod("POST");
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                byte[] body = request.getBody();
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body == null ? new byte[0] : body);
                out.close();
                int status = conn.getResponseCode();
                Map<String, String> headers = new HashMap<String, String>();
                for (Map.Entry<String, java.util.List<String>> h : conn.getHeaderFields().entrySet()) {
                    if (h.getKey() != null && !h.getValue().isEmpty()) {
                        headers.put(h.getKey(), h.getValue().get(0));
                    }
                }
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        data.write(buf, 0, n);
                    }
                    in.close();
                }
                NetworkResponse response = new NetworkResponse(status, data.toByteArray(), headers, false,
                        System.currentTimeMillis() - start);
                if (status < 200 || status > 299) {
                    throw new ServerError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                throw new TimeoutError();
            } catch (AuthFailureError e) {
                throw e;
            } catch (IOException e) {
                throw new NoConnectionError(e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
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
                        listener.answered();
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
                String text = new String(response.data, charset(response.headers));
                return Response.success(new JSONObject(text), null);
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        /** The charset of the reply's Content-Type, UTF-8 when it names none. */
        private static String charset(Map<String, String> headers) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if ("Content-Type".equalsIgnoreCase(h.getKey())) {
                    for (String part : h.getValue().split(";")) {
                        String p = part.trim();
                        if (p.toLowerCase().startsWith("charset=")) {
                            return p.substring(8).trim();
                        }
                    }
                }
            }
            return "UTF-8";
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            if (listener != null) {
                listener.answered();
                listener.onSuccess(response);
            }
        }
    }
}
