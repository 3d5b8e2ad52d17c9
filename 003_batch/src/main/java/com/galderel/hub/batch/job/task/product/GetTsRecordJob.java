/*
 * Batch job that makes two configuration-driven HTTP GET calls in turn. The first goes to the URL
 * under hub.get.ts.url with no parameters, and the second to hub.updateRefundOrderFee.url with
 * fixed query parameters. Each call runs only when its URL setting is non-blank and catches its
 * own IOException, so a missing setting or an I/O failure in the first call does not stop the
 * second. Both responses are discarded.
 */
package com.galderel.hub.batch.job.task.product;

import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.framework.context.ContextUtils;
import com.galderel.hub.batch.job.common.EamBaseJob;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 定时获取聚投诉数据
 */
public class GetTsRecordJob extends EamBaseJob{

    @Override
    public void executeJobBiz() throws Exception {
        LocalCache localCache = ContextUtils.getBean("localCache");
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "hub.get.ts.url");
        if (StringUtils.isNotBlank(url)) {
            Map<String, String> header = new HashMap<String, String>();
            header.put("Content-uid", "1");
            header.put("Content-pwkey", "1");
            Map<String, String> param = new HashMap<String, String>();
            try {
                HttpClientUtils.setHeader(header);
                HttpClientUtils.doGet(url, param);
            } catch (IOException e) {
                logger.error("定时获取聚投诉数据出错", e);
            }
        }
        
        
        // This lookup happens after the first block finishes, so it runs whether the first URL was
        // blank, succeeded or failed with an IOException.
        String updateRefundOrderFeeUrl = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "hub.updateRefundOrderFee.url");
        if (StringUtils.isNotBlank(updateRefundOrderFeeUrl)) {
            Map<String, String> header = new HashMap<String, String>();
            header.put("Content-uid", "1");
            header.put("Content-pwkey", "1");
            Map<String, String> param = new HashMap<String, String>();
            // The three parameter values are fixed literals and are sent with every run, together
            // with the headers set again just below.
            param.put("refundStatus", "3");
            param.put("grade", "B");
            param.put("payment", "1");
            try {
                HttpClientUtils.setHeader(header);
                HttpClientUtils.doGet(updateRefundOrderFeeUrl, param);
            } catch (IOException e) {
                logger.error("定时查询老哥帮退款状态数据出错", e);
            }
        }
    }
}
