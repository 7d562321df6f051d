// Small working replacement for the maker's framework class com.u1city.module.common.JsonListParser (not served).
package com.u1city.module.common;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON text to beans over fastjson. Keys may be PascalCase or camelCase: fastjson matches them
 * to the bean's setters without regard to case.
 */
public class JsonListParser<T> {

    private static final JsonListParser<Object> INSTANCE = new JsonListParser<Object>();

    public static JsonListParser<Object> getInstance() {
        return INSTANCE;
    }

    /** A JSON array as a list; an empty list for blank text. */
    public <E> List<E> parseList(String json, Class<E> cls) {
        if (isBlank(json)) {
            return new ArrayList<E>();
        }
        List<E> list = JSON.parseArray(json, cls);
        return list != null ? list : new ArrayList<E>();
    }

    public <E> List<E> fromJsonList(String json, Class<E> cls) {
        return parseList(json, cls);
    }

    /** A JSON object as a bean; null for blank or unreadable text. */
    public <E> E parseObject(String json, Class<E> cls) {
        if (isBlank(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, cls);
        } catch (RuntimeException e) {
            Logger.e("JsonListParser", "cannot read " + cls.getSimpleName() + ": " + e);
            return null;
        }
    }

    public <E> E parse(String json, Class<E> cls) {
        return parseObject(json, cls);
    }

    public <E> E fromJson(String json, Class<E> cls) {
        return parseObject(json, cls);
    }

    private static boolean isBlank(String json) {
        return json == null || json.trim().length() == 0 || "null".equals(json.trim());
    }
}
