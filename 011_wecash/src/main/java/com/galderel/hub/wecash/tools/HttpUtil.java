/*
 * Posts a string body to a URL through HttpClientUtils and returns the response body. IOException
 * propagates to the caller.
 */
package com.galderel.hub.wecash.tools;

import com.galderel.common.util.HttpClientUtils;

import java.io.IOException;

/**
 * 闪银接口调用：JSON报文POST，返回响应体
 */
public class HttpUtil {

    public static String postResponseBody(String url, String body) throws IOException {
        return HttpClientUtils.doPost(url, body);
    }
}
