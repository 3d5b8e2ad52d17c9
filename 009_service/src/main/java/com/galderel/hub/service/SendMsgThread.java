/*
 * Posts one message request to the message system URL stored under THIRDSERVICECFG
 * "message.sendmsg.url". Each instance holds the six values given to its constructor and sends
 * them as form parameters each time run is called.
 */
package com.galderel.hub.service;

import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.framework.context.ContextUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发送短信 新开一个线程，减少接口等待时间
 */
public class SendMsgThread implements Runnable {
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    private String phone;
    private String userId;
    private String replaceData;
    private String nid;
    private String sendType;
    private String linkData;//url连接

    public SendMsgThread(String nid, String userId, String phone, String replaceData, String sendType, String linkData){
        this.nid = nid;
        this.phone = phone;
        this.replaceData = replaceData;
        this.sendType = sendType;
        this.userId = userId;
        this.linkData = linkData;
    }

    @Override
    public void run() {
        // The object is built with new rather than by Spring, so it looks up the LocalCache bean
        // from the application context at run time.
        LocalCache localCache = ContextUtils.getBean(LocalCache.class);
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH,CacheCfgType.THIRDSERVICECFG, "message.sendmsg.url");
        Map<String, String> params = new HashMap<>();
        params.put("userId",userId);
        params.put("phone",phone);
        params.put("sendType",sendType);
        params.put("nid",nid);
        params.put("replaceData",replaceData);
        params.put("linkData",linkData);
        logger.debug("调用消息系统发送消息,url:{} params:{}",url,params);
        String str = null;
        // Errors are logged and swallowed, and the reply is only logged at debug level, so the
        // caller gets no sign of success or failure.
        try {
            str = HttpClientUtils.doPost(url, params);
        } catch (Exception e) {
            logger.error("调用消息系统接口异常",e);
        }
        logger.debug("消息系统返回str:{}",str);
    }

}
