package com.galderel.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * 替身(stand-in)：公司其他系统(消息、客户、征信、财务、审批、员工、文件、hub web)与合作平台
 * (现金白卡、融360、闪贷、闪银、爱催收、老哥帮)的HTTP接口。JDK HttpServer，每个被调用的路径一个处理器，
 * 按请求与此前请求保存的数据作答；收到的每个请求记入日志文件(journal)，便于查看hub发出了什么。
 */
public class PartnerStub {

    /** 一次请求 */
    public static class Req {
        public String method;
        public String path;
        public Map<String, String> headers = new LinkedHashMap<>();
        public Map<String, Object> params = new LinkedHashMap<>();
        public String body;

        public String p(String name) {
            return (String) params.get(name);
        }

        public JSONObject json() {
            return JSON.parseObject(body);
        }
    }

    private final HttpServer server;
    private final Map<String, Function<Req, Object>> handlers = new ConcurrentHashMap<>();
    private final List<JSONObject> journal = Collections.synchronizedList(new ArrayList<>());
    private final String journalFile;
    private final Properties keys;

    /** 各系统保存的数据：名称 -> (键 -> 记录) */
    private final Map<String, Map<String, Object>> stores = new ConcurrentHashMap<>();

    public PartnerStub(int port, String journalFile, Properties keys) throws IOException {
        this.journalFile = journalFile;
        this.keys = keys;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        CompanySystems.register(this);
        Partners.register(this);
        XianjincardSystems.register(this);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void on(String path, Function<Req, Object> handler) {
        handlers.put(path, handler);
    }

    public String key(String name) {
        return keys.getProperty(name);
    }

    /** 某系统保存的数据 */
    public Map<String, Object> store(String name) {
        return stores.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    /** 载入各系统的初始数据：{数据名称: {键: 记录}} */
    public void load(InputStream in) throws IOException {
        JSON.parseObject(read(in)).forEach((name, records) -> store(name).putAll((JSONObject) records));
    }

    /** 收到的请求，可按路径过滤 */
    public List<JSONObject> journal(String path) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (journal) {
            for (JSONObject entry : journal) {
                if (path == null || path.equals(entry.getString("path"))) {
                    list.add(entry);
                }
            }
        }
        return list;
    }

    public static JSONObject ok(Object data) {
        JSONObject ret = new JSONObject(true);
        ret.put("status", "1");
        ret.put("error", "E00000000");
        ret.put("data", data);
        return ret;
    }

    public static JSONObject fail(String msg) {
        JSONObject ret = new JSONObject(true);
        ret.put("status", "0");
        ret.put("msg", msg);
        return ret;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getPath();
        exchange.getRequestHeaders().forEach((k, v) -> req.headers.put(k, String.join(",", v)));
        parse(exchange.getRequestURI().getRawQuery(), req.params);
        req.body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(req.body, req.params);
        }
        Function<Req, Object> handler = handlers.get(req.path);
        int code = 200;
        String response;
        try {
            response = handler == null ? fail("no such path").toJSONString() : toText(handler.apply(req));
            code = handler == null ? 404 : 200;
        } catch (RuntimeException e) {
            response = fail(String.valueOf(e.getMessage())).toJSONString();
            code = 500;
        }
        JSONObject entry = new JSONObject(true);
        entry.put("time", System.currentTimeMillis());
        entry.put("method", req.method);
        entry.put("path", req.path);
        entry.put("headers", req.headers);
        entry.put("params", req.params);
        entry.put("body", req.body);
        entry.put("response", response);
        journal.add(entry);
        synchronized (this) {
            try (Writer w = new FileWriter(journalFile, true)) {
                w.write(entry.toJSONString() + "\n");
            }
        }
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String toText(Object ret) {
        return ret instanceof String ? (String) ret : JSON.toJSONString(ret);
    }

    private static void parse(String query, Map<String, Object> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** 将数据转为列表(JSONArray) */
    public static JSONArray list(Iterable<?> values) {
        JSONArray array = new JSONArray();
        values.forEach(array::add);
        return array;
    }
}
