/*
 * Batch job that reads three settings from the third-party service configuration cache: a URL, a
 * productIds value and a days value. It POSTs the last two as request parameters to that URL. Both
 * values are forwarded as raw strings without any parsing or checking, and the response body is
 * only written to the debug log.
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

public class UserLoanProductJob extends EamBaseJob{
    @Override
    public void executeJobBiz() throws Exception {
        LocalCache localCache = ContextUtils.getBean("localCache");
        String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "custinternal.setUserProduct.url");
        String productIds = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "custinternal.setUserProduct.productIds");
        String days = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "custinternal.setUserProduct.days");
        // All three settings must be non-blank. If any one is missing, the job sends nothing and
        // logs nothing.
        if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(productIds) && StringUtils.isNotBlank(days)) {
            Map<String, String> header = new HashMap<String, String>();
            header.put("Content-uid", "1");
            header.put("Content-pwkey", "1");
            Map<String, String> param = new HashMap<String, String>();
            param.put("productIds", productIds);
            param.put("days", days);
            try {
                HttpClientUtils.setHeader(header);
                // The returned string is kept only for the debug log line below.
                String str = HttpClientUtils.doPost(url, param);
                logger.debug("定时给用户插入产品返回:" + str);
            } catch (IOException e) {
                logger.error("定时给用户插入产品出错", e);
            }
        }
    }

}
