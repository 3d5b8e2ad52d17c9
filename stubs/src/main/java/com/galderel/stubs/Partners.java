package com.galderel.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.util.MD5Utils;

import java.util.Map;

/**
 * 替身(stand-in)：合作平台的HTTP接口。现金白卡按约定的MD5签名验签，保存收到的通知。
 */
final class Partners {

    private Partners() {
    }

    static void register(PartnerStub s) {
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
            String orderSn = args.getString("order_sn") != null ? args.getString("order_sn") : args.getString("nid");
            s.store("xianjincard." + r.p("call")).put(String.valueOf(orderSn), args);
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
}
