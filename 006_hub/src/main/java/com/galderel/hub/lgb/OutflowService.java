package com.galderel.hub.lgb;

import com.galderel.hub.lgb.request.PushScoreNoticeRequest;

/**
 * 导流服务：由调用方(导流系统)实现并传入OutflowPushFileThread
 */
public interface OutflowService {

    /**
     * 取商户对应的通知地址
     * @param merchantNo 商户号
     * @param noticeKey 通知类型配置键，如push.file.notice.url
     */
    String getNoticeUrlByMerchantNo(String merchantNo, String noticeKey);

    /**
     * 推送评分通知
     */
    void pushScoreNotice(PushScoreNoticeRequest request);

    /**
     * 发送短信
     */
    void sendMsg(String userId, String nid, String name, String phone, String content);
}
