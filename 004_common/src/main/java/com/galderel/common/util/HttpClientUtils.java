/*
 * Sends GET and POST requests through one shared client with fixed timeouts and returns each
 * response body as a UTF-8 string. Every request first takes the headers the current thread last
 * passed to setHeader. This class never clears them, so they also apply to later calls on that
 * thread until replaced. Null parameter values are left out of both query strings and form bodies.
 */
package com.galderel.common.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HTTP调用工具：setHeader设置的请求头作用于本线程此后的请求，直到下一次setHeader
 */
public class HttpClientUtils {

    /**
     * Connect timeout is 10 seconds and socket read timeout is 30 seconds; no connection-request
     * timeout is set.
     */
    private static final RequestConfig CONFIG = RequestConfig.custom()
            .setConnectTimeout(10000).setSocketTimeout(30000).build();

    private static final CloseableHttpClient CLIENT = HttpClients.custom().setDefaultRequestConfig(CONFIG).build();

    /**
     * Stored per thread and never removed by this class; pass null to setHeader to stop sending
     * them.
     */
    private static final ThreadLocal<Map<String, String>> HEADERS = new ThreadLocal<Map<String, String>>();

    public static void setHeader(Map<String, String> header) {
        HEADERS.set(header);
    }

    public static String doGet(String url, Map<String, ?> params) throws IOException {
        try {
            // A URISyntaxException from a malformed url is rethrown as IOException, so callers
            // handle a single exception type.
            URIBuilder builder = new URIBuilder(url);
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        // Example: params a=1 and b=null turn url /p into /p?a=1. Query parameters
                        // already in the url are kept.
                        builder.addParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return execute(new HttpGet(builder.build()));
        } catch (java.net.URISyntaxException e) {
            throw new IOException("地址错误:" + url, e);
        }
    }

    public static String doPost(String url, Map<String, ?> params) throws IOException {
        // Form post with the standard urlencoded content type.
        return doPost(url, params, "application/x-www-form-urlencoded");
    }

    public static String doPost(String url, Map<String, ?> params, String contentType) throws IOException {
        HttpPost post = new HttpPost(url);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
                }
            }
        }
        // The explicit header set next replaces the Content-Type this entity would supply. A
        // caller-chosen type is therefore sent, while the body stays form-encoded in UTF-8.
        post.setEntity(new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8));
        post.setHeader("Content-Type", contentType);
        return execute(post);
    }

    public static String doPost(String url, String body) throws IOException {
        // JSON post; the body string is sent as given.
        return doPost(url, body, "application/json;charset=utf-8");
    }

    public static String doPost(String url, String body, String contentType) throws IOException {
        HttpPost post = new HttpPost(url);
        // Any charset in contentType is replaced with UTF-8, so the declared charset always
        // matches the encoded body bytes.
        post.setEntity(new StringEntity(body, ContentType.parse(contentType).withCharset(StandardCharsets.UTF_8)));
        return execute(post);
    }

    private static String execute(HttpRequestBase request) throws IOException {
        // Thread headers are applied last, so they override headers of the same name set earlier,
        // including Content-Type.
        Map<String, String> header = HEADERS.get();
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                request.setHeader(entry.getKey(), entry.getValue());
            }
        }
        // The handler reads the whole body whatever the status code, and the client releases the
        // connection once the handler returns. A response without an entity makes
        // EntityUtils.toString throw.
        return CLIENT.execute(request, response -> EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8));
    }
}
