package com.galderel.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.galderel.common.util.MD5Utils;
import com.galderel.common.util.RSA;

import java.util.Map;
import java.util.TreeMap;

/**
 * 替身(stand-in)：合作平台的HTTP接口。按各平台约定的签名(MD5、RSA)验签，保存收到的数据，回答由其算出。
 */
final class Partners {

    private Partners() {
    }

    static void register(PartnerStub s) {
        registerAicuishou(s);
        registerShandai(s);
        registerWecash(s);
        // 融360：method、app_id、biz_data、sign(md5(biz_data + 密钥))，按method保存各订单收到的反馈
        s.on("/rong360", r -> {
            JSONObject ret = new JSONObject();
            String sign = MD5Utils.encodeByMD5Salt(r.p("biz_data"), s.key("rong360.signKey")).toLowerCase();
            if (!sign.equals(r.p("sign"))) {
                ret.put("error", 401);
                ret.put("msg", "签名错误");
                return ret;
            }
            JSONObject bizData = JSON.parseObject(r.p("biz_data"));
            s.store("rong360." + r.p("method")).put(bizData.getString("order_no"), bizData);
            ret.put("error", 200);
            ret.put("msg", "success");
            return ret;
        });
        // 现金白卡回调：ua、call、args、sign
        s.on("/xianjincard", r -> {
            String signKey = s.key("xianjincard.callback.ua") + s.key("xianjincard.callback.key") + s.key("xianjincard.callback.ua");
            String sign = MD5Utils.encodeByMD5(signKey + r.p("call") + signKey + r.p("args") + signKey).toLowerCase();
            JSONObject ret = new JSONObject(true);
            if (!sign.equals(r.p("sign"))) {
                ret.put("error", "401");
                ret.put("msg", "签名错误");
                return ret;
            }
            JSONObject args = JSON.parseObject(r.p("args"));
            // 按订单号保存，认证反馈没有订单号时按身份证号
            String key = args.getString("order_sn") != null ? args.getString("order_sn") : args.getString("user_idcard");
            s.store("xianjincard." + r.p("call")).put(String.valueOf(key), args);
            ret.put("error", "200");
            ret.put("status", "1");
            ret.put("msg", "success");
            return ret;
        });
        // 老哥帮：merchantNo、method、args、sign(md5(merchantNo + md5Key + args + md5Key))
        s.on("/prpcredit/push/score/notice", r -> {
            String sign = MD5Utils.encodeByMD5(r.p("merchantNo") + s.key("lgb.md5Key") + r.p("args") + s.key("lgb.md5Key")).toLowerCase();
            if (!sign.equals(r.p("sign"))) {
                return PartnerStub.fail("签名错误");
            }
            JSONObject args = JSON.parseObject(r.p("args"));
            Map<String, Object> orders = s.store("lgb." + r.p("method"));
            JSONObject data = new JSONObject();
            if ("refund".equals(r.p("method"))) {
                // 取消订单：同一订单只能取消一次
                data.put("cancelStatus", orders.putIfAbsent(args.getString("billNo"), args) == null ? 1 : 0);
            } else {
                orders.put(String.valueOf(args.getString("billNo")), args);
            }
            return PartnerStub.ok(data);
        });
    }

    /** 爱催收：orgCode、sign、reqData(RSA签名)，收下委案与还款，回应带签名的resultData */
    private static void registerAicuishou(PartnerStub s) {
        for (String path : new String[] {"/acs/pushReport", "/acs/pushRepay"}) {
            s.on(path, r -> {
                JSONObject resultData = new JSONObject();
                if (RSA.verify(r.p("reqData"), r.p("sign"), s.key("hub.publicKey"))) {
                    JSONObject reqData = JSON.parseObject(r.p("reqData"));
                    Map<String, Object> received = s.store(path);
                    received.put(reqData.getString("nid") + ":" + received.size(), reqData);
                    resultData.put("result", "1000");
                    resultData.put("msg", "成功");
                } else {
                    resultData.put("result", "1001");
                    resultData.put("msg", "验签失败");
                }
                JSONObject ret = new JSONObject();
                ret.put("resultData", resultData);
                ret.put("sign", RSA.sign(JSON.toJSONString(resultData, SerializerFeature.WriteMapNullValue), s.key("aicuishou.privateKey")));
                return ret;
            });
        }
        // 老哥帮代扣：参数按键排序后的值拼接，加签名密钥取MD5
        s.on("/aicuishou/lgb/report/deduct", r -> {
            if (!deductSignOk(s, r)) {
                return PartnerStub.fail("签名错误");
            }
            JSONObject deduct = new JSONObject(new TreeMap<>(r.params));
            deduct.remove("sign");
            deduct.put("transId", "T" + r.p("billNo"));
            deduct.put("serviceCode", "lgb");
            // 扣款失败的卡由 lgb.failCards 给出
            boolean failed = s.store("lgb.failCards").containsKey(r.p("cardNo"));
            deduct.put("transStatus", failed ? 2 : 1);
            deduct.put("msg", failed ? "余额不足" : "扣款成功");
            s.store("lgb.deduct").put(r.p("billNo"), deduct);
            JSONObject data = new JSONObject();
            data.put("billNo", r.p("billNo"));
            data.put("acceptStatus", 1);
            return PartnerStub.ok(data);
        });
        s.on("/aicuishou/lgb/deduct/query", r -> {
            if (!deductSignOk(s, r)) {
                return PartnerStub.fail("签名错误");
            }
            Object deduct = s.store("lgb.deduct").get(r.p("billNo"));
            return deduct == null ? PartnerStub.fail("订单不存在") : PartnerStub.ok(deduct);
        });
    }

    private static boolean deductSignOk(PartnerStub s, PartnerStub.Req r) {
        StringBuilder signStr = new StringBuilder();
        new TreeMap<>(r.params).forEach((k, v) -> {
            if (!"sign".equals(k) && v != null && !v.toString().trim().isEmpty()) {
                signStr.append(v);
            }
        });
        return MD5Utils.encodeByMD5Salt(signStr.toString(), s.key("lgb.deduct.signKey")).toUpperCase().equals(r.p("sign"));
    }

    /** 闪贷：appid、ver、time、sign(md5(time + secret)第8至24位)、content(AES) */
    private static void registerShandai(PartnerStub s) {
        for (String path : new String[] {"/shandai/capi/comp/tran_user", "/shandai/capi/comp/order_result"}) {
            s.on(path, r -> {
                JSONObject ret = new JSONObject();
                ret.put("version", r.p("ver"));
                String sign = MD5Utils.encodeByMD5Salt(r.p("time"), s.key("shandai.secret")).toLowerCase().substring(8, 24);
                JSONObject content = null;
                try {
                    content = sign.equals(r.p("sign")) ? JSON.parseObject(Crypto.aesDecrypt(r.p("content"), s.key("shandai.aesKey"))) : null;
                } catch (Exception e) {
                    content = null;
                }
                if (content == null) {
                    ret.put("code", 4003);
                    ret.put("message", "签名或数据错误");
                    return ret;
                }
                String key = content.getString("orderId") != null ? content.getString("orderId") : content.getString("loanUserMobile");
                s.store(path).put(key, content);
                ret.put("code", 1000);
                ret.put("message", "success");
                return ret;
            });
        }
    }

    /** 闪银：JSON报文，data为RSA加密的结清数据，sign为hub签名；回应的data用hub公钥加密 */
    private static void registerWecash(PartnerStub s) {
        s.on("/wecash/feedback", r -> {
            JSONObject request = r.json();
            JSONObject ret = new JSONObject();
            try {
                String data = Crypto.rsaDecrypt(request.getString("data"), s.key("wecash.privateKey"));
                if (!RSA.verify(data, request.getString("sign"), s.key("hub.publicKey"))) {
                    ret.put("errcode", "1001");
                    ret.put("msg", "验签失败");
                    return ret;
                }
                JSONObject clearData = JSON.parseObject(data);
                s.store("wecash.clearData").put(clearData.getString("channelOrderNo"), clearData);
                JSONObject result = new JSONObject();
                result.put("channelOrderNo", clearData.getString("channelOrderNo"));
                result.put("received", true);
                JSONObject body = new JSONObject();
                body.put("data", Crypto.rsaEncrypt(result.toJSONString(), s.key("hub.publicKey")));
                ret.put("errcode", "0");
                ret.put("msg", "success");
                ret.put("data", body);
            } catch (Exception e) {
                ret.put("errcode", "1002");
                ret.put("msg", "解密失败");
            }
            return ret;
        });
    }
}
