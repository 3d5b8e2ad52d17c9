/*
 * Sends outbound HTTP notices: a score notice to a fixed merchant, and template messages through
 * the message system. pushScoreNotice looks up the merchant's signing key with OutflowOrgDao,
 * signs the JSON arguments, and posts them to the URL that getNoticeUrlByMerchantNo resolves from
 * OutflowOrgNoticeDao. sendMsg reads its target URL from the LocalCache third-service
 * configuration. Both posts catch and log any exception, and neither returns the response to its
 * caller.
 */
package com.galderel.hub.lgb;

import com.alibaba.fastjson.JSON;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.common.util.MD5Utils;
import com.galderel.hub.dao.OutflowOrgDao;
import com.galderel.hub.dao.OutflowOrgNoticeDao;
import com.galderel.hub.entity.OutflowOrg;
import com.galderel.hub.entity.OutflowOrgNotice;
import com.galderel.hub.lgb.request.PushScoreNoticeRequest;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 导流服务：商户通知地址、评分通知、短信
 */
@Service
public class OutflowService {
    private static final Logger log = LoggerFactory.getLogger(OutflowService.class);

    @Resource
    private LocalCache localCache;

    @Resource
    private OutflowOrgDao outflowOrgDao;

    @Resource
    private OutflowOrgNoticeDao outflowOrgNoticeDao;

    /**
     * 取商户对应的通知地址
     * @param merchantNo 商户号
     * @param noticeKey 通知类型，如push.file.notice.url
     */
    public String getNoticeUrlByMerchantNo(String merchantNo, String noticeKey) {
        OutflowOrgNotice notice = outflowOrgNoticeDao.selectNoticeUrlByMerchantNo(merchantNo, noticeKey);
        // A missing notice row yields null rather than an exception.
        return notice == null ? null : notice.getUrl();
    }

    /**
     * 推送评分通知(老哥帮)
     */
    public void pushScoreNotice(PushScoreNoticeRequest request) {
        String merchantNo = "galderel";
        OutflowOrg outflowOrgFind = new OutflowOrg();
        outflowOrgFind.setMerchantNo(merchantNo);
        // Only merchantNo is set on the probe, so this returns the lowest-id OutflowOrg row with
        // that merchant number.
        OutflowOrg outflowOrg = outflowOrgDao.getFirstOne(outflowOrgFind);
        if (outflowOrg == null) {
            log.debug("未找到对应的商户信息merchantNo：{}", merchantNo);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("merchantNo", merchantNo);
        params.put("method", "scoreNotice");
        // The arguments are serialized once, and the same string is both sent and signed.
        String args = JSON.toJSONString(request);
        params.put("args", args);
        // The signature is the lowercased MD5 of the merchant number, the key, the arguments and
        // the key again, so the key wraps the arguments on both sides.
        String md5Sign = MD5Utils.encodeByMD5(merchantNo + outflowOrg.getMd5Key() + args + outflowOrg.getMd5Key()).toLowerCase();
        params.put("sign", md5Sign);
        String url = getNoticeUrlByMerchantNo(merchantNo, "push.score.notice.url");
        log.debug("通知老哥帮评分请求参数，params:{}", params);
        String result = null;
        // The URL is null when no notice row exists. Any exception from the post is logged with
        // the bill number, and result stays null.
        try {
            result = HttpClientUtils.doPost(url, params);
        } catch (Exception e) {
            log.error("billNo:{},调用通知老哥帮评分异常：{}", request.getBillNo(), e);
        }
        log.debug("通知老哥帮评分返回结果：{}", result);
    }

    /**
     * 调用消息系统发送短信
     */
    public void sendMsg(String userId, String nid, String name, String phone, String content) {
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "message.sendmsg.url");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("phone", phone);
        params.put("nid", nid);
        Map<String, String> replaceMap = new HashMap<>();
        replaceMap.put("NAME", name);
        replaceMap.put("CONTENT", content);
        // Template values travel as one JSON string under replaceData, with NAME and CONTENT as
        // the placeholders, filled from name and content.
        params.put("replaceData", JSON.toJSONString(replaceMap));
        log.debug("调用消息系统发送消息,url:{} params:{}", url, params);
        String str = null;
        try {
            // A failed call is only logged, and the caller gets no signal of it because the method
            // returns nothing.
            str = HttpClientUtils.doPost(url, params);
        } catch (Exception e) {
            log.error("调用消息系统接口异常", e);
        }
        log.debug("消息系统返回str:{}", str);
    }
}
