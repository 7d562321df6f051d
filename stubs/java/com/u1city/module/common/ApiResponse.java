// Small working replacement for the maker's framework class com.u1city.module.common.ApiResponse (not served).
package com.u1city.module.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's reply envelope: {"Code","Message","Result","Total"}. Code "000" is success;
 * the named tests below are the business failure codes the screens react to.
 */
public class ApiResponse {

    private static final String CODE_SUCCESS = "000";
    /** Plain failure: wrong login, payment not done (yet); for cart and buy calls, not enough stock. */
    private static final String CODE_FAILURE = "001";
    private static final String CODE_STOCK_ERROR = CODE_FAILURE;
    /** Nothing to return (e.g. no gifts for a level). */
    private static final String CODE_NO_DATA = "002";
    /** The function is not enabled for this shop (e.g. sign-in). */
    private static final String CODE_NOT_ENABLED = "003";
    /** The order's state moved on at the server: it is cancelled already, or its payment time is over. */
    private static final String CODE_SPECIAL_STATUS = "004";

    private final JSONObject json;

    public ApiResponse(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public String getCode() {
        return json.optString("Code");
    }

    public String getStatus() {
        return getCode();
    }

    public String getMessage() {
        return text(json.opt("Message"));
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(getCode());
    }

    public boolean isStockError() {
        return CODE_STOCK_ERROR.equals(getCode());
    }

    public boolean isSpecialStatus() {
        return CODE_SPECIAL_STATUS.equals(getCode());
    }

    public boolean isFailure() {
        return CODE_FAILURE.equals(getCode());
    }

    public boolean isNoData() {
        return CODE_NO_DATA.equals(getCode());
    }

    public boolean isNotEnabled() {
        return CODE_NOT_ENABLED.equals(getCode());
    }

    /** Result as text: JSON text for an object or array, the string itself, "" when absent. */
    public String getResult() {
        return text(json.opt("Result"));
    }

    public String getData() {
        return getResult();
    }

    public String getResultString() {
        return getResult();
    }

    /** The whole envelope. */
    public JSONObject getJson() {
        return json;
    }

    public JSONObject getJsonObject() {
        return json;
    }

    /** "Total" of the envelope (paged lists). */
    public int getTotal() {
        return json.optInt("Total");
    }

    public int getTotalCount() {
        return getTotal();
    }

    /** A field of the Result object as text ("" when absent); the envelope's own fields too. */
    public String getString(String key) throws JSONException {
        return text(find(key));
    }

    public String getValue(String key) {
        return text(find(key));
    }

    public String getResultField(String key) {
        return getValue(key);
    }

    public String getJsonField(String key) throws JSONException {
        return getValue(key);
    }

    public String getResultString(String key) {
        return getValue(key);
    }

    public int getInt(String key) throws JSONException {
        return holder(key).getInt(key);
    }

    public double getDouble(String key) throws JSONException {
        return holder(key).getDouble(key);
    }

    /** The JSON text of an array field. */
    public String getJsonArray(String key) throws JSONException {
        return holder(key).getJSONArray(key).toString();
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /** Result as an object: an object Result, or a string Result holding one; else empty. */
    private JSONObject resultObject() {
        Object r = json.opt("Result");
        if (r instanceof JSONObject) {
            return (JSONObject) r;
        }
        if (r instanceof String) {
            try {
                return new JSONObject((String) r);
            } catch (JSONException e) {
                // a plain string Result has no fields
            }
        }
        return new JSONObject();
    }

    /** The object that carries key: the Result object, else the envelope. */
    private JSONObject holder(String key) {
        JSONObject result = resultObject();
        return result.has(key) || !json.has(key) ? result : json;
    }

    private Object find(String key) {
        return holder(key).opt(key);
    }

    private static String text(Object value) {
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }
}
