package com.galderel.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.util.MD5Utils;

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
            ret.put("msg", "success");
            return ret;
        });
    }
}
