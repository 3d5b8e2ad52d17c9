/*
 * Thin helpers over Spring property copying and fastjson conversion, used to build string
 * parameter maps.
 */
package com.galderel.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 对象属性工具
 */
public class BeanUtils {

    /** 属性复制：从orig复制到dest */
    public static void copyProperties(Object dest, Object orig) {
        // The argument order is swapped when delegating: Spring takes the source first, while this
        // method takes the destination first.
        org.springframework.beans.BeanUtils.copyProperties(orig, dest);
    }

    /** 对象的非空属性转为请求参数 */
    public static Map<String, String> request2Map(Object request) {
        Map<String, String> params = new HashMap<String, String>();
        // The cast assumes a bean or a map; an array or collection becomes a JSONArray and fails
        // the cast. Nested objects turn into their JSON text through String.valueOf.
        JSONObject json = (JSONObject) JSON.toJSON(request);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }
}
